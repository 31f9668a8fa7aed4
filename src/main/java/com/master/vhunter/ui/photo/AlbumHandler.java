/*
 * Builds the folder grid on the main thread once the loader thread reports that
 * AlbumActivity.folders is filled, sizing columns from the screen width.
 */
package com.master.vhunter.ui.photo;

import android.os.Handler;
import android.os.Message;

import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.photo.adapter.PhotoGridAdapter;

class AlbumHandler extends Handler {
	final AlbumActivity activity;

	AlbumHandler(AlbumActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Narrow screens (320 px or less) get two columns and three five_dip gaps: at 320 px with
		// a 5 px gap, (320 - 15) / 2 = 152. Wider screens keep the grid's column count and are
		// sized for three columns with four gaps, e.g. (1080 - 4 * 15) / 3 = 340.
		if (ScreenUtil.getScreenWidth(this.activity) <= 320) {
			activity.gridView.setNumColumns(2);
			activity.columnWidth = ((int) ((ScreenUtil
					.getScreenWidth(this.activity) - 3.0F * this.activity
					.getResources().getDimension(R.dimen.five_dip)) / 2.0F));
		} else {
			this.activity.columnWidth = ((int) ((ScreenUtil
					.getScreenWidth(this.activity) - 4.0F * this.activity
					.getResources().getDimension(R.dimen.five_dip)) / 3.0F));
		}
		activity.adapter = new PhotoGridAdapter(activity.folders, activity,
				activity.columnWidth);
		activity.gridView.setAdapter(activity.adapter);
	}
}
