/*
 * Starts loading the activity's remotePath into its photoView, using the default image options. It
 * hands itself to BigImageLoadListener so the finished bitmap can reach the activity.
 */
package com.master.vhunter.ui.chat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.util.ImageOptions;

class LoadBigImageRunnable implements Runnable {
	final ShowBigImageActivity activity;

	LoadBigImageRunnable(ShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		ImageLoader.getInstance().displayImage(activity.remotePath, activity.photoView,
				ImageOptions.getSimpleOptions(R.drawable.default_image),
				new BigImageLoadListener(this));

	}
}
