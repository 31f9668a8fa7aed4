/*
 * Base for the chat screens. It caches the notification service in onCreate and reports pause and
 * resume to the analytics helper. Its notifyNewMessage turns an incoming message into a status-bar
 * ticker while the app is in the foreground. The static open helpers start a job, resume or user
 * detail screen. They pick the activity from the signed-in user's ShopType in UserSession (0, 1 or
 * 2), and for users also from the other party's ShopType.
 */
package com.master.vhunter.ui.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.library.util.Logger;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EasyUtils;
import com.master.jian.R;
import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.HRMainTabActivity;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.chat.bean.Msg_Content;
import com.master.vhunter.ui.chat.summary.MessageSummary;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.job.BossDetailsActivity;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.HRJobDetailsActivity;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.job.TalentBossDetailsActivity;
import com.master.vhunter.ui.job.TalentJobDetailsActivity;
import com.master.vhunter.ui.recent.bean.FriendInfo_Result;
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;
import com.master.vhunter.ui.resume.TalentMyResumeActivity;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.UmengUtil;
import com.master.vhunter.util.UserSession;

/*
 * 聊天界面基类
 */
public class BaseChatActivity extends BaseActivity2 {
	/**
	 * Set in onCreate; notifyNewMessage needs it, so that method must not run before onCreate.
	 */
	protected NotificationManager notificationManager;

	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtil.umengOnPause(BaseChatActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtil.umengOnResume(BaseChatActivity.this);
	}

