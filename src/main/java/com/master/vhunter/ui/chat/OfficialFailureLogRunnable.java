/*
 * Runs on the UI thread after an official-chat send fails; it only logs the failure and leaves the
 * list untouched.
 */
package com.master.vhunter.ui.chat;

import com.base.library.util.Logger;

class OfficialFailureLogRunnable implements Runnable {
	final OfficialSendCallBack callback;

	OfficialFailureLogRunnable(OfficialSendCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Logger.info("ckf", "消息发送失败。");
	}
}
