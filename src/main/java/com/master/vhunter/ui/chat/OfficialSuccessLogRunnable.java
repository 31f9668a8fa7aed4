/*
 * Final step of a successful official-chat send: it writes the success log line and does nothing
 * else.
 */
package com.master.vhunter.ui.chat;

import com.base.library.util.Logger;

class OfficialSuccessLogRunnable implements Runnable {
	final OfficialSendCallbackRunnable parent;

	OfficialSuccessLogRunnable(OfficialSendCallbackRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Logger.info("ckf", "消息发送成功。");
	}
}
