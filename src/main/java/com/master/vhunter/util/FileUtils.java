/*
 * Static file helpers that share no state. They sum the bytes of a directory tree, turn a byte
 * count into a KB, MB or GB label, and write a byte array to a file. A total from getFolderSize
 * can be passed straight to formatFileSize.
 */
package com.master.vhunter.util;

import com.base.library.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();
    private static final String[] IMAGE_EXTENSIONS = new String[]{"jpeg", "jpg", "png", "gif", "tif", "bmp"};


    /**
     * Adds the length of every plain file under file, recursing into subdirectories. listFiles
     * returns null for a plain file or an unreadable path. So such an argument yields 0, not its
     * own length.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return size;
        }
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);

            } else {
                size = size + fileList[i].length();
            }

        }
        return size;
    }

    /**
     * 转换文件大小
     *
     * @return KB/MB/GB
     */
    public static String formatFileSize(long fileS) {
        // "0.00" always keeps two decimals. For example, 1536 gives "1.50KB" and 1048576 gives
        // "1.00MB".
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        // Zero and negative counts both print as 0.00KB.
        if (fileS <= 0) {
            fileSizeString = "0.00KB";
        } else if (fileS < 1024 * 1024) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1024 * 1024 * 1024) {
            fileSizeString = df.format((double) fileS / (1024 * 1024)) + "MB";
        } else {
            // 1024*1024*1024 is 1073741824, which still fits in an int. The double cast keeps the
            // fraction, so 1610612736 gives 1.50GB.
            fileSizeString = df.format((double) fileS / (1024 * 1024 * 1024)) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 将字节写入文件
     *
     * @param file 要保存的文件
     * @param b    要写的字节数组
     */
    public static void saveBytesToFile(byte[] b, File file) {
        // FileOutputStream opens without append, so existing content is replaced. Exceptions are
        // logged and printed, not thrown to the caller.
        BufferedOutputStream stream = null;
        try {
            Logger.debug("ckf", "saveBytesToFile======" + file.getAbsolutePath());
            FileOutputStream fstream = new FileOutputStream(file);
            stream = new BufferedOutputStream(fstream);
            stream.write(b);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn(TAG, "saveBytesToFile()=Exception==" + e.toString());
        } finally {
            // stream is still null if opening the file failed, so there is nothing to close.
            // Closing the buffered stream flushes it and closes fstream as well.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.warn(TAG, "saveBytesToFile()=IOException==" + e.toString());
                }
            }
        }
    }


}
