/*
 * Signs the current user in to the chat service again, using the UserSession user and the password
 * kept in preferences under "hx_pwd"; ChatHelper does the work.
 */
package com.master.vhunter.ui.chat;

import com.master.vhunter.chat.ChatHelper;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;

class LoginRunnable implements Runnable {
	final ChattingFragmentActivity activity;

	LoginRunnable(ChattingFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ChatHelper.loginEasemobForUser(UserSession.getUserInfo(activity), PreferenceUtils.getPreferences().getString("hx_pwd", ""), activity, false);
	}
}
