package com.master.vhunter.ui.photo.bean;

import android.content.Context;

import com.master.jian.R;

/**
 * One image bucket of the album (AlbumActivity) or one image of a bucket (AlbumSecondActivity):
 * its file path, bucket name and id, file name and, for a bucket, how many images it holds.
 */
public class PhotoInfoBean {
    public String path;
    public String folder;
    public String folderId;
    public String fileName;
    public int count;

    /** The path as the image loader reads a local file. */
    public String getPathURI() {
        return "file://" + path;
    }

    /** The image count with its unit, e.g. "12张". */
    public String getCountUnit(Context context) {
        return context.getString(R.string.photo_count_unit, count);
    }
}
