/*
 * Only a callback type that reports upload progress as an int; holds no state.
 */
package com.base.library.net;

/**
 * 上传进度。
 */
public class Uploader
{
    public interface UploadProgressListener
    {
        void onProgressUpdate(int progress);
    }
}
