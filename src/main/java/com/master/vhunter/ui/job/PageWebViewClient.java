/*
 * Mirrors page loading in WebViewActivity's WebView onto the activity's shared loadingDialog, and
 * logs callbacks under WebViewActivity.LOG_TAG. onPageStarted shows the dialog unless it is
 * already up, and onPageFinished cancels it. Most other overrides log and then keep the default
 * WebViewClient behaviour. loadingDialog must exist before pages load, which
 * WebViewActivity.onCreate ensures by running initView before initData installs this client.
 */
package com.master.vhunter.ui.job;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.library.util.Logger;

class PageWebViewClient extends WebViewClient {
	private final WebViewActivity activity;

	PageWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		Logger.debug(WebViewActivity.LOG_TAG,
				"WebView=onLoadResource()======" + url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		// Runs once per finished load, including loads started by back navigation in
		// WebViewActivity.onKeyDown, so the dialog hides after every page.
		activity.loadingDialog.cancel();
		super.onPageFinished(view, url);
		Logger.debug(WebViewActivity.LOG_TAG, "WebView=onPageFinished()======");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		super.onPageStarted(view, url, favicon);
		Logger.debug(WebViewActivity.LOG_TAG, "WebView=onPageStarted()======"
				+ activity.loadingDialog.isShowing());
		// The isShowing check stops a second show when a redirect or new link starts before the
		// previous load finished.
		if (activity.loadingDialog != null) {
			if (!activity.loadingDialog.isShowing()) {
				activity.loadingDialog.show();
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger.warn(WebViewActivity.LOG_TAG, "WebView=onReceivedError()======");
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
		Logger.debug(WebViewActivity.LOG_TAG,
				"WebView=onReceivedHttpAuthRequest()======");
	}

	@Override
	public void onReceivedLoginRequest(WebView view, String realm,
			String account, String args) {
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The default implementation cancels the load, so a page with a certificate error is not
		// shown; this warning is the only record.
		super.onReceivedSslError(view, handler, error);
		Logger.warn(WebViewActivity.LOG_TAG,
				"WebView=onReceivedSslError()======");
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
		Logger.debug(WebViewActivity.LOG_TAG,
				"WebView=onScaleChanged()======");
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		super.onUnhandledKeyEvent(view, event);
		Logger.debug(WebViewActivity.LOG_TAG,
				"WebView=onUnhandledKeyEvent()======");
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false makes this WebView load every clicked link itself, so the script hooks'
		// isOwnPage checks see the new URL.
		return false;
	}
}
