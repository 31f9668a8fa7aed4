package com.master.vhunter.ui.photo;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Starts the image load for BrowsePhotoActivity into its crop view.
 */
class PhotoLoadRunnable implements Runnable {
	final BrowsePhotoActivity activity;

	PhotoLoadRunnable(BrowsePhotoActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ImageLoader.getInstance().displayImage("file://" + activity.filePath, activity.srcImage,new BitmapLoadListener(this));
	}
}
