package com.master.vhunter.ui.account;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler
{
	final LoginActivity owner;
	
	LoginHandler(LoginActivity activity)
	{
		this.owner = activity;
	}
	
	/**
	 * Any message hides contentFrame (8 is View.GONE); the message contents are ignored.
	 */
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		this.owner.contentFrame.setVisibility(8);
	}
}
