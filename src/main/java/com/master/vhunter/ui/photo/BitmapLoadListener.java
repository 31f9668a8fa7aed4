/*
 * Receives Universal Image Loader callbacks for the image shown in BrowsePhotoActivity and keeps
 * the decoded bitmap on that activity. Only a completed load is recorded; started, failed and
 * cancelled loads leave the activity's bitmap as it was, null if nothing has loaded.
 */
package com.master.vhunter.ui.photo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class BitmapLoadListener implements ImageLoadingListener {
	final PhotoLoadRunnable loadRunnable;

	BitmapLoadListener(PhotoLoadRunnable loadRunnable) {
		this.loadRunnable = loadRunnable;
	}

	public void onLoadingStarted(String imageUri, View view) {}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		this.loadRunnable.activity.bitmap = loadedImage;
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

	public void onLoadingCancelled(String imageUri, View view) {}

}
