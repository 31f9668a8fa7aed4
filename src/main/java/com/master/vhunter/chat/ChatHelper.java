/*
 * Helper for the Easemob chat account and the contact list. A single instance, made by init and
 * returned by getInstance, reads the notification, sound, vibrate and speaker switches from the
 * "saveInfo" preferences; all other members are static. loginEasemobForUser picks login or
 * registration from HXResStatus. Registration runs RegisterTask on a new thread, then logs in
 * through loginEasemob, whose LoginCallback records the session. Passwords can be hashed with
 * hashPassword, using the account name as the salt. The contact helpers compute index headers and
 * put fixed entries at the front of the list.
 */
package com.master.vhunter.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.library.util.Logger;
import com.base.library.util.Md5Util;
import com.base.library.view.ProDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.HanziToPinyin;
import com.master.jian.R;
import com.master.vhunter.ui.MainTabActivity;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.contacts.bean.Contacts_Result;

import java.util.List;

public class ChatHelper {
	private static ChatHelper	     instance		= null;
	
	/**
	 * Static, yet assigned only by the constructor, so they stay null until init has run.
	 */
	static private SharedPreferences	prefs;
	static private SharedPreferences.Editor editor;
	
	private String		     notificationKey	= "shared_key_setting_notification";
	private String		     soundKey			= "shared_key_setting_sound";
	private String		     vibrateKey			= "shared_key_setting_vibrate";
	private String		     speakerKey			= "shared_key_setting_speaker";
	
