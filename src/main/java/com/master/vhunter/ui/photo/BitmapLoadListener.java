package com.master.vhunter.ui.photo;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Load listener for BrowsePhotoActivity; only the callback that carries a Bitmap does anything.
 */
class BitmapLoadListener implements ImageLoadingListener {
	final PhotoLoadRunnable loadRunnable;

	BitmapLoadListener(PhotoLoadRunnable paramPhotoLoadRunnable) {
		this.loadRunnable = paramPhotoLoadRunnable;
	}

	public void onLoadingStarted(String paramString, View paramView) {}

	public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
		// Stores the decoded image that types 2 and 6 re-encode and return; until this runs,
		// bitmap stays unset.
		this.loadRunnable.activity.bitmap = paramBitmap;
	}

	public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {}

	public void onLoadingCancelled(String paramString, View paramView) {}

}
