/*
 * Ordered-broadcast receiver for incoming chat messages while the HR main tab screen is active. It
 * stops the broadcast from reaching lower-priority receivers and looks up the message by id in the
 * sender's conversation. It then logs the sender attributes and message type, and marks the
 * message acked unless it belongs to the single chat that is currently open.
 */
package com.master.vhunter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.library.util.Logger;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;

class HRMainTabChatReceiver extends BroadcastReceiver {
	final HRMainTabActivity activity;

	HRMainTabChatReceiver(HRMainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// abortBroadcast only takes effect when the broadcast was sent as ordered.
		abortBroadcast();

		String msgId = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");
		
		// 发消息的人的username(userid)
		EMConversation conversation = EMChatManager.getInstance().getConversation(from);
		// When there is no conversation for the sender, the broadcast is consumed and nothing else
		// happens.
		if (conversation != null) {
			EMMessage message = conversation.getMessage(msgId);
			
			try {
				// getStringAttribute throws EaseMobException when an attribute is absent; the
				// exception is only printed, so logging continues and the ack step still runs.
				Logger.debug("jiang", "消息回执=Mian=CHAT_HEAD_URL===" + message.getStringAttribute("chat_head_url"));
				Logger.debug("jiang", "消息回执=Mian=CHAT_NICK_NAME===" + message.getStringAttribute("chat_nick_name"));
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			
			Logger.debug("jiang", "消息回执 发送广播=消息类型===" + ChatHelper.getFormatType(message));
			Logger.debug("jiang", "消息回执 发送广播=from===" + from);
			Logger.warn("jiang", "消息回执 发送广播====" + message.getBody());
			
			// 消息不属于当前打开的单聊会话时，标记为已回执
			if (ChattingFragmentActivity.instance == null || message.getChatType() != EMMessage.ChatType.Chat
					|| !from.equals(ChattingFragmentActivity.instance.getChatUserId())) {
				message.isAcked = true;
			}
			
		}
	}
}
