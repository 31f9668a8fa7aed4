/*
 * Broadcast receiver whose only action on any delivered intent is to write one warning-level log
 * line.
 */
package com.master.vhunter.ui.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.base.library.util.Logger;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.warn("orion", "AppRegister=onReceive()================");
	}

}
