/*
 * One tick of the forgot-password code countdown, run on the UI thread for ForgetPhoneTimerTask.
 * It lowers the fragment's remainingSeconds and shows it on tvGetCode. Once the count falls below
 * zero, it stops the timer and countdownTask and restores the send button.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;

class ForgetPhoneCountdownRunnable implements Runnable
{
	final ForgetPhoneTimerTask owner;
	
	ForgetPhoneCountdownRunnable(ForgetPhoneTimerTask task)
	{
		this.owner = task;
	}
	
	public void run()
	{
		this.owner.owner.remainingSeconds -= 1;
		String time = String.format(this.owner.owner.getResources().getString(R.string.valid_send_time), new Object[] {this.owner.owner.remainingSeconds});
		this.owner.owner.tvGetCode.setText(time);
		// The check follows the decrement. Starting at 2, the ticks show 1 and 0, and the third
		// tick reaches -1 and resets; the -1 text it just wrote is replaced at once by valid_send.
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
			// Resetting to countdownSeconds readies the next countdown, and nulling timer and
			// countdownTask makes the null checks above skip them on any later tick.
			this.owner.owner.remainingSeconds = this.owner.owner.countdownSeconds;
			this.owner.owner.llGetCode.setEnabled(true);
			this.owner.owner.tvGetCode.setText(R.string.valid_send);
			this.owner.owner.tvGetCode.setTextColor(this.owner.owner.getActivity().getResources().getColor(R.color.comButtonNormal));
			this.owner.owner.tvGetCode.setBackgroundResource(R.drawable.register_cir_red);
		}
	}
}
