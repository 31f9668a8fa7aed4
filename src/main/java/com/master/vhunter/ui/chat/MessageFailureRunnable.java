/*
 * On send failure, refreshes the list before scrolling, so that the scroll measures the updated
 * row count.
 */
package com.master.vhunter.ui.chat;

class MessageFailureRunnable implements Runnable {
	final MessageCallBack callback;

	MessageFailureRunnable(MessageCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.adapter.notifyDataSetChanged();
		callback.activity.scrollToBottom();
	}
}
