/*
 * Timer task that moves each countdown tick onto the UI thread, since views may only be changed
 * there.
 */
package com.master.vhunter.ui.account;

import java.util.TimerTask;

class RegisterNewTimerTask extends TimerTask
{
	final RegisterNewActivity owner;
	
	RegisterNewTimerTask(RegisterNewActivity activity)
	{
		this.owner = activity;
	}
	
	public void run()
	{
		this.owner.runOnUiThread(new RegisterNewCountdownRunnable(this));
	}
}
