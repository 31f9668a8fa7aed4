/*
 * Runnable that sets the main tab activity's addIcon enabled again each time it runs.
 */
package com.master.vhunter.ui;

class MainTabEnableRunnable implements Runnable {
	final MainTabActivity activity;

	MainTabEnableRunnable(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.addIcon.setEnabled(true);
	}
}
