/*
 * Service that listens for new chat-message broadcasts from the EaseMob chat manager and reacts to
 * connection loss. onCreate registers NewMessageReceiver for the new-message action and adds a
 * ConnectionListener. For each message outside the open conversation, the receiver stops the
 * ordered broadcast and asks the history list to refresh. It then posts a status-bar notification
 * through notifyNewMessage, stores messages from two fixed senders, and increments a per-user
 * unread counter kept in preferences. onBind returns null, so the service is used only through
 * starting.
 */
package com.master.vhunter.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.base.library.util.Logger;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EasyUtils;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.chat.ChattingFragmentActivity;
import com.master.vhunter.ui.chat.bean.Msg_Content;
import com.master.vhunter.ui.chat.history.ChatHistoryStore;
import com.master.vhunter.ui.chat.summary.MessageSummary;
import com.master.vhunter.ui.set.HxRemoteLoginActivity;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;

public class HxService extends Service {
	protected NotificationManager notificationManager;
	private NewMessageReceiver messageReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("jiang", "============> TService.onBind");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info("jiang", "HxService  onCreate  ");
		messageReceiver = new NewMessageReceiver();
		IntentFilter intentFilter = new IntentFilter(
				EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 3 puts this receiver ahead of lower-priority receivers of the same ordered
		// broadcast, which lets abortBroadcast in onReceive keep those receivers from seeing
		// messages handled here.
		intentFilter.setPriority(3);
		registerReceiver(messageReceiver, intentFilter);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// 设置连接监听
		EMChatManager.getInstance().addConnectionListener(
				new ConnectionListener());

	}

	private class ConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
		}

		@Override
		public void onDisconnected(final int error) {
			// 错误码为 -1014 时跳转到异地登录提示页面
			if(error != -1023){
				if(error == -1014){
					Intent intent = new Intent(HxService.this, HxRemoteLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		}
	}

	private class NewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 获取extra
			String username = intent.getStringExtra("from");
			String msgid = intent.getStringExtra("msgid");

			// 获取到message
			EMMessage message = EMChatManager.getInstance().getMessage(msgid);
			// When the chat screen is open on the same conversation, the method returns before
			// aborting, so the broadcast continues to other receivers and nothing here is counted
			// or notified. The match uses the group target id for group chats and the sender
			// otherwise.
			if (ChattingFragmentActivity.instance != null) {
				Logger.warn("jiang", "收到新消息 发送广播=message.getChatType()==="
						+ message.getChatType());
				// 正在与该会话聊天时不处理

				if (message.getChatType() == EMMessage.ChatType.GroupChat) {
					if (message.getTo().equals(
							ChattingFragmentActivity.instance.getChatUserId())) {
						return;
					}
				} else {

					if (username.equals(ChattingFragmentActivity.instance
							.getChatUserId())) {
						return;
					}
				}
			}

			// From here on, the message is handled only by this service within the ordered
			// broadcast.
			abortBroadcast();

			// 发送广播更新列表
			sendMessageHistoryBroadcast();
			// 通知notification
			notifyNewMessage(message);

			// Messages from senders 10000 and 10001 are also written to ChatHistoryStore under the
			// sender id.
			if (username.equals("10000") || username.equals("10001")) {
				Logger.info("ckf", "执行插入");
				ChatHistoryStore.saveMessage(HxService.this, message, message.getFrom());
			}

			// 未读消息数加一并广播
			int unread_msg_count = PreferenceUtils.getPreferences().getInt(UserSession.getUserId() + "unread_msg_count", 0);
			PreferenceUtils.getPreferences().edit().putInt(UserSession.getUserId() + "unread_msg_count", ++unread_msg_count).commit();
			Intent countIntent = new Intent("send_count_receiver");
			countIntent.putExtra("unread_msg_count", unread_msg_count);
			sendBroadcast(countIntent);
		}
	}

	/**
	 * 发送消息历史广播
	 */
	private void sendMessageHistoryBroadcast() {
		Logger.debug("jiang", "发送广播=MSG_HIS_ACTION_RECEIVED===");
		Intent intent = new Intent(
				"Msg_His_CaseReceivedvHunter");
		sendBroadcast(intent);
	}

	protected void notifyNewMessage(EMMessage message) {
		Logger.info("jiang", "BaseChatActivity  notifyNewMessage");
		// No notification is built unless EasyUtils.isAppRunningForeground returns true.
		if (!EasyUtils.isAppRunningForeground(this)) {
			return;
		}

		// A single fixed id, so each new-message notification replaces the previous one and reuses
		// its pending-intent request code.
		int notifyID = 11; // 这里直接用一个id表示了

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this)
				.setSmallIcon(getApplicationInfo().icon)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true);

		String ticker = MessageSummary.describeMessage(message,
				this);
		String expression = getResources().getString(R.string.expression);
		try {
			Logger.info("jiang", "设置状态栏提示==");
			int formatType = ChatHelper.getFormatType(message);
			Logger.debug("jiang", "FormatType==" + formatType);
			// Format types 7 and 8 carry a JSON summary that is parsed into Msg_Content and
			// rewritten as readable text. In plain text messages, every bracketed token of two or
			// three characters is replaced by the expression string, so hi [ab] becomes hi
			// followed by that string.
			if (formatType == 7) {
				Msg_Content msc = JSON.parseObject(ticker,
						Msg_Content.class);
				ticker = msc.PersonalName + "|" + msc.WorkYears
						+ msc.PositionName + msc.CompanyName;
			} else if (formatType == 8) {
				Msg_Content msc = JSON.parseObject(ticker,
						Msg_Content.class);
				ticker = msc.PositionName + Html.fromHtml(msc.PositionDes);
			} else {
				if (message.getType() == EMMessage.Type.TXT) {
					ticker = ticker.replaceAll("\\[.{2,3}\\]", expression);
				}
			}
			Logger.info("jiang", "FormatType==" + formatType);

			// If reading the chat_nick_name attribute throws EaseMobException, the ticker is left
			// unset and the notification is still posted.
			mBuilder.setTicker(message.getStringAttribute(
					"chat_nick_name") + ": "
					+ ticker);
		} catch (EaseMobException e1) {
			e1.printStackTrace();
		}
		Intent notificationIntent = new Intent();
		// ShopType 0 opens HRMainTabActivity, 1 opens MainTabActivity, and any other value opens
		// TalentMianTabActivity.
		if (UserSession.getUserInfo(this).ShopType == 0) {
			notificationIntent.setClass(this,
					HRMainTabActivity.class);
		} else if (UserSession.getUserInfo(this).ShopType == 1) {
			notificationIntent
					.setClass(this, MainTabActivity.class);
		} else {
			notificationIntent.setClass(this, TalentMianTabActivity.class);
		}

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_ONE_SHOT lets this pending intent fire only once.
		PendingIntent intent = PendingIntent.getActivity(this, notifyID,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(intent);
		Notification n = mBuilder.build();
		notificationManager.notify(notifyID, n);
		notificationManager.cancel(notifyID);
		Logger.info("jiang", "tishi==");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("jiang", "============> TService.onDestroy");
		Logger.info("jiang", "HxService  onDestroy  ");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("jiang", "============> TService.onUnbind");
		return false;
	}

	@Override
	public void onRebind(Intent intent) {
		Log.i("jiang", "============> TService.onRebind");
	}
}
