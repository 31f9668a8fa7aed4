package com.master.vhunter.ui.photo;

import com.b.a.b.d_2;

/**
 * Starts the image load for BrowsePhotoActivity into its crop view.
 */
class PhotoLoadRunnable implements Runnable {
	final BrowsePhotoActivity activity;

	PhotoLoadRunnable(BrowsePhotoActivity paramBrowsePhotoActivity) {
		activity = paramBrowsePhotoActivity;
	}

	public void run() {
		String str = "file://" + activity.filePath;
		d_2.a().a(str, activity.srcImage,new BitmapLoadListener(this));
	}
}
