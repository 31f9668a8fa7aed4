package com.master.vhunter.ui.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.a_2;
import com.b.a.b.a.c_2;
import com.b.a.b.c.b_2;

class BigImageLoadListener implements c_2 {
	final LoadBigImageRunnable parent;

	BigImageLoadListener(LoadBigImageRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void a(String arg0, View arg1) {

	}

	@Override
	public void a(String arg0, View arg1, Bitmap arg2) {
		// Only this overload receives a Bitmap, so it is the only place the activity's bitmap is
		// set; the other callbacks do nothing.
		parent.activity.bitmap = arg2;
		// arg1 is cast to ImageView, so the view it receives must be one.
		b_2.a((ImageView) arg1, 400);
	}

	@Override
	public void a(String arg0, View arg1, a_2 arg2) {
	}

	@Override
	public void b(String arg0, View arg1) {
	}
}
