/*
 * Callback for Easemob login. It updates the "hx_isLog" preference and the app's stored user name
 * and password. On error it posts LoginFailureTask to the activity's UI thread. On success it
 * saves the password and loads the local groups and conversations. If that loading fails, the
 * login is undone. Otherwise it syncs the current user's nickname.
 */
package com.master.vhunter.chat;

import android.app.Activity;

import com.base.library.util.Logger;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;

class LoginCallback implements EMCallBack {
	private final Activity	activity;
	
	private final String	  hxPassword;
	
	private final String	  username;
	
	LoginCallback(String pwd, String phone, Activity cxt) {
		super();
		hxPassword = pwd;
		username = phone;
		activity = cxt;
	}
	
	@Override
	public void onError(int arg0, final String errorMsg) {
		Logger.warn("lina", "loginHX==onError=====================" + arg0);
		Logger.warn("lina", "loginHX==onError=====================" + errorMsg);
		// The flag is cleared before the UI is notified, so other code sees the user as logged
		// out.
		PreferenceUtils.getPreferences().edit().putBoolean("hx_isLog", false).commit();
		activity.runOnUiThread(new LoginFailureTask(this));
	}
	
	@Override
	public void onProgress(int arg0, String arg1) {
		Logger.debug("lina", "loginHX==onProgress=====================" + arg0);
		Logger.info("lina", "loginHX==onProgress=====================" + arg1);
	}
	
	@Override
	public void onSuccess() {
		Logger.debug("lina", "环信登录======================EMChatManager.getInstance().getCurrentUser()==" + EMChatManager.getInstance().getCurrentUser());
		Logger.debug("lina", "环信登录成功=======================");
		
		// The password and the login flag are saved before groups load; a load failure resets only
		// the flag.
		PreferenceUtils.getPreferences().edit().putString("hx_pwd", hxPassword).commit();
		
		VhunterApp.getInstance().setUserName(username);
		VhunterApp.getInstance().setPassword(hxPassword);
		PreferenceUtils.getPreferences().edit().putBoolean("hx_isLog", true).commit();
		try {
			// ** 第一次登录或者之前logout后，加载所有本地群和回话
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn("lina", "环信登录失败=====================" + e.toString());
			PreferenceUtils.getPreferences().edit().putBoolean("hx_isLog", false).commit();
			// Logs the app out and reports failure, so a session whose local data could not load
			// is not kept.
			VhunterApp.getInstance().logout(null);
			activity.runOnUiThread(new LoginFailureTask(this));
			return;
		}
		
		// 更新当前用户的nickname
		Logger.warn("lina", "环信登录成功=====================");
		// The nickname is updated only when local user info exists.
		if (UserSession.getUserInfo(activity) != null)
			EMChatManager.getInstance().updateCurrentUserNick(UserSession.getUserInfo(activity).NickName);
	}
}
