/*
 * Copies each page title the WebView reports into WebViewActivity's title bar;
 * WebViewActivity.onClick later reads that title for sharing.
 */
package com.master.vhunter.ui.job;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
	private final WebViewActivity activity;

	TitleChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.mLayoutTitle.getTitleNameTv().setText(title);
	}
}
