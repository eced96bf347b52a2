// Stand-in for the Hyphenate chat SDK's EMVideoMessageBody (the file's remote URL).
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMMessageBody {
    private final String remoteUrl;

    EMVideoMessageBody(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
