/*
 * Opens the private micro_hunter preferences through VhunterApp.sContext, which must already be
 * set when this is first called.
 */
package com.master.vhunter.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.master.vhunter.ui.VhunterApp;

public class PreferenceUtils {

	private static String TAG = PreferenceUtils.class.getSimpleName();

	public static SharedPreferences getPreferences() {
		return VhunterApp.sContext.getSharedPreferences("micro_hunter", Activity.MODE_PRIVATE);
	}
}
