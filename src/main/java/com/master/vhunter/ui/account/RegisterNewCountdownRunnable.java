/*
 * One UI-thread tick of the new-registration code countdown, queued by RegisterNewTimerTask. It
 * lowers countdownLeft and shows it in verText. Once the count falls below zero, it stops timer
 * and timerTask and restores verLayout and verText.
 */
package com.master.vhunter.ui.account;

import com.master.jian.R;

class RegisterNewCountdownRunnable implements Runnable
{
	final RegisterNewTimerTask owner;
	
	RegisterNewCountdownRunnable(RegisterNewTimerTask task)
	{
		this.owner = task;
	}
	
	public void run()
	{
		this.owner.owner.countdownLeft -= 1;
		String time = String.format(this.owner.owner.getResources().getString(R.string.valid_send_time), this.owner.owner.countdownLeft);
		this.owner.owner.verText.setText(time);
		// Starting from countdownLeft 1, this tick shows 0; the next tick reaches -1 and resets to
		// countdownTotal.
		if(this.owner.owner.countdownLeft < 0)
		{
			if(this.owner.owner.timer != null)
			{
				this.owner.owner.timer.cancel();
				this.owner.owner.timer = null;
			}
			if(this.owner.owner.timerTask != null)
			{
				this.owner.owner.timerTask.cancel();
				this.owner.owner.timerTask = null;
			}
			this.owner.owner.countdownLeft = this.owner.owner.countdownTotal;
			this.owner.owner.verLayout.setEnabled(true);
			this.owner.owner.verText.setText(R.string.valid_send);
			this.owner.owner.verText.setTextColor(this.owner.owner.getResources().getColor(R.color.comButtonNormal));
			this.owner.owner.verText.setBackgroundResource(R.drawable.register_cir_red);
		}
	}
}
