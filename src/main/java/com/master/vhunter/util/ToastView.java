/*
 * Shows centred toasts through a single ToastViewContext, created lazily from the application
 * context. Every call reuses that one Toast, setting its duration, text and gravity before showing
 * it. The String overloads ignore empty messages; the resource-id overloads always show.
 */
package com.master.vhunter.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.base.library.view.ToastViewContext;
import com.master.vhunter.ui.VhunterApp;

public class ToastView {

	/**
	 * 定义一个toast
	 */
	private static ToastViewContext sToast;

	/**
	 * 获取Toast视图，首次调用时创建
	 *
	 * @return Toast视图
	 */
	@SuppressLint("ShowToast")
	private static ToastViewContext getToastViewContext() {
		// Creating the view from the application context lets it outlive any Activity. It is built
		// on first use and then shared by every call.
		if (sToast == null)
			sToast = new ToastViewContext(VhunterApp.sContext);
		return sToast;
	}

	/**
	 * 显示较长消息
	 */
	public static void showToastLong(int message) {
		getToastViewContext().getToast().setDuration(Toast.LENGTH_LONG);
		getToastViewContext().tvToast.setText(message);
		getToastViewContext().getToast().setGravity(Gravity.CENTER, 0, 0);
		getToastViewContext().getToast().show();
	}

	/**
	 * 显示较长消息
	 */
	public static void showToastLong(String message) {
		// Null or empty text returns without touching the shared toast.
		if (!TextUtils.isEmpty(message)) {
			getToastViewContext().getToast().setDuration(Toast.LENGTH_LONG);
			getToastViewContext().tvToast.setText(message);
			getToastViewContext().getToast().setGravity(Gravity.CENTER, 0, 0);
			getToastViewContext().getToast().show();
		}
	}

	/**
	 * 显示较短消息
	 */
	public static void showToastShort(int message) {
		// The resource id goes straight to setText, so the caller must pass a valid string
		// resource.
		getToastViewContext().getToast().setDuration(Toast.LENGTH_SHORT);
		getToastViewContext().tvToast.setText(message);
		getToastViewContext().getToast().setGravity(Gravity.CENTER, 0, 0);
		getToastViewContext().getToast().show();
	}

	/**
	 * 显示较短消息
	 */
	public static void showToastShort(String message) {
		if (!TextUtils.isEmpty(message)) {
			getToastViewContext().getToast().setDuration(Toast.LENGTH_SHORT);
			getToastViewContext().tvToast.setText(message);
			getToastViewContext().getToast().setGravity(Gravity.CENTER, 0, 0);
			getToastViewContext().getToast().show();
		}
	}

}
