/*
 * Relays BR_ShareOkActivity broadcasts to whichever screen built it; each constructor sets one
 * target and leaves the other null.
 */
package com.master.vhunter.ui.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareOkReceiver extends BroadcastReceiver {
	final PublishOkActivity activity;
	final ShareOkActivity shareActivity;

	ShareOkReceiver(PublishOkActivity activity) {
		this.activity = activity;
		this.shareActivity = null;
	}

	ShareOkReceiver(ShareOkActivity shareActivity) {
		this.activity = null;
		this.shareActivity = shareActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("BR_ShareOkActivity")) {
			// The Reward extra (0 if absent) goes into that screen's job with IsBonus set to 1,
			// and its share data is rebuilt; with no job loaded nothing happens.
			if (activity != null && activity.jobItem != null) {
				// 1.更新赏金Reward，2.更新IsBonus
				activity.jobItem.Reward = intent.getIntExtra("Reward", 0);
				activity.jobItem.IsBonus = 1;
				activity.initData();
			} else if (shareActivity != null && shareActivity.job != null) {
				shareActivity.job.Reward = intent.getIntExtra("Reward", 0);
				shareActivity.job.IsBonus = 1;
				shareActivity.fillShareData();
			}
		}
	}
}
