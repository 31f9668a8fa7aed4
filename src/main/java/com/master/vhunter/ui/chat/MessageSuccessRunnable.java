/*
 * Runs on the UI thread after a successful send: it refreshes the list, then scrolls to its
 * bottom.
 */
package com.master.vhunter.ui.chat;

class MessageSuccessRunnable implements Runnable {
	final MessageCallBack callback;

	MessageSuccessRunnable(MessageCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.adapter.notifyDataSetChanged();
		callback.activity.scrollToBottom();
	}
}
