/*
 * Last step of a successful send: it logs, refreshes the adapter, then scrolls; the refresh comes
 * first so the scroll reaches the new last row.
 */
package com.master.vhunter.ui.chat;

import com.base.library.util.Logger;

class SendSuccessUiRunnable implements Runnable {
	final SendCallbackRunnable parent;

	SendSuccessUiRunnable(SendCallbackRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Logger.info("ckf", "消息发送成功。");

		parent.callback.activity.adapter.notifyDataSetChanged();
		parent.callback.activity.scrollToBottom();
	}
}
