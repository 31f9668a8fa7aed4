/*
 * One UI-thread tick of the verification-code countdown for ValidCodeActivity. It lowers
 * remainingSeconds and shows it on sendButton. Once the count drops below zero, it stops the timer
 * and task, resets to totalSeconds, and re-enables sendButton with its normal background.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;

class ValidCodeCountdownRunnable implements Runnable
{
	final ValidCodeTimerTask owner;
	
	ValidCodeCountdownRunnable(ValidCodeTimerTask task)
	{
		this.owner = task;
	}
	
	public void run()
	{
		this.owner.owner.remainingSeconds -= 1;
		String time = String.format(this.owner.owner.getResources().getString(R.string.valid_send_time), new Object[] {this.owner.owner.remainingSeconds});
		this.owner.owner.sendButton.setText(time);
		// The check follows the decrement, so the reset happens on the tick that reaches -1, right
		// after the tick that shows 0.
		if(this.owner.owner.remainingSeconds < 0)
		{
			if(this.owner.owner.timer != null)
			{
				this.owner.owner.timer.cancel();
				this.owner.owner.timer = null;
			}
			if(this.owner.owner.countdownTask != null)
			{
				this.owner.owner.countdownTask.cancel();
				this.owner.owner.countdownTask = null;
			}
			this.owner.owner.remainingSeconds = this.owner.owner.totalSeconds;
			this.owner.owner.sendButton.setEnabled(true);
			this.owner.owner.sendButton.setText(R.string.valid_send);
			this.owner.owner.sendButton.setBackgroundResource(/*drawable*/R.drawable.comm_button_background);
		}
	}
}
