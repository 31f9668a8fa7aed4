/*
 * Send callback for official-chat messages. Progress is logged on whatever thread the SDK calls
 * from. Success and error move to the UI thread, where they only write log lines and leave the
 * list as it is.
 */
package com.master.vhunter.ui.chat;

import com.easemob.EMCallBack;
import com.base.library.util.Logger;

class OfficialSendCallBack implements EMCallBack {
	final OfficialChatActivity activity;

	OfficialSendCallBack(OfficialChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int arg0, String arg1) {
		activity.runOnUiThread(new OfficialFailureLogRunnable(this));
	}

	@Override
	public void onProgress(int arg0, String arg1) {
		Logger.info("ckf", "消息正在发送。");
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new OfficialSendCallbackRunnable(this));
	}
}
