/*
 * Shows a poster page in a WebView at the URL passed in the "loadUrl" extra. onCreate reads the
 * URL, finds the views, then initData configures the WebView and loads the URL only if its scheme
 * is http or https. Any other scheme shows a link-error toast, and an empty URL loads nothing.
 * Back steps through web history first; with no history left, or on a click of the title's left
 * button, it opens PosterManagerActivity and finishes.
 */
package com.master.vhunter.ui.task;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.base.library.util.Logger;
import com.base.library.view.ProDialog;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.poster.PosterManagerActivity;
import com.master.vhunter.util.ToastView;

public class PosterPreview extends BaseActivity{
    private String url;
    private WebView webView;
    static String logTag = "jiang";
    private String jsInterfaceName = "";

    private void readLoadUrl(){
        url = getIntent().getStringExtra("loadUrl");
        Logger.warn("wx","webView\u5730\u5740URL="+url);
    }

    private static boolean isWebUrl(String value) {
        String scheme = Uri.parse(value).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
    @Override
    public void initData() {
        super.initData();

        // With a null or empty URL the WebView is left blank and no toast is shown.
        if(!TextUtils.isEmpty(url)) {
            if (isWebUrl(url)) {
                PosterWebChromeClient wxc = new PosterWebChromeClient(this);
                webView.setWebChromeClient(wxc);
                webView.getSettings().setAllowFileAccess(false);
                webView.setVerticalScrollBarEnabled(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.setHorizontalScrollBarEnabled(false);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.loadUrl(url);
                webView.setWebViewClient(new PosterWebViewClient(this));
                webView.addJavascriptInterface(new PosterPreviewHolder(this), jsInterfaceName);
            }else {
                ToastView.showToastShort(R.string.LinkError);
            }
        }
    }

    ProDialog progressDialog;

    @Override
    public void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.mWebView);
        progressDialog = new ProDialog(this);
        progressDialog.setMessage(R.string.pro_base_loading);
        // The title's left button is the only view this activity registers for clicks.
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click reaching here leaves for the poster manager, whatever the view's id.
        super.onClick(v);
        Intent intent = new Intent(this, PosterManagerActivity.class);
        startActivity(intent);
        PosterPreview.this.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // Must run before initData, which reads url.
        readLoadUrl();
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is created in initView, so it is null only if the view setup never ran.
        if(progressDialog!=null)
            progressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history the key is consumed after going back one page.
        if ((webView.canGoBack()) && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Without history, back opens the manager and finishes; the event still goes on to
            // super.
            Intent intent = new Intent(this, PosterManagerActivity.class);
            startActivity(intent);
            PosterPreview.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
