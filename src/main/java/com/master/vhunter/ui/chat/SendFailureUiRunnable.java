/*
 * UI-thread response to a failed send: it refreshes the list so the message row redraws, logs the
 * failure, then scrolls to the bottom.
 */
package com.master.vhunter.ui.chat;

import com.base.library.util.Logger;

class SendFailureUiRunnable implements Runnable {
	final SendMessageCallBack callback;

	SendFailureUiRunnable(SendMessageCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.adapter.notifyDataSetChanged();

		Logger.info("ckf", "消息发送失败。");
		callback.activity.scrollToBottom();
	}
}
