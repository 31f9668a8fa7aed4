/*
 * Handles a failed Easemob registration on the UI thread. When the error code shows the account
 * already exists, it marks the user as registered and logs in instead; any other code is only
 * logged.
 */
package com.master.vhunter.chat;

import android.app.Activity;

import com.base.library.util.Logger;
import com.easemob.exceptions.EaseMobException;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;

class RegisterErrorTask implements Runnable {
	private final Activity		        activity;
	
	private final EaseMobException	exception;
	
	private final String			      password;
	
	private final String			      username;
	
	final RegisterTask		          task;
	
	RegisterErrorTask(RegisterTask t, EaseMobException exception, String username, String pwd, Activity cxt) {
		super();
		task = t;
		this.exception = exception;
		this.username = username;
		password = pwd;
		activity = cxt;
	}
	
	@Override
	public void run() {
		// 可能会更新环信状态
		Logger.debug("lina", "注册环信===出错================e.getErrorCode()===" + exception.getErrorCode());
		Logger.debug("lina", "注册环信===EMError.USER_ALREADY_EXISTS=================-1015");
		// -1015: 用户已存在
		if (exception.getErrorCode() == -1015) {
			PreferenceUtils.getPreferences().edit().putBoolean("hx_isLog", true).commit();
			// Setting HXResStatus to 1 makes later calls to loginEasemobForUser take the login
			// branch.
			UserInfoDao.updateUserColumn(UserSession.getUserId(), "HXResStatus", 1);
			// The password is already in its final form, so hashing is turned off to avoid hashing
			// it twice.
			ChatHelper.loginEasemob(username, password, activity, false);
		}
	}
}
