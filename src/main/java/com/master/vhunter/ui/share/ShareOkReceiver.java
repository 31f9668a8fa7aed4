package com.master.vhunter.ui.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareOkReceiver extends BroadcastReceiver {
	final PublishOkActivity activity;

	ShareOkReceiver(PublishOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Must match the action registered in registerShareReceiver.
		if (intent.getAction().equals("BR_ShareOkActivity")) {
			if (activity.jobItem != null) {
				// 1.更新赏金Reward，2.更新IsBonus
				activity.jobItem.Reward = intent.getIntExtra("Reward", 0);
				activity.jobItem.IsBonus = 1;
				activity.initData();
			}
		}
	}
}
