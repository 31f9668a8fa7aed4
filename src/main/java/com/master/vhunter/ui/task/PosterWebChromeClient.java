/*
 * Shows each page title that the poster WebView reports in the PosterPreview title bar, after the
 * default handling runs.
 */
package com.master.vhunter.ui.task;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PosterWebChromeClient extends WebChromeClient {
    final PosterPreview preview;

    PosterWebChromeClient(PosterPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onReceivedTitle(WebView webview, String title) {
        super.onReceivedTitle(webview, title);
        preview.mLayoutTitle.getTitleNameTv().setText(title);
    }
}
