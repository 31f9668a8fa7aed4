/*
 * Posted from onSuccess, so it runs on the UI thread, where runOnUiThread runs
 * SendSuccessUiRunnable immediately.
 */
package com.master.vhunter.ui.chat;

class SendCallbackRunnable implements Runnable {
	final SendMessageCallBack callback;

	SendCallbackRunnable(SendMessageCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.runOnUiThread(new SendSuccessUiRunnable(this));
	}
}
