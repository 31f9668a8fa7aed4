// Stand-in for the chat SDK's file body (com.easemob, in-process replacement).
package com.easemob.chat;

public abstract class FileMessageBody extends MessageBody {

    String localUrl;
    String remoteUrl;

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
