package com.master.vhunter.ui.task;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.library.util.Logger;

/**
 * Shows the preview's progress dialog while a page loads and logs WebView callbacks under
 * PosterPreview.logTag.
 */
class PosterWebViewClient extends WebViewClient {
    final PosterPreview preview;

    PosterWebViewClient(PosterPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onLoadResource(WebView webview, String s) {
        super.onLoadResource(webview, s);
        Logger.debug(PosterPreview.logTag, (new StringBuilder("WebView=onLoadResource()======")).append(s).toString());
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        // The dialog is closed when loading finishes. onReceivedError does not close it itself.
        preview.progressDialog.cancel();
        super.onPageFinished(webview, s);
        Logger.debug(PosterPreview.logTag, "WebView=onPageFinished()======");
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        super.onPageStarted(webview, s, bitmap);
        Logger.debug(PosterPreview.logTag, (new StringBuilder("WebView=onPageStarted()======")).append(preview.progressDialog.isShowing()).toString());
        // The isShowing check keeps the dialog from being shown again when several page starts
        // arrive, as with redirects.
        if (!preview.progressDialog.isShowing()) {
            preview.progressDialog.show();
        }
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
        super.onReceivedError(webview, i, s, s1);
        Logger.warn(PosterPreview.logTag, "WebView=onReceivedError()======");
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpauthhandler, String s, String s1) {
        super.onReceivedHttpAuthRequest(webview, httpauthhandler, s, s1);
        Logger.debug(PosterPreview.logTag, "WebView=onReceivedHttpAuthRequest()======");
    }

    /**
     * Empty body, so login requests are ignored.
     */
    @Override
    public void onReceivedLoginRequest(WebView webview, String s, String s1, String s2) {
    }

    @Override
    public void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        // super's default cancels the load after an SSL error, and this only adds a log line.
        super.onReceivedSslError(webview, sslerrorhandler, sslerror);
        Logger.warn(PosterPreview.logTag, "WebView=onReceivedSslError()======");
    }

    @Override
    public void onScaleChanged(WebView webview, float f, float f1) {
        super.onScaleChanged(webview, f, f1);
        Logger.debug(PosterPreview.logTag, "WebView=onScaleChanged()======");
    }

    @Override
    public void onUnhandledKeyEvent(WebView webview, KeyEvent keyevent) {
        super.onUnhandledKeyEvent(webview, keyevent);
        Logger.debug(PosterPreview.logTag, "WebView=onUnhandledKeyEvent()======");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s) {
        return false;
    }
}
