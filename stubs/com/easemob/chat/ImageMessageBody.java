// Stand-in for the chat SDK's image body (com.easemob, in-process replacement).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    boolean sendOriginalImage;

    public ImageMessageBody() {
    }

    public ImageMessageBody(File file) {
        localUrl = file.getAbsolutePath();
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    @Override
    public String toString() {
        return "image:" + (remoteUrl != null ? remoteUrl : localUrl);
    }
}
