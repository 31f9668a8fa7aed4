/*
 * Send callback for chat messages. Success and error both move to the UI thread, where the list is
 * refreshed and scrolled to the bottom; progress reports are ignored.
 */
package com.master.vhunter.ui.chat;

import com.easemob.EMCallBack;

class MessageCallBack implements EMCallBack {
	final ChattingFragmentActivity activity;

	MessageCallBack(ChattingFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int arg0, String arg1) {
		activity.runOnUiThread(new MessageFailureRunnable(this));
	}

	@Override
	public void onProgress(int arg0, String arg1) {
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new MessageSuccessRunnable(this));
	}
}
