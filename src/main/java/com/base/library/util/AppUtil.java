/*
 * Static lookups that each catch their failure and return a fallback, so callers test for 0 or
 * null instead of handling exceptions.
 */
package com.base.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

/**
 * 设备与应用信息。
 */
public class AppUtil {

	/** 应用的版本号；取不到时为 0 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** 设备号；没有权限或取不到时为 null */
	public static String getImei(Context context) {
		try {
			// Catching Exception also covers the SecurityException thrown without phone-state
			// permission.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/** 本机号码（SIM 卡），取不到时为 null */
	public static String getPhoneNumber(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}

	/** 相册所在的存储卡是否可用 */
	public static boolean isAlbumAvailable(Context context) {
		// The context is unused, and a card mounted read-only does not count as available.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
