package com.master.vhunter.ui.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LoginHandler extends Handler
{
	final LoginActivity owner;
	
	LoginHandler(LoginActivity activity)
	{
		this.owner = activity;
	}
	
	/**
	 * Any message hides contentFrame; the message contents are ignored.
	 */
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		this.owner.contentFrame.setVisibility(View.GONE);
	}
}
