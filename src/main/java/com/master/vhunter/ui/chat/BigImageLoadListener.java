/*
 * Receives the loading events for the enlarged picture, reaching the owning ShowBigImageActivity
 * through the runnable that started the load. On completion it stores the bitmap in the activity's
 * bitmap field and fades the view in over 400 ms. Start, failure and cancel do nothing, so a
 * failed load leaves bitmap unchanged.
 */
package com.master.vhunter.ui.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

class BigImageLoadListener implements ImageLoadingListener {
	final LoadBigImageRunnable parent;

	BigImageLoadListener(LoadBigImageRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		parent.activity.bitmap = arg2;
		FadeInBitmapDisplayer.animate((ImageView) arg1, 400);
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
	}
}
