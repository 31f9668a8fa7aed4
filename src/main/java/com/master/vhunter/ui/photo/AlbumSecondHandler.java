/*
 * Builds the photo grid on the main thread after the loader thread has filled
 * AlbumSecondActivity.photos, using the same width rule as the folder grid: two columns at 320 px
 * or less, otherwise a width for three columns.
 */
package com.master.vhunter.ui.photo;

import android.os.Handler;
import android.os.Message;

import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.photo.adapter.PhotoGridAdapter;

class AlbumSecondHandler extends Handler {
	final AlbumSecondActivity activity;

	AlbumSecondHandler(AlbumSecondActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (ScreenUtil.getScreenWidth(this.activity) <= 320) {
			activity.gridView.setNumColumns(2);
			this.activity.columnWidth = ((int) ((ScreenUtil
					.getScreenWidth(this.activity) - 3.0F * this.activity
					.getResources().getDimension(R.dimen.five_dip)) / 2.0F));
		} else {
			this.activity.columnWidth = ((int) ((ScreenUtil
					.getScreenWidth(this.activity) - 4.0F * this.activity
					.getResources().getDimension(R.dimen.five_dip)) / 3.0F));
		}
		activity.adapter = new PhotoGridAdapter(activity.photos,
				activity, this.activity.columnWidth);
		// Set before setAdapter so the first bind of every cell already sees showText as false.
		activity.adapter.showText = false;
		activity.gridView.setAdapter(activity.adapter);
	}
}
