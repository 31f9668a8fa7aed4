/*
 * Runs loadPhotos on a background thread, then sends message 0 so AlbumSecondHandler shows the
 * filled list.
 */
package com.master.vhunter.ui.photo;

class AlbumSecondLoadRunnable implements Runnable {
	final AlbumSecondActivity activity;

	AlbumSecondLoadRunnable(AlbumSecondActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.loadPhotos();
		this.activity.handler.sendEmptyMessage(0);
	}
}
