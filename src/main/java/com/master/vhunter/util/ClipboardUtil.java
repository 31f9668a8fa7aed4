/*
 * Clipboard helpers that put a user profile link, an arbitrary text or a site-relative URL on the
 * clipboard. The links are built from the base URLs that UserSession holds for the current network
 * setup.
 */
package com.master.vhunter.util;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;

import com.master.jian.R;

public class ClipboardUtil {

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void copyUserLink(Context context) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The link is built by buildUserLink, which is the second web root followed by the
		// logged-in user's UserID.
		clipboard.setText(buildUserLink(context));
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void copyText(Context context, String msg) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(msg);

		// copyText is the only helper that confirms the copy with a toast.
		ToastView.showToastShort(R.string.Copy_text1);
	}


	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void copyUrl(String url,Context context) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Produces the same string as buildUrl: the first web root followed by the given relative
		// path.
		clipboard.setText(UserSession.getNetWorkUrl(context).WEBSITE_WEBROOT
				+ url);
	}

	public static String buildUserLink(Context context){
		return UserSession.getNetWorkUrl(context).WEBSITE_WEBROOT2
				+ UserSession.getUserInfo(context).UserID;
	}

	public static String buildUrl(String url,Context context){
		return UserSession.getNetWorkUrl(context).WEBSITE_WEBROOT + url;
	}
}
