/*
 * Runs the album query off the main thread, then sends message 0 so AlbumHandler builds the grid
 * from the filled list.
 */
package com.master.vhunter.ui.photo;

class AlbumLoadRunnable implements Runnable {
	final AlbumActivity activity;

	AlbumLoadRunnable(AlbumActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.loadAlbums();
		this.activity.handler.sendEmptyMessage(0);
	}
}
