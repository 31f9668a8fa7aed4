/*
 * Shows the web page named by the loadUrl extra, with a loading dialog, a title taken from the
 * page and a share button. onCreate reads the URL, initView builds the presenter, WebView and
 * dialog, and initData configures the WebView and starts the load. For the app's own site only,
 * initData also exposes DemoJavaScriptInterface to page scripts. Those hooks open job screens or
 * request a user's details, and onSuccess turns that reply into an ApplyBoleActivity launch or a
 * toast.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.base.library.view.ProDialog;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.NetWorkUrlBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.task.TaskShareActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private String loadUrl;
    /**
     * Package-visible so PageWebViewClient logs under the same tag.
     */
    static String LOG_TAG = "ckf";
    /**
     * Global name through which page scripts reach DemoJavaScriptInterface.
     */
    private String jsInterfaceName = "invitation";
    /**
     * Built in initView and shared with PageWebViewClient, which shows and cancels it for each
     * page load.
     */
    ProDialog loadingDialog;
    JobRequests jobPresenter;
    private boolean hasLoaded = false;


    private void readLoadUrl() {
        loadUrl = getIntent().getStringExtra("loadUrl");
        Logger.warn("wx", "webView地址URL=" + loadUrl);
    }

    /** Whether url is a page of the app's own web site: the scheme and host of one of its web roots. */
    private boolean isOwnPage(String url) {
        NetWorkUrlBean urls = UserSession.getNetWorkUrl(this);
        if (url == null || urls == null)
            return false;
        Uri page = Uri.parse(url);
        for (String root : new String[] {urls.WEBSITE_WEBROOT, urls.WEBSITE_WEBROOT2, urls.WEBSITE_APPROOT, urls.WEBSITE_WAPROOT}) {
            // A null root parses with no host and is skipped. Host and scheme compare without
            // case, so upper-case forms still match, and path and port are not compared.
            Uri own = Uri.parse(root == null ? "" : root);
            if (own.getHost() != null && own.getHost().equalsIgnoreCase(page.getHost())
                    && own.getScheme().equalsIgnoreCase(page.getScheme()))
                return true;
        }
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        if (!TextUtils.isEmpty(loadUrl)) {
            // Any URL containing "http" anywhere passes; any other value only gets a link-error
            // toast and nothing loads.
            if (loadUrl.contains("http")) {
                TitleChromeClient webChromeClient = new TitleChromeClient(this);
                webView.setWebChromeClient(webChromeClient);
                webView.getSettings().setAllowFileAccess(false);
                webView.setVerticalScrollBarEnabled(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.setHorizontalScrollBarEnabled(false);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
                        true);

                webView.getSettings().setAppCacheEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.loadUrl(loadUrl);
                webView.setWebViewClient(new PageWebViewClient(this));

                // Only the app's own pages get the hooks, and each hook checks the page it is called from.
                if (isOwnPage(loadUrl))
                    webView.addJavascriptInterface(new DemoJavaScriptInterface(), jsInterfaceName);

            } else {
                ToastView.showToastShort(R.string.LinkError);
            }

        }
    }

    @Override
    public void initView() {
        super.initView();
        jobPresenter = new JobRequests(this);
        webView = (WebView) findViewById(R.id.mWebView);
        loadingDialog = new ProDialog(this);
        loadingDialog.setMessage(R.string.pro_base_loading);
        // Only the title's right button is wired here, and onClick treats every click it receives
        // as a share request.
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reuses the launching intent, so TaskShareActivity receives loadUrl and the other
        // original extras plus the page title as loadUrl_name.
        Intent in = getIntent();
        in.putExtra("loadUrl_name", mLayoutTitle.getTitleNameTv().getText().toString());
        in.setClass(this, TaskShareActivity.class);
        startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_share_activity);
        // readLoadUrl and initView must both precede initData, which reads loadUrl and uses
        // webView.
        readLoadUrl();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first; the default back handling runs only on the
        // first page.
        if ((webView.canGoBack()) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);
        // The only request made here is loadEntUserDetail from onClickApplyBole, and lastUserNo
        // holds the user of the latest hook call. Result "-2" opens ApplyBoleActivity for that
        // user, "1" shows new_job_apply2 and any other value new_job_auth_old. Unsuccessful codes
        // show nothing.
        if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean commRsp = (CommResBeanBoolean) result;
            if (commRsp.isCodeSuccess()) {
                if (commRsp.Result.equals("-2")) {
                    Intent intent = new Intent(this, ApplyBoleActivity.class);
                    intent.putExtra("userId", lastUserNo);
                    startActivityForResult(intent, 1);
                } else if (commRsp.Result.equals("1")) {
                    ToastView.showToastShort(R.string.new_job_apply2);
                } else {
                    ToastView.showToastShort(R.string.new_job_auth_old);
                }
            }
        }
    }

    /**
     * Methods that page scripts may call. WebView invokes them off the UI thread, so each method
     * posts its work with runOnUiThread, where webView.getUrl() and screen launches are allowed.
     */
    public class DemoJavaScriptInterface {
        @android.webkit.JavascriptInterface
        public void onClickApplyBole(final String userNo) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Checks the page that is current when the hook runs, since the WebView may
                    // have left the app's site after the interface was added.
                    if (!isOwnPage(webView.getUrl()))
                        return;
                    lastUserNo = userNo;
                    // The logged-in user's own id only shows web_apply_bole; any other id fetches
                    // that user's details, answered in onSuccess.
                    if (UserSession.getUserInfo(WebViewActivity.this).UserID.equals(userNo)) {
                        ToastView.showToastShort(R.string.web_apply_bole);
                    } else
                        jobPresenter.loadEntUserDetail(userNo);
                }
            });
        }

        @JavascriptInterface
        public void onClickJobInfo(final String userNo, final String positionID) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!isOwnPage(webView.getUrl()))
                        return;
                    lastUserNo = userNo;
                    lastPositionID = positionID;
                    Intent intentJobInfo = new Intent(WebViewActivity.this, NewJobInfoActivity.class);
                    intentJobInfo.putExtra("new_job_info", true);
                    intentJobInfo.putExtra("positionID", positionID);
                    intentJobInfo.putExtra("userId", userNo);
                    startActivity(intentJobInfo);
                }
            });
        }

        @JavascriptInterface
        public void onClickJobList(final String userNo) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!isOwnPage(webView.getUrl()))
                        return;
                    lastUserNo = userNo;
                    Intent intentJobList = new Intent(WebViewActivity.this, NewJobListActivity.class);
                    intentJobList.putExtra("title", getString(R.string.new_job_title));
                    intentJobList.putExtra("userId", userNo);
                    startActivity(intentJobList);
                }
            });
        }
    }

    public String lastPositionID;
    /**
     * Set by every hook; onSuccess passes it to ApplyBoleActivity.
     */
    public String lastUserNo;

}
