/*
 * Advances the resend countdown on the password-recovery screen by one second per run: it lowers
 * the seconds kept on the shared CountdownTask and redraws the resend button of that task's
 * activity from the new value. It touches views, so it has to run on the UI thread.
 */
package com.master.vhunter.ui.account;

import android.annotation.SuppressLint;

import com.master.jian.R;

class CountdownRunnable implements Runnable {
	final FindBackPasswordActivity.CountdownTask task;

	CountdownRunnable(FindBackPasswordActivity.CountdownTask task) {
		this.task = task;
	}

	@Override
	@SuppressLint("NewApi")
	public void run() {
		// The count is lowered before the test, so a count of 1 ends on this tick: it becomes 0,
		// the button is restored and the task is cancelled.
		this.task.seconds = (-1 + this.task.seconds);
		if (this.task.seconds <= 0) {
			this.task.activity.btnSendAgain.setEnabled(true);
			this.task.activity.btnSendAgain
					.setBackground(this.task.activity.getResources()
							.getDrawable(R.drawable.comm_button_background));
			this.task.activity.btnSendAgain
					.setText(R.string.btn_sendAgain2);
			task.cancel();
		} else {
			this.task.activity.btnSendAgain.setEnabled(false);
			this.task.activity.btnSendAgain
					.setBackground(this.task.activity.getResources()
							.getDrawable(R.drawable.comm_button_gray));
			this.task.activity.btnSendAgain.setText(
					String.format(
							this.task.activity
									.getString(R.string.btn_sendAgain),
							new Object[] { this.task.seconds }));
		}
	}
}
