/*
 * Countdown timer task for the forgot-password fragment. It runs on the Timer thread and hands
 * each tick to the UI thread as a ForgetPhoneCountdownRunnable.
 */
package com.master.vhunter.ui.account;

import java.util.TimerTask;

class ForgetPhoneTimerTask extends TimerTask
{
	final ForgetPhoneFragment owner;
	
	ForgetPhoneTimerTask(ForgetPhoneFragment fragment)
	{
		this.owner = fragment;
	}
	
	public void run()
	{
		ForgetPasswordActivity trigActivity = (ForgetPasswordActivity) this.owner.getActivity();
		// getActivity returns null once the fragment is detached, and the tick is then dropped
		// instead of touching views.
		if(trigActivity != null)
		{
			trigActivity.runOnUiThread(new ForgetPhoneCountdownRunnable(this));
		}
	}
}
