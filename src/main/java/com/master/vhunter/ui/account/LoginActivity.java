/*
 * Shows a login screen that sends an already signed-in user straight to the main screen, or else
 * lets them sign in with phone and password or through a social platform's OAuth flow. The first
 * launch of each new app version overlays a three-page intro pager in full screen, and the help
 * link on its last page starts the animated switch to the form. Phone logins go through
 * AccountHelper; this activity encrypts each request in onPreExecute and handles the reply in
 * onSuccess. Social logins call doOauthVerify, then onComplete fills the shared snsUserInfo and
 * fetchPlatformInfo requests the user's profile.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.AppUtil;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.base.library.util.ScreenUtil;
import com.base.library.view.MyViewPager;
import com.base.library.view.ProDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.SinaBean;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.adapter.ViewListPagerAdapter;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.SnsUserInfo;
import com.master.vhunter.ui.update.version.UpdateManager;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UmengUtil;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommFilletView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements SocializeListeners.UMAuthListener {
	public String savedText;
	private Intent launchIntent;
	AccountHelper accountManager;
	public static float heightRatio = 0.416F;
	private TextView registerButton, loginHelpText;
	public String phone;
	public String password;
	private RelativeLayout rootView;
	private CommFilletView phoneInput, passwordInput;
	private LinearLayout topLayout, bottomLayout;
	private ImageView topBackground;
	/**
	 * Counts back presses for the two-press exit in onKeyDown; dispatchTouchEvent resets it to 0
	 * on any touch.
	 */
	private int backPressCount;
	FrameLayout contentFrame;
	private ArrayList<View> introViews;
	private MyViewPager introPager;
	private View introView;
	private WindowManager.LayoutParams windowParams;
	private SharedPreferences preferences;
	Map<String, byte[]> imageBytes = new HashMap<>();
	boolean isFirst = true;
	/**
	 * Receives the empty message 0 that switchToLogin posts one second after the transition
	 * starts.
	 */
	Handler handler = new LoginHandler(this);
	/**
	 * Stays null until getSocialService first needs it, so the service is only created once a
	 * social action or activity result uses it.
	 */
	private UMSocialService socialService = null;

	/**
	 * Each page gets the given drawable as its background; only the page added with index 3 wires
	 * the help link, which is the way out of the intro.
	 */
	private void addIntroPage(int layout, int index) {
		introView = LayoutInflater.from(this).inflate(R.layout.introduce, null);
		if (index == 3) {
			loginHelpText = (TextView) introView.findViewById(R.id.tvLoginHelp);
			loginHelpText.setOnClickListener(this);
		}
		introView.setBackgroundResource(layout);
		introViews.add(introView);
	}

	/**
	 * Needs snsUserInfo to be non-null, which onComplete ensures before calling. Platforms outside
	 * these four keep the OpenAuth value that setOpenAuth gave in onComplete.
	 */
	private void fetchPlatformInfo(SHARE_MEDIA platform) {
		if (SHARE_MEDIA.TENCENT == platform) {
			snsUserInfo.OpenAuth = SnsUserInfo.SNS_STATE_TENCENT;
		} else if (SHARE_MEDIA.SINA == platform) {
			snsUserInfo.OpenAuth = SnsUserInfo.SNS_STATE_SINA;
		} else if (SHARE_MEDIA.QQ == platform) {
			snsUserInfo.OpenAuth = SnsUserInfo.SNS_STATE_QQ;

		} else if (SHARE_MEDIA.WEIXIN == platform) {
			snsUserInfo.OpenAuth = SnsUserInfo.SNS_STATE_WX;

		}
		// The profile result goes to LoginSocializeListener, not to this activity's onComplete.
		this.getSocialService().getPlatformInfo(this, platform,
				new LoginSocializeListener(this));
	}

	private void initState() {
	}

	private void readIntent() {
		launchIntent = getIntent();
	}

	private void showIntroIfNeeded() {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// windowParams must be read here, before enterFullScreen runs below, because
		// enterFullScreen changes and reapplies this object.
		windowParams = getWindow().getAttributes();
		// The stored version defaults to -1, so a fresh install always sees the intro. With a
		// stored 12 and a current 13 the intro shows; with both at 13 it is skipped.
		if (PreferenceUtils.getPreferences().getInt("alert", -1) < AppUtil
				.getVersionCode(this)) {
			UmengUtil.umengOnEvent(this, "promotion1");
			enterFullScreen();
			// The pages are only built when the list is empty, so a repeat call reuses the
			// existing views.
			if (CollectionUtil.isListEmpty(introViews)) {
				introViews = new ArrayList<View>();
				addIntroPage(R.drawable.introduce1, 1);
				addIntroPage(R.drawable.introduce2, 2);
				addIntroPage(R.drawable.introduce3, 3);
			}
			introPager = new MyViewPager(this);
			introPager.setMove(true);
			introPager.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			introPager.setMeasure(false);
			ViewListPagerAdapter adapter = new ViewListPagerAdapter(this,
					introViews);
			introPager.setAdapter(adapter);
			contentFrame = (FrameLayout) findViewById(R.id.flContent);
			contentFrame.setVisibility(View.VISIBLE);
			contentFrame.addView(introPager);
			int size = introViews.size();
			final LoginPageChangeListener listener = new LoginPageChangeListener(
					this);
			introPager.setOnPageChangeListener(listener);
			// The current version is saved as soon as the intro is shown, so it will not appear
			// again for this version even if the user leaves early.
			PreferenceUtils.getPreferences().edit()
					.putInt("alert", AppUtil.getVersionCode(this)).commit();
		}
	}

	private UMSocialService getSocialService() {
		if (this.socialService == null) {
			this.socialService = UMServiceFactory
					.getUMSocialService("com.umeng.login");
		}
		return this.socialService;
	}

	private ProDialog loadingDialog = null;

	/**
	 * Starts non-cancelable; onStart makes it cancelable for non-QQ platforms, and onPause and
	 * failed authorization cancel it.
	 */
	final ProDialog getLoadingDialog() {
		if (this.loadingDialog == null) {
			this.loadingDialog = new ProDialog(this);
			this.loadingDialog.setCancelable(false);
			this.loadingDialog.setMessage(R.string.pro_base_loading);
		}
		return this.loadingDialog;
	}

	/**
	 * Relies on windowParams being set by showIntroIfNeeded first.
	 */
	public void enterFullScreen() {
		windowParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(windowParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	public void openThirdPhone(SnsUserInfo info) {

		Intent intent = new Intent(this, ThirdPhoneActivity.class);
		intent.putExtra("SnsUserInfo", info);
		startActivity(intent);
	}

	/**
	 * Clears the same two flags that enterFullScreen sets, on the same cached windowParams.
	 */
	public void exitFullScreen() {
		windowParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(windowParams);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Inputs are trimmed before the checks. The checks run in order (empty phone, phone under 4
	 * characters, empty password, password under 6), and only the first failure shows a toast. For
	 * example, phone "123" gets the phone-length toast and focus moves back to the phone field.
	 */
	public void attemptLogin() {
		UmengUtil.umengOnEvent(this, "login");
		phone = phoneInput.getTitleText().trim();
		password = passwordInput.getPassText().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastView.showToastLong(R.string.phoneNumNull_new);
		} else if (phone.length() < 4) {
			ToastView.showToastLong(R.string.ToastPhoneError2);
			phoneInput.getTextTitle().requestFocus();
		} else if ("".equals(password)) {
			ToastView.showToastLong(R.string.ToastPWDNull);
		} else if (password.length() < 6) {
			ToastView.showToastLong(R.string.ToastPWDError);
		} else {
			accountManager.requestLogin(phone, password);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch between two back presses resets the count, so exiting needs two back presses
		// in a row.
		backPressCount = 0;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void initView() {
		super.initView();
		ProDialog pro = new ProDialog(this);
		// Runs before the form views are looked up, so the intro pager is added to flContent
		// first.
		showIntroIfNeeded();
		rootView = (RelativeLayout) findViewById(R.id.rlView);
		topBackground = (ImageView) findViewById(R.id.ivUpBg);
		topLayout = (LinearLayout) findViewById(R.id.llUpBg);
		bottomLayout = (LinearLayout) findViewById(R.id.llDownBg);
		// The top area's height follows the screen width. For example, a width of 1080 and a ratio
		// of 1.8 give 600.
		int height = (int) (ScreenUtil.getScreenWidth(this) / RegisterNewActivity.scaleRatio);

		topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		registerButton = (TextView) findViewById(R.id.tvRegister);
		phoneInput = (CommFilletView) findViewById(R.id.cfvPhone);
		passwordInput = (CommFilletView) findViewById(R.id.cfvPwd);
		phoneInput.getTextTitle().requestFocus();
		registerButton.setOnClickListener(this);
		findViewById(R.id.tvLogin).setOnClickListener(this);
		findViewById(R.id.tvForgetPwd).setOnClickListener(this);
		findViewById(R.id.ivWeixin).setOnClickListener(this);
		findViewById(R.id.ivQQ).setOnClickListener(this);
		findViewById(R.id.ivSina).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			UMSsoHandler ssoHandler = this.getSocialService().getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
			Logger.info("sns", "data=======" + data.getExtras());
		}
		Logger.info("sns", "onActivityResult===requestCode====" + requestCode);
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		Logger.info("sns", "onCancel()SHARE_MEDIA================" + platform);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvRegister:
			UmengUtil.umengOnEvent(this, "register1");
			startActivity(new Intent(this, RegisterNewActivity.class));
			finish();
			break;
		case R.id.tvLogin:
			attemptLogin();
			break;

		case R.id.tvForgetPwd:
			// Reuses the launch intent, so any extras this activity was started with are passed on
			// to the next screen.
			launchIntent.setClass(this, ForgetPasswordActivity.class);
			startActivity(launchIntent);
			break;
		case R.id.ivWeixin:
			UmengUtil.umengOnEvent(this, "wx_login");
			if (NetworkUtil.checkNetworkOrToast(LoginActivity.this)) {
				ShareHelper.configurePlatform(this, this.getSocialService(),
						SHARE_MEDIA.WEIXIN);
				this.getSocialService()
						.doOauthVerify(this, SHARE_MEDIA.WEIXIN, this);
			}
			break;
		case R.id.ivQQ:
			UmengUtil.umengOnEvent(this, "qq_login");
			if (NetworkUtil.checkNetworkOrToast(LoginActivity.this)) {
				ShareHelper.configurePlatform(this, this.getSocialService(),
						SHARE_MEDIA.QQ);
				this.getSocialService().doOauthVerify(this, SHARE_MEDIA.QQ,
						this);
			}
			break;
		case R.id.ivSina:
			UmengUtil.umengOnEvent(this, "wb_login");
			if (NetworkUtil.checkNetworkOrToast(LoginActivity.this)) {
				ShareHelper.configurePlatform(this, this.getSocialService(),
						SHARE_MEDIA.SINA);
				this.getSocialService().doOauthVerify(this, SHARE_MEDIA.SINA,
						this);
			}
			break;
		case R.id.tvLoginHelp:
			switchToLogin(false);
			break;
		}
	}

	/**
	 * Shared across the social callbacks. It is reused and reset with dismiss on each new
	 * authorization, then filled in before fetchPlatformInfo runs.
	 */
	SnsUserInfo snsUserInfo;

	@Override
	public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
		// 获取相关授权信息
		Logger.info("sns", "onComplete()之前================" + bundle);
		String uid = bundle != null ? bundle.getString("uid") : null;
		if ((bundle != null) && (!TextUtils.isEmpty(uid))) {
			ToastView.showToastShort(R.string.ToastAuthorizationSussce);

			if (snsUserInfo == null)
				snsUserInfo = new SnsUserInfo();
			else
				snsUserInfo.dismiss();
			snsUserInfo.setOpenAuth(platform);
			snsUserInfo.OpenUserID = uid;
			snsUserInfo.OpenToken = bundle.getString("access_token");
			fetchPlatformInfo(platform);
		} else {
			this.getSocialService().deleteOauth(this, SHARE_MEDIA.WEIXIN,
					new LoginDeleteOauthListener(this));
			ToastView.showToastShort(R.string.ToastAuthorizationError);
			getLoadingDialog().cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 启动时自动检查更新：新的数据版本由UpdateDBService载入筛选字典
		new UpdateManager(this).checkUpdate(false);
		if (UserSession.isLoggedIn(this)) {
			AccountHelper.startMainByType(this,
					UserSession.getUserInfo(this).ShopType, false);
		} else {
			setContentView(R.layout.activity_login);
			accountManager = new AccountHelper(this);
			readIntent();
			initView();
			initState();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		VhunterApp.getApp(this).dismissTask();
		ImageLoader.getInstance().clearMemoryCache();
		CollectionUtil.clearList(ImageOptions.loadedImages);
	}

	@Override
	public void onError(RequestParams task, Object _result) {
		super.onError(task, _result);
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		ToastView.showToastShort(R.string.ToastAuthorizationError);
		Logger.warn("sns", "onError()SocializeException================" + e);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (backPressCount == 0) {
				ToastView.showToastLong(R.string.ToastExit);
				backPressCount = 1;
				return true;
			} else if (backPressCount == 1) {
				finish();
				System.exit(0);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.getLoadingDialog().cancel();
	}

	@Override
	public Object onPreExecute(RequestParams task) {
		PasswordEncryptor.encryptParams(task);
		return super.onPreExecute(task);
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		if (platform != SHARE_MEDIA.QQ) {
			this.getLoadingDialog().setCancelable(true);
			this.getLoadingDialog().show();
		}
		Logger.debug("sns", "onStart()SHARE_MEDIA================" + platform);
	}

	@Override
	public void onSuccess(RequestParams task, Object result) {
		Logger.info("jiang", "onSuccess===-------");
		if (result instanceof UserInfo) {
			Logger.info("jiang", "UserInfo===-------");
			UserInfo userInfo = (UserInfo) result;
			if (userInfo.isCodeSuccess()) {
				UserInfo_Result userInfo_Result = userInfo.Result;
				if (userInfo_Result != null) {

					PreferenceUtils.getPreferences().edit()
							.putBoolean("al", true).commit();
					PreferenceUtils.getPreferences().edit()
							.putString("u", phone).commit();
					PreferenceUtils.getPreferences()
							.edit()
							.putBoolean("isTel", userInfo_Result.IsPrivate == false).commit();
					AccountHelper.onLoginSuccess(this, userInfo_Result, null,
							password, 0);
					LoginActivity.this.finish();
				}
			} else
				ToastView.showToastShort(R.string.ToastLoginError);
		}else if(result instanceof SinaBean){
			SinaBean bean = (SinaBean) result;
			if(bean.verified){
				AuthRequestManager manager = new AuthRequestManager(this);
				ImageLoader.getInstance().loadImage(bean.profile_image_url, new LoginImageLoadListener(this, bean, manager));
			}
		}
	}

	/**
	 * Sets zoom animations on the intro pager and the form, leaves full screen, and posts message
	 * 0 after 1000 ms so the handler can finish the transition.
	 */
	private void switchToLogin(boolean force) {
		UmengUtil.umengOnEvent(this, "end_promotion");
		introPager
				.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoom_out_long));
		rootView.setAnimation(AnimationUtils
				.loadAnimation(this, R.anim.zoom_in_long));
		exitFullScreen();
		handler.sendEmptyMessageDelayed(0, 1000);
	}

}
