/*
 * Reports whether the device runs API level 11 (Honeycomb) or later.
 */
package com.base.library.net;

import android.os.Build;

public class SdkUtil {
	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
