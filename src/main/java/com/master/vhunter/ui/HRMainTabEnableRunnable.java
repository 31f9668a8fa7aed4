/*
 * Runnable that sets the HR main tab activity's bottomTab enabled again each time it runs.
 */
package com.master.vhunter.ui;

class HRMainTabEnableRunnable implements Runnable {
	final HRMainTabActivity activity;

	HRMainTabEnableRunnable(HRMainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.bottomTab.setEnabled(true);
	}
}
