/*
 * Send callback for chat messages. Progress is only logged, on the SDK's calling thread. Error and
 * success move to the UI thread through SendFailureUiRunnable and SendCallbackRunnable, and both
 * end in a list refresh and a scroll to the bottom.
 */
package com.master.vhunter.ui.chat;

import com.easemob.EMCallBack;
import com.base.library.util.Logger;

class SendMessageCallBack implements EMCallBack {
	final ChattingFragmentActivity activity;

	SendMessageCallBack(ChattingFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int arg0, String arg1) {
		activity.runOnUiThread(new SendFailureUiRunnable(this));

	}

	@Override
	public void onProgress(int arg0, String arg1) {
		Logger.info("ckf", "消息正在发送。");
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new SendCallbackRunnable(this));

	}
}
