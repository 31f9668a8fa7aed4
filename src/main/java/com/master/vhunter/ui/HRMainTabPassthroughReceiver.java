/*
 * Ordered-broadcast receiver for command (pass-through) chat messages on the HR main tab screen.
 * It stops the broadcast and reads the custom action from the message's CmdMessageBody. It then
 * logs the sender and body, and shows a long toast of the receive_the_passthrough text followed by
 * that action.
 */
package com.master.vhunter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.util.ToastView;

class HRMainTabPassthroughReceiver extends BroadcastReceiver {
	final HRMainTabActivity activity;

	HRMainTabPassthroughReceiver(HRMainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		abortBroadcast();
		
    	Logger.debug(HRMainTabActivity.tag, "收到透传消息");
    	String msgId = intent.getStringExtra("msgid");
		EMMessage message = intent.getParcelableExtra("message");
		//获取消息body
		CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
    	final String action = cmdMsgBody.action;//获取自定义action
		
		String from = message.getFrom();
			
			Logger.debug("jiang", "透传消息 发送广播=from===" + from);
			Logger.warn("jiang", "透传消息 发送广播====" + message.getBody());

    	Logger.debug(HRMainTabActivity.tag,String.format("透传消息：action:%s,message:%s", action,
    			message.toString()));
    	
    	String toastMessage = activity.getResources().getString(R.string.receive_the_passthrough);
    	ToastView.showToastLong(toastMessage+action);
	}
}
