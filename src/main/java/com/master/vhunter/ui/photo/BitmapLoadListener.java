package com.master.vhunter.ui.photo;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.a_2;
import com.b.a.b.a.c_2;

/**
 * Load listener for BrowsePhotoActivity; only the callback that carries a Bitmap does anything.
 */
class BitmapLoadListener implements c_2 {
	final PhotoLoadRunnable loadRunnable;

	BitmapLoadListener(PhotoLoadRunnable paramPhotoLoadRunnable) {
		this.loadRunnable = paramPhotoLoadRunnable;
	}

	public void a(String paramString, View paramView) {}

	public void a(String paramString, View paramView, Bitmap paramBitmap) {
		// Stores the decoded image that types 2 and 6 re-encode and return; until this runs,
		// bitmap stays unset.
		this.loadRunnable.activity.bitmap = paramBitmap;
	}

	public void a(String paramString, View paramView, a_2 paramFailReason) {}

	public void b(String paramString, View paramView) {}

}
