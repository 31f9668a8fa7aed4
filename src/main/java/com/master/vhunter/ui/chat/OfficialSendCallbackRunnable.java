/*
 * This already runs on the UI thread, so runOnUiThread executes the success log at once instead of
 * queuing it.
 */
package com.master.vhunter.ui.chat;

class OfficialSendCallbackRunnable implements Runnable {
	final OfficialSendCallBack callback;

	OfficialSendCallbackRunnable(OfficialSendCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.runOnUiThread(new OfficialSuccessLogRunnable(this));
	}
}