	private ChatHelper(Context mContext) {
		prefs = mContext.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	/**
	 * Reads "chat_formattype" first as a string parsed to an int, then as an int attribute, and
	 * falls back to 1. For example "3" gives 3, and a missing or unparseable attribute gives 1.
	 */
	public static int getFormatType(EMMessage message) {
		int result = 1;
		try {
			result = Integer.parseInt(message.getStringAttribute("chat_formattype"));
		} catch (Exception e) {
			try {
				result = message.getIntAttribute("chat_formattype");
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		
		return result;
	}
	
	public static ChatHelper getInstance() {
		if (instance == null) {
			// init must be called first, usually at startup; otherwise every caller gets this
			// exception.
			throw new RuntimeException("please init first!");
		}
		
		return instance;
	}
	
	/**
	 * md5(原始密码+手机号+'_jj&')
	 */
	public static String hashPassword(String pwd, String mobile) {
		return Md5Util.md5(pwd + mobile + "_jj&");
	}
	
	// 关闭对话框并结束当前界面
	public static void dismissDialogAndFinish(final Activity regActivity, final ProDialog dialog) {
		// Posts the work to the UI thread, so callers on a background thread may use it.
		regActivity.runOnUiThread(new DismissDialogTask(dialog, regActivity));
	}
	
	public static void openMainTab(Activity regActivity, String position1, boolean isRegister) {
		Intent intent = new Intent(regActivity, MainTabActivity.class);
		intent.putExtra("isRegister", isRegister);
		// The extra key is spelled "postion_msg"; the receiving screen must read that exact key.
		intent.putExtra("postion_msg", position1);
		regActivity.startActivity(intent);
		regActivity.finish();
	}
	
	/**
	 * Synchronized and idempotent: later calls keep the first instance and ignore their context.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new ChatHelper(context);
		}
	}
	
	// 登陆环信
	public static void loginEasemobForUser(UserInfo_Result info, String phone, Activity cxt, boolean isChange) {
		if (info != null) {
			Logger.debug("hx", "环信登录状态info.HXResStatus==" + info.HXResStatus);
			Logger.debug("hx", "pwd==" + "***");
			Logger.debug("hx", "isChange==" + isChange);
			
			// A status of 1 means the account already exists and goes straight to login; any other
			// value registers first. A null info does nothing.
			if (info.HXResStatus == 1) {
				loginEasemob(info.UserID, phone, cxt, isChange);
			} else {
				registerEasemob(info.UserID, phone, cxt, isChange);
			}
		}
	}
	
	public static void setContactHeader(Contacts_Result contact) {
		String name = "";
		// Prefers the nickname over the username, trimmed. An empty result gets an empty header,
		// and a leading digit gets "#", so "9abc" gives "#".
		if (!TextUtils.isEmpty(contact.getNick())) {
			name = contact.getNick().trim();
		} else {
			name = contact.getUsername().trim();
		}
		
		if (TextUtils.isEmpty(name)) {
			contact.setHeader("");
		} else if (Character.isDigit(name.charAt(0))) {
			contact.setHeader("#");
		} else if (!TextUtils.isEmpty(name)) {
			// Takes the first letter of the HanziToPinyin target for the first character,
			// uppercased; anything outside a–z becomes "#".
			contact.setHeader(HanziToPinyin.getInstance().get(name.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = contact.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				contact.setHeader("#");
			}
		}
	}
	
	/**
	 * Same header rules as setContactHeader but without trimming, falling back to the username,
	 * and also stores the chosen name on the contact.
	 */
	public static void setContactHeaderWithName(Contacts_Result contact, String name) {
		if (TextUtils.isEmpty(name)) {
			name = contact.getUsername();
		}
		
		if (TextUtils.isEmpty(name)) {
			contact.setHeader("");
		} else if (Character.isDigit(name.charAt(0))) {
			contact.setHeader("#");
		} else {
			contact.setHeader(HanziToPinyin.getInstance().get(name.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
			char header = contact.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				contact.setHeader("#");
			}
		}
		contact.setName(name);
	}
	
	public static void registerEasemob(final String name, String pwd, final Activity regActivity, boolean isEncrypt) {
		Logger.debug("lina", "注册环信=======================");
		String hxPwd = "";
		// When hashing, the account name is the salt; the unhashed pwd is also handed to
		// RegisterTask.
		if (isEncrypt) {
			hxPwd = hashPassword(pwd, name);
		} else {
			hxPwd = pwd;
		}
		Logger.debug("lina", "注册环信===name===" + name);
		Logger.debug("lina", "注册环信===hxPwd===" + "***");
		// Registration blocks on the network, so it runs on its own thread; results return to the
		// UI through runOnUiThread in the task.
		new Thread(new RegisterTask(name, hxPwd, pwd, regActivity)).start();
	}
	
	public static void addConstantContacts(List<Contacts_Result> contacts) {
		// Inserts five fixed entries at indexes 0 to 4, ahead of the existing contacts. The list
		// must be mutable, and each call adds another five.
		Contacts_Result contacts_info = new Contacts_Result();
		contacts_info.mTagStrId = R.string.constantNewFriend;
		contacts_info.mDrawableId = R.drawable.constant_new_friend;
		contacts_info.setHeader("");
		contacts.add(0, contacts_info);
		
		contacts_info = new Contacts_Result();
		contacts_info.mTagStrId = R.string.constantRecFriend;
		contacts_info.mDrawableId = R.drawable.constant_recfriend;
		contacts_info.setHeader("");
		contacts.add(1, contacts_info);
		
		contacts_info = new Contacts_Result();
		contacts_info.mTagStrId = R.string.constantResume;
		contacts_info.mDrawableId = R.drawable.constant_resume;
		contacts_info.setHeader("");
		contacts.add(2, contacts_info);
		
		contacts_info = new Contacts_Result();
		contacts_info.mTagStrId = R.string.constantTradeGroup;
		contacts_info.mDrawableId = R.drawable.constant_tradegroup;
		contacts_info.setHeader("");
		contacts.add(3, contacts_info);
		
		contacts_info = new Contacts_Result();
		contacts_info.mTagStrId = R.string.constantPhonebook;
		contacts_info.setHeader("");
		contacts_info.mDrawableId = R.drawable.constant_phonebook;
		contacts.add(4, contacts_info);
	}
	
	public static String getFormatTypeString(EMMessage message) {
		return String.valueOf(getFormatType(message));
	}
	
	public static void loginEasemob(final String phone, String pwd, Activity cxt, boolean isEncrypt) {
		Logger.debug("lina", "环信登录=======================账号==" + phone);
		if (isEncrypt) {
			// The phone is the salt here; the callback receives the final password, hashed or not.
			pwd = hashPassword(pwd, phone);
		}
		Logger.debug("hx", "loginHX=======================phone==" + phone + "pwd===" + "***");
		// Login is asynchronous; LoginCallback handles the result on the SDK's thread.
		EMChatManager.getInstance().login(phone, pwd, new LoginCallback(pwd, phone, cxt));
	}
	
	// 消息提示
	public boolean isNotificationEnabled() {
		// Each switch defaults to true when its key has never been saved.
		return prefs.getBoolean(notificationKey, true);
	}
	
	// 铃声提示
	public boolean isSoundEnabled() {
		return prefs.getBoolean(soundKey, true);
	}
	
	// 震动提示
	public boolean isVibrateEnabled() {
		return prefs.getBoolean(vibrateKey, true);
	}
	
	// 扬声器播放
	public boolean isSpeakerEnabled() {
		return prefs.getBoolean(speakerKey, true);
	}
}
