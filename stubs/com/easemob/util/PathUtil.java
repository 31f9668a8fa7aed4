// Stand-in for the chat SDK's storage-path helper (com.easemob.util).
package com.easemob.util;

import android.app.ActivityThread;

import java.io.File;

public class PathUtil {

    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    /** The folder for chat images in the running application's files. */
    public File getImagePath() {
        File dir = new File(ActivityThread.currentApplication().getFilesDir(), "image");
        dir.mkdirs();
        return dir;
    }
}
