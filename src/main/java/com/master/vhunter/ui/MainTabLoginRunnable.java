/*
 * Runnable that logs the current UserSession user into the chat service, using the password stored
 * in preferences under "hx_pwd".
 */
package com.master.vhunter.ui;

import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;

class MainTabLoginRunnable implements Runnable {
	final MainTabActivity activity;

	MainTabLoginRunnable(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A missing key yields an empty password, which is still passed to the login call.
		String hx_pwd = PreferenceUtils.getPreferences().getString(
				"hx_pwd", "");
		ChatHelper.loginEasemobForUser(UserSession
				.getUserInfo(activity), hx_pwd,
				activity,false);
	}
}
