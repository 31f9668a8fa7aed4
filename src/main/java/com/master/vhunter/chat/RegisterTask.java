/*
 * Runnable that creates the Easemob account on the server and then logs in with the same password.
 * It runs on a thread started by registerEasemob. A failure is posted to the activity's UI thread
 * as a RegisterErrorTask.
 */
package com.master.vhunter.chat;

import android.app.Activity;

import com.base.library.util.Logger;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.master.vhunter.ui.VhunterApp;

class RegisterTask implements Runnable {
	private final Activity	activity;
	
	private final String	    hxPassword;
	
	private final String	    password;
	
	private final String	    username;
	
	RegisterTask(String username, String hxPassword, String pwd, Activity cxt) {
		super();
		this.username = username;
		this.hxPassword = hxPassword;
		password = pwd;
		activity = cxt;
	}
	
	@Override
	public void run() {
		try {
			// A blocking network call, which is why it must stay off the UI thread; it throws
			// EaseMobException on failure.
			EMChatManager.getInstance().createAccountOnServer(username, hxPassword);
			VhunterApp.getInstance().setUserName(username);
			// hxPassword is already final, so the login does not hash it again.
			ChatHelper.loginEasemob(username, hxPassword, activity, false);
		} catch (final EaseMobException e) {
			Logger.debug("lina", "注册环信===出错====================" + e.toString());
			// The final password goes to the error task, so a later login uses the same value.
			activity.runOnUiThread(new RegisterErrorTask(this, e, username, hxPassword, activity));
		}
	}
}
