// Stand-in for the Hyphenate chat SDK's EMVoiceMessageBody (the file's remote URL).
package com.hyphenate.chat;

public class EMVoiceMessageBody extends EMMessageBody {
    private final String remoteUrl;

    EMVoiceMessageBody(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
