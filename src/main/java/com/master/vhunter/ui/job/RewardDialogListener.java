/*
 * Handles SetRewardActivity's reward dialog. Submit opens SecurityActivity with the job's TradeId,
 * pay_type 100100 and the reward as pay_Money. Any button closes the reward screen.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class RewardDialogListener implements CommonDialog.OnClickListener {
	private final SetRewardActivity activity;

	RewardDialogListener(SetRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(CommonDialog mDialog, int whichButton) {
		if (R.id.btnSubmit == whichButton) {
			Intent intent = new Intent(activity, SecurityActivity.class);
			intent.putExtra("tradeid", activity.job.TradeId);
			intent.putExtra("pay_type", 100100);
			// The product is computed as a long, so a Reward of 500 is sent as 5000.
			intent.putExtra("pay_Money", activity.job.Reward * 10L);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.finish();
		}
	}
}
