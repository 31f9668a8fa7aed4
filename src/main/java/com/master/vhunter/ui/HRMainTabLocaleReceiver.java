/*
 * Receiver that starts UpdateDBService from the HR main tab activity when the system locale
 * changes; the action check makes every other broadcast a no-op.
 */
package com.master.vhunter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.library.util.Logger;
import com.master.vhunter.ui.update.UpdateDBService;

class HRMainTabLocaleReceiver extends BroadcastReceiver {
	final HRMainTabActivity activity;

	HRMainTabLocaleReceiver(HRMainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
			Logger.error("wx", "语言更改了");
			
			// The service is started through the held activity, not through the context passed to
			// onReceive.
			Intent i = new Intent(activity, UpdateDBService.class);
			activity.startService(i);
		}
	}
}
