// Stand-in for the Hyphenate chat SDK's EMImageMessageBody (the file's remote URL).
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    private final String remoteUrl;

    EMImageMessageBody(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
