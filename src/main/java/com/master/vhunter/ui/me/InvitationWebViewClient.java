/*
 * Drives the invitation WebView for InvitationActivity: the activity's progressDialog is shown
 * when a page starts loading and cancelled when it finishes. Most other callbacks keep the default
 * WebViewClient behaviour and add a log line under InvitationActivity.logTag. The login-request
 * callback does nothing, and every URL is loaded inside the WebView itself.
 */
package com.master.vhunter.ui.me;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.library.util.Logger;

class InvitationWebViewClient extends WebViewClient {
    /**
     * The activity whose progressDialog and logTag these callbacks use. Its progressDialog must
     * exist before the first page starts, since onPageStarted calls it directly.
     */
    final InvitationActivity activity;

    InvitationWebViewClient(InvitationActivity activity) {
        this.activity =activity;
    }

	/* (non-Javadoc)
     * @see android.webkit.WebViewClient#onLoadResource(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		Logger.debug(InvitationActivity.logTag, "WebView=onLoadResource()======" + url);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		// This class closes the dialog only here, once the page reports that it has finished.
		activity.progressDialog.cancel();
		super.onPageFinished(view, url);
		Logger.debug(InvitationActivity.logTag, "WebView=onPageFinished()======");
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.debug(InvitationActivity.logTag, "WebView=onPageStarted()======" + activity.progressDialog.isShowing());
		// The isShowing check keeps a second onPageStarted, arriving before the first load
		// finishes, from calling show on a dialog that is already on screen.
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Errors are only logged; the dialog is left for onPageFinished to close.
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger.warn(InvitationActivity.logTag, "WebView=onReceivedError()======");
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onReceivedHttpAuthRequest(android.webkit.WebView, android.webkit.HttpAuthHandler, java.lang.String, java.lang.String)
	 */
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		// The default WebViewClient handling cancels the auth request; this override only adds a
		// log line.
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
		Logger.debug(InvitationActivity.logTag, "WebView=onReceivedHttpAuthRequest()======");
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onReceivedLoginRequest(android.webkit.WebView, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onReceivedSslError(android.webkit.WebView, android.webkit.SslErrorHandler, android.net.http.SslError)
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The default WebViewClient handling cancels the load on a certificate error; after that
		// the error is logged.
		super.onReceivedSslError(view, handler, error);
		Logger.warn(InvitationActivity.logTag, "WebView=onReceivedSslError()======");
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onScaleChanged(android.webkit.WebView, float, float)
	 */
	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		// Scale changes need nothing beyond the default handling and a log line.
		super.onScaleChanged(view, oldScale, newScale);
		Logger.debug(InvitationActivity.logTag, "WebView=onScaleChanged()======");
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onUnhandledKeyEvent(android.webkit.WebView, android.view.KeyEvent)
	 */
	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
		super.onUnhandledKeyEvent(view, event);
		Logger.debug(InvitationActivity.logTag, "WebView=onUnhandledKeyEvent()======");
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load each URL itself rather than handing it to another
		// app.
		return false;
	}
}
