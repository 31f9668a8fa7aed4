/*
 * Drives the PosterPreview progress dialog from WebView page events and logs the other callbacks
 * under PosterPreview.logTag. onPageStarted shows the dialog and onPageFinished cancels it, so
 * progressDialog is the only state they share. Most remaining overrides keep the default
 * WebViewClient behaviour and add a log line.
 */
package com.master.vhunter.ui.task;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.library.util.Logger;

class PosterWebViewClient extends WebViewClient {
    final PosterPreview preview;

    PosterWebViewClient(PosterPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onLoadResource(WebView webview, String url) {
        super.onLoadResource(webview, url);
        Logger.debug(PosterPreview.logTag, (new StringBuilder("WebView=onLoadResource()======")).append(url).toString());
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        // No other callback here closes the dialog, so it stays up until the WebView reports a
        // finished page.
        preview.progressDialog.cancel();
        super.onPageFinished(webview, url);
        Logger.debug(PosterPreview.logTag, "WebView=onPageFinished()======");
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
        super.onPageStarted(webview, url, favicon);
        Logger.debug(PosterPreview.logTag, (new StringBuilder("WebView=onPageStarted()======")).append(preview.progressDialog.isShowing()).toString());
        // A page can start again before the previous one finishes, as with redirects, so the
        // dialog is shown only when it is not already visible.
        if (!preview.progressDialog.isShowing()) {
            preview.progressDialog.show();
        }
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webview, errorCode, description, failingUrl);
        Logger.warn(PosterPreview.logTag, "WebView=onReceivedError()======");
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler handler, String host, String realm) {
        // The default implementation cancels the authentication request; this override only adds
        // logging.
        super.onReceivedHttpAuthRequest(webview, handler, host, realm);
        Logger.debug(PosterPreview.logTag, "WebView=onReceivedHttpAuthRequest()======");
    }

    /**
     * The body is empty and there is no super call, so login requests are ignored.
     */
    @Override
    public void onReceivedLoginRequest(WebView webview, String realm, String account, String args) {
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
        // The default implementation cancels the load on an SSL error; this override only adds
        // logging.
        super.onReceivedSslError(webview, handler, error);
        Logger.warn(PosterPreview.logTag, "WebView=onReceivedSslError()======");
    }

    @Override
    public void onScaleChanged(WebView webview, float oldScale, float newScale) {
        super.onScaleChanged(webview, oldScale, newScale);
        Logger.debug(PosterPreview.logTag, "WebView=onScaleChanged()======");
    }

    @Override
    public void onUnhandledKeyEvent(WebView webview, KeyEvent event) {
        super.onUnhandledKeyEvent(webview, event);
        Logger.debug(PosterPreview.logTag, "WebView=onUnhandledKeyEvent()======");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Returning false lets the WebView load every link itself instead of handing it to another
        // app.
        return false;
    }
}
