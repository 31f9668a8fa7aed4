/*
 * Hosts an invitation web page in a WebView and lets that page drive sharing through a JavaScript
 * bridge. onCreate runs initView, readIntent and initData in that order, because initData needs
 * both the views and the URL read from the Intent. The page reports a share code or an error
 * through DemoJavaScriptInterface, whose calls are posted to the UI thread. getShareView builds
 * the share content from the latest code. The Back key first closes the share grid, then steps
 * back through web history, and only then leaves the screen.
 */
package com.master.vhunter.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.base.library.util.Logger;
import com.base.library.view.ProDialog;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.ShareGirdView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 邀请好友
 */
@SuppressLint("SetJavaScriptEnabled")
public class InvitationActivity extends BaseActivity {

	private WebView webView;
	/** 网络提示 */
	ProDialog progressDialog;
	static  String logTag = "jiang";
	ShareInfoBean shareInfo;
	public static String SHARE_URL = "http://wap.example/ACT/PullNew/ShareExchange?code=";
	public static String FRIEND_URL ="http://wap.example/ACT/PullNew/Index?token=";
	public static String EDIT_URL ="http://wap.example/ACT/PullNew/Exchange?token=";
	public static String URL_END ="&p=android&v=1.0";
	public String positionID1;
	public String userNo1;
	/**
	 * Page scripts reach the bridge object as a global under this name.
	 */
	private String interfaceName = "invitation";//注入js的盒子名称
	/** 分享头像图片地址 */
	public String image_url = "http://wap.example/Areas/ACT/Content/PullNew/images/hongbao.jpg";
	ShareGirdView shareGridView;
	LinearLayout gridContainer;
	/** url */
	private String loadUrl;
	private Intent intent;
	/** 分享 */
	UMSocialService shareService;
	/** 分享码 */
	String shareCode;
	Handler handler = new Handler();

	/** 获得分享view */
	public void getShareView() {
		if (shareInfo == null)
			shareInfo = new ShareInfoBean();

		// Each call rewrites the fields of the same bean, so the share link is the share prefix
		// followed by whatever shareCode the page sent last.
		shareInfo.Url = SHARE_URL + shareCode;

		Logger.info(logTag, " _ShareInfoBean.Url==" + shareInfo.Url);

		shareInfo.imageUrl = image_url;
		shareInfo.typeID = 1;

		shareInfo.content = getResources().getString(R.string.me_inv_share);
        shareInfo.titleName = shareInfo.content;
        shareInfo.contentType=1;
        shareInfo.isWeiZhaoPin=false;
	}
	/** 读取启动该界面的Intent数据 */
	private void readIntent() {
		loadUrl = getIntent().getStringExtra("loadUrl");
		Logger.debug("wx", "webView地址URL=" + loadUrl);
		intent = getIntent();
		mLayoutTitle.getTitleNameTv().setText(
				intent.getStringExtra("loadUrl_name"));
	}

	@Override
	public void initData() {
		super.initData();
		// 增加url的解析封装
		if (!TextUtils.isEmpty(loadUrl)) {
			if (loadUrl.contains("http")) {
				webView.getSettings().setAllowFileAccess(false); // 禁止读取文件
				webView.setVerticalScrollBarEnabled(true);
				webView.getSettings().setUseWideViewPort(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.setHorizontalScrollBarEnabled(false);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				// 设置缓存模式
				webView.getSettings().setAppCacheEnabled(true);
				webView.getSettings().setDomStorageEnabled(true);
				webView.loadUrl(loadUrl); // 加载url
				webView.setWebViewClient(new InvitationWebViewClient(this));
				// Registers the bridge so that page scripts can call ClickToTel and both
				// onClickOnJs overloads.
				webView.addJavascriptInterface(new DemoJavaScriptInterface(),interfaceName);
			} else 
				ToastView.showToastShort(R.string.LinkError);
			shareGridView = new ShareGirdView(this, null, 0);
			shareGridView.refreshUIInvitation();
			gridContainer.addView(shareGridView);
		}
	}

	@Override
	public void initView() {
		super.initView();
		gridContainer = (LinearLayout) findViewById(R.id.llGridView);
		webView = (WebView) findViewById(R.id.mWebView);
		progressDialog = new ProDialog(this);
		progressDialog.setMessage(R.string.pro_base_loading);
		//分享
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inv_web);
		initView();
		readIntent();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing the loading dialog here keeps it from outliving the activity's window.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/** 提供给网页调用的js接口 */
	public class DemoJavaScriptInterface {
		/** The page's screen, read by the runnables this interface posts. */
		final InvitationActivity activity = InvitationActivity.this;
		

		/**点击电话或邮箱*/
		@JavascriptInterface
		public void ClickToTel(String phoneOrEmail){
			// Methods marked @JavascriptInterface run on a WebView thread rather than the main
			// thread, so the UI work is handed to runOnUiThread.
			InvitationActivity.this.runOnUiThread(new ShareTextRunnable(this, phoneOrEmail));
		}
		

		@JavascriptInterface
		public void onClickOnJs() {
			// 显示错误
			InvitationActivity.this.runOnUiThread(new ShowCodeErrorRunnable(this));
		}

		@JavascriptInterface
		public void onClickOnJs(String code) {
			Logger.info(logTag, "code==" + code);
			// shareCode is set before the runnable is posted, so the UI-thread work sees the new
			// code.
			shareCode = code;
			InvitationActivity.this.runOnUiThread(new ShareViewRunnable(this));
		}
	}

    /***
	 * 当键盘按键按下的时候会回调此方法
	 * 
	 * @param keyCode
	 *            获取具体按下键的状态码
	 * @param event
	 * @return ture 不继续传递此事件。false 继续传递。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in stages. A visible share grid is hidden first. Once the grid is gone,
		// Back moves to the previous web page while WebView history remains. Only after that does
		// it reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& gridContainer.getVisibility() == View.VISIBLE) {
			gridContainer.setVisibility(View.GONE);
			return true;
		} else if (webView.canGoBack() && (keyCode == KeyEvent.KEYCODE_BACK)) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
