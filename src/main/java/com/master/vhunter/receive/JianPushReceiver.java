/*
 * Handles JPush broadcasts. Custom messages become a local notification built from the JSON in the
 * extra field, and taps on JPush's own notifications open a screen chosen from that same JSON.
 * onReceive dispatches by action. processCustomMessage and the opened-notification branch both
 * parse the extra into a PushBean and share buildPushIntent to pick the target activity. Both fall
 * back to startMainActivity when the extra is empty or cannot be parsed. The notification manager
 * is fetched on the first broadcast and kept in a field for later calls.
 */
package com.master.vhunter.receive;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.bean.PushBean;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.chat.OfficialChatActivity;
import com.master.vhunter.ui.chat.bean.HX_Msg_Content_List;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.Date;

/**
 * JPush 推送接收器
 */
public class JianPushReceiver extends BroadcastReceiver {

	/**
	 * Filled lazily in onReceive; showNotification relies on that having run, which holds because
	 * it is only reached from onReceive through processCustomMessage.
	 */
	private NotificationManager notificationManager;

	private void startMainActivity(Context context) {
		Intent intent = new Intent(context, MainTabActivity.class);
		// The receiver's context is not an activity, so starting an activity from it requires a
		// new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void processCustomMessage(Context context, Bundle bundle) {
		Logger.warn("JPush", "进入到processCustomMessage");
		// A null bundle ends the method without showing a notification or opening any screen.
		if (bundle != null) {
			String title = bundle
					.getString(JPushInterface.EXTRA_TITLE);
			String message = bundle
					.getString(JPushInterface.EXTRA_MESSAGE);
			String extra = bundle
					.getString(JPushInterface.EXTRA_EXTRA);

			Logger.debug(
					"JPush",
					"[processCustomMessage]msg_content: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE)); // 消息内容
			Logger.debug("JPush", "bundle==== " + bundle.toString());
			Logger.debug(
					"JPush",
					"[processCustomMessage]content_type: "
							+ bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
			Logger.debug(
					"JPush",
					"[processCustomMessage]extras: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA)); // 透传内容
			Logger.debug(
					"JPush",
					"[processCustomMessage]title: "
							+ bundle.getString(JPushInterface.EXTRA_TITLE)); // 通知标题

			// An empty or null extra and a failed parse both end on the main screen, so every
			// non-null bundle leads either to a notification or to that screen.
			if (!TextUtils.isEmpty(extra)) {

				PushBean p = null;
				try {
					p = JSON.parseObject(extra, PushBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if(null == p){
					// 解析失败 直接进入主界面
					startMainActivity(context);
				}else{
					// 这里利用bean中的ID作为nfId使用,请勿随意修改
					showNotification(context, p);
				}

			} else {
				// 如果没有extra 直接进入主界面
				startMainActivity(context);
			}

		}
	}

	private void showNotification(final Context context, PushBean bean) {
		if(null != bean){
			long when = System.currentTimeMillis();
			Notification notification = new Notification(R.drawable.ico_notification, bean.message, when);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.icon = R.drawable.ico_notification;
			// The bean's nfId serves as both the request code and the notification id. With
			// FLAG_CANCEL_CURRENT, a second push with the same id replaces the earlier
			// notification and its pending intent, while pushes with different ids stay side by
			// side.
			PendingIntent pIntent = PendingIntent.getActivity(context, bean.getNfId(), buildPushIntent(context, bean), PendingIntent.FLAG_CANCEL_CURRENT);
			notification.setLatestEventInfo(context, bean.title, bean.message, pIntent);
			// 用id区分通知
			notificationManager.notify(bean.getNfId(), notification);   
		} 
	}

	private Intent buildPushIntent(Context context, PushBean bean) {

		Intent intent = new Intent();
		
		
		if(null == bean) {
			return intent;
		}

		// 进入聊天页面
		switch (bean.PageCode) {
		// 官方黑板报消息 聊天
		case 509:

			intent.setClass(context, OfficialChatActivity.class);
			intent.putExtra("userId", bean.UserFrom);

			// 未登录时用推送内容构造消息传入聊天界面显示
			if (!UserSession.hasUserInfo(context)) {
				ArrayList<HX_Msg_Content_List> list = new ArrayList<HX_Msg_Content_List>();
				HX_Msg_Content_List pushMessage = new HX_Msg_Content_List();
				pushMessage.FormatType = "1";
				pushMessage.from = true;
				pushMessage.Content = bean.message;
				pushMessage.CreateTime = new Date().getTime();
				list.add(pushMessage);
				intent.putExtra("RESULTBEAN", list);
			}

			break;
		default:
			intent.setClass(context, MainTabActivity.class);
			break;
		}
		

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Cached across broadcasts delivered to this receiver instance.
		if (null == notificationManager) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		Bundle bundle = intent.getExtras();
		Logger.debug("JPush", "onReceive - " + intent.getAction());
		Logger.debug("JPush", "intent = " + intent.getDataString());
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Logger.debug("JPush", "JPush用户注册成功");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Logger.debug("JPush", "接受_自定义消息");

			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Logger.debug("JPush", "接受_通知");
			Logger.debug(
					"JPush",
					"EXTRA_EXTRA1="
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Logger.debug("JPush", "用户点击了_通知");

			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Logger.debug("JPush", "EXTRA_EXTRA2=" + extra);
			// Any exception while parsing the extra or starting the target activity falls back to
			// the main screen.
			if (!TextUtils.isEmpty(extra)) {

				try {
					PushBean p = JSON.parseObject(extra, PushBean.class);
					context.startActivity(buildPushIntent(context, p));
				} catch (Exception e) {
					e.printStackTrace();
					startMainActivity(context);
				}

			} else {
				// 如果没有extra 直接进入主界面
				startMainActivity(context);
			}

		}
	}

}