	/**
	 * 当应用在前台时，在状态栏提示新消息
	 * 
	 * @param message
	 */
	protected void notifyNewMessage(EMMessage message, int user_type) {
		Logger.info("jiang","BaseChatActivity  notifyNewMessage");
		// In the background nothing is posted at all.
		if (!EasyUtils.isAppRunningForeground(this))
			return;

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(true);

		// The ticker starts as the message summary; for card messages that summary is JSON, which
		// the branches below parse.
		String ticker = MessageSummary.describeMessage(message, BaseChatActivity.this);

		String em = this.getResources().getString(R.string.expression);
		try {
			int msgtype = ChatHelper.getFormatType(message);
			// Type 7 holds resume-card JSON and is shown as name|years followed by position and
			// company. Type 8 holds job-card JSON and is shown as the position name plus the
			// description with its HTML tags removed by Html.fromHtml.
			if (msgtype == 7) {
				Msg_Content bean = JSON.parseObject(ticker, Msg_Content.class);

				ticker = bean.PersonalName + "|" + bean.WorkYears + bean.PositionName + bean.CompanyName;
			} else if (msgtype == 8) {
				Msg_Content bean = JSON.parseObject(ticker, Msg_Content.class);
				ticker = bean.PositionName + Html.fromHtml(bean.PositionDes);
			} else {
				if (message.getType() == EMMessage.Type.TXT) {
					// Bracketed tokens of two or three characters, such as [ab] or [abc], are each
					// replaced with the expression string.
					String regx = "\\[.{2,3}\\]";
					ticker = ticker.replaceAll(regx, em);
				}
			}

			// Prefixes the sender's nick name, e.g. "nick: hello". If an EaseMobException is
			// thrown anywhere in this block, the ticker stays unset but the notification is still
			// built and posted.
			ticker = message.getStringAttribute("chat_nick_name") + ": " + ticker;

			mBuilder.setTicker(ticker);

		} catch

		(EaseMobException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent();
		// 0 opens the HR tabs, 1 the main tabs, and any other value the talent tabs.
		if (user_type == 0) {
			intent.setClass(this, HRMainTabActivity.class);
		} else if (user_type == 1) {
			intent.setClass(this, MainTabActivity.class);
		} else {
			intent.setClass(this, TalentMianTabActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// One-shot pending intent; id 11 is shared by notify and cancel, so the cancel removes
		// exactly the notification just posted.
		PendingIntent pendingintent = PendingIntent.getActivity(this, 11, intent, PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(pendingintent);
		Notification notification = mBuilder.build();
		notificationManager.notify(11, notification);
		notificationManager.cancel(11);

	}

	/**
	 * ShopType 0, 1 and 2 pick the HR, main or talent job page, each given positionID; store goes
	 * in as the "type" extra in every case.
	 */
	public static void openJobDetail(Context context, String id, int store) {
		Intent intent = new Intent();
		switch (UserSession.getUserInfo(context).ShopType) {
		case 0:
			intent.setClass(context, HRJobDetailsActivity.class);
			intent.putExtra("positionID", id);
			break;
		case 1:
			intent.setClass(context, JobDetailsMainActivity.class);
			intent.putExtra("positionID", id);
			break;
		case 2:
			intent.setClass(context, TalentJobDetailsActivity.class);
			intent.putExtra("positionID", id);
			break;
		default:
			break;
		}
		intent.putExtra("type", store);
		context.startActivity(intent);
	}

	/**
	 * ShopType 0 passes resume_from_type 6. ShopType 1 passes 2 plus fromType as recommendId when
	 * fromType is non-empty, else 5. ShopType 2 opens the user's own resume only when store is 0,
	 * and without the id.
	 */
	public static void openResumeDetail(Context context, String id, int store, String fromType) {
		Intent intent = new Intent();
		intent.putExtra("type", store);
		switch (UserSession.getUserInfo(context).ShopType) {
		case 0:
			intent.setClass(context, HRResumeDetailsActivity.class);
			intent.putExtra("resume_from_type", 6);
			intent.putExtra("ResumeID", id);
			context.startActivity(intent);

			break;
		case 1:
			intent.setClass(context, BossResumeDetailsActivity.class);
			intent.putExtra("ResumeID", id);
			if (!TextUtils.isEmpty(fromType)) {
				intent.putExtra("resume_from_type", 2);
				intent.putExtra("recommendId", fromType);
			} else {
				intent.putExtra("resume_from_type", 5);
			}
			context.startActivity(intent);
			break;
		case 2:
			if (store == 0) {
				intent.setClass(context, TalentMyResumeActivity.class);
				context.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A bean of ShopType 1 opens a shop page by UserNo for every viewer. Type 0 opens HR or talent
	 * details unless the viewer is also type 0. Type 2 opens a resume by PersonalNo only for a
	 * type 0 viewer. Every other pair starts nothing.
	 */
	public static void openUserDetail(FriendInfo_Result bean, Activity context) {
		Intent intent = new Intent();
		UserInfo_Result user = UserSession.getUserInfo(context);
		if (bean.ShopType == 0) {
			if (user.ShopType == 0) {
			} else if (user.ShopType == 1) {
				intent.setClass(context, BossHRDetailActivity.class);
				intent.putExtra("userId", bean.UserNo);
				intent.putExtra("hr_from_type", 2);
				context.startActivity(intent);
			} else {
				IntentUtils.openTalentDetail(context, bean.UserNo);
			}

		} else if (bean.ShopType == 1) {
			if (user.ShopType == 1) {// BOSS详情
				intent.setClass(context, BossDetailsActivity.class);
			} else if (user.ShopType == 0) {// HOST详情
				intent.setClass(context, HRBossDetailsActivity.class);
			} else {// 猎头详情
				intent.setClass(context, TalentBossDetailsActivity.class);
			}
			intent.putExtra("ShopNo", bean.UserNo);
			context.startActivity(intent);
		} else if (bean.ShopType == 2) {
			if (user.ShopType == 0) {
				IntentUtils.openResumeDetail(context, bean.PersonalNo);
			} else if (user.ShopType == 1) {
			} else {
			}
		}
		Logger.info("jiang", "bean.ShopType==" + bean.ShopType);
		Logger.info("jiang", "user.ShopType==" + user.ShopType);
	}
}
