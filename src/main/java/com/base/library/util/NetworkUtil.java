/*
 * Checks the active network through ConnectivityManager. isNetworkAvailable returns false for a
 * null context or when there is no active network. checkNetworkOrToast also shows a short
 * no-network toast when the check fails.
 */
package com.base.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.library.R;
import com.base.library.view.ToastViewContext;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null)
                return info.isAvailable();
            else {
                return false;
            }
        }
    }
    
	/**
	 * Needs a non-null context, since it calls getSystemService directly. A new ToastViewContext
	 * is built for each failure.
	 */
	public static boolean checkNetworkOrToast(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean result = false;
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		result = networkInfo != null && networkInfo.isAvailable();
		if (!result) {
			ToastViewContext toast = new ToastViewContext(context);
			toast.showToastShort(R.string.toast_error_nonet_again);
		}

		return result;
	}
}
