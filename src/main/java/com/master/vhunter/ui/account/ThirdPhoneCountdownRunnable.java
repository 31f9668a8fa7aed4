/*
 * One UI-thread tick of the third-party phone code countdown, run for ThirdPhoneCountdownTask. It
 * lowers remainingSeconds and shows it on verifyCodeButton. Once the count falls below zero, it
 * stops timer and countdownTask and restores the button.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;

class ThirdPhoneCountdownRunnable implements Runnable
{
	final ThirdPhoneCountdownTask owner;
	
	ThirdPhoneCountdownRunnable(ThirdPhoneCountdownTask task)
	{
		this.owner = task;
	}
	
	public void run()
	{
		this.owner.activity.remainingSeconds -= 1;
		String time = String.format(this.owner.activity.getResources().getString(R.string.valid_send_time), Integer.valueOf(this.owner.activity.remainingSeconds));
		this.owner.activity.verifyCodeButton.setText(time);
		// Starting at 2, the ticks show 1 and 0; the third tick drops to -1, cancels both and
		// resets to totalSeconds for the next send.
		if(this.owner.activity.remainingSeconds < 0)
		{
			if(this.owner.activity.timer != null)
			{
				this.owner.activity.timer.cancel();
				this.owner.activity.timer = null;
			}
			if(this.owner.activity.countdownTask != null)
			{
				this.owner.activity.countdownTask.cancel();
				this.owner.activity.countdownTask = null;
			}
			this.owner.activity.remainingSeconds = this.owner.activity.totalSeconds;
			this.owner.activity.verCodeLayout.setEnabled(true);
			this.owner.activity.verifyCodeButton.setText(R.string.valid_send);
			this.owner.activity.verifyCodeButton.setTextColor(this.owner.activity.getResources().getColor(R.color.comButtonNormal));
			this.owner.activity.verifyCodeButton.setBackgroundResource(R.drawable.register_cir_red);
		}
	}
}
