/*
 * Resets the user's password after SMS verification. Tapping send asks the server to text a code
 * to the session's phone and starts a 120-second countdown; tapping next checks the entered code
 * and new password and requests the reset. onPreExecute encrypts every request's parameters before
 * they go out. In onSuccess, a boolean result logs the user out and closes the screen when it
 * succeeds. A UserInfo result instead stores the login with the new password, then logs out
 * through the app and finishes. The to_value extra only chooses the title and hint, between login
 * and payment password.
 */
package com.master.vhunter.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.set.password.PasswordPresenter;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改密码界面验证
 */
public class ModPwdValidateActivity extends BaseActivity {
	private EditText passwordEdit, password2Edit;
	private TextView nextButton, phoneText;
	TextView sendButton;

	int totalSeconds = 60 * 2;// 设置默认倒计时120秒
	int secondsLeft = totalSeconds;
	Timer timer = new Timer();
	private String phone;
	private String verifyCode;
	private PasswordPresenter passwordRequest;
	String newPassword;
	/** true:用户登陆密码的修改 */
	private boolean isLoginPwd;
	private AccountHelper accountRequest, sendRequest;


	private void bindClicks() {
		nextButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}
	
	TimerTask countdownTask;
	public void startCountdown() {
		// onDestroy sets timer to null, so a new Timer is made when needed; the task is created
		// once and kept in countdownTask.
		if (timer == null) {
			timer = new Timer();
		}
		if (countdownTask == null) {
			countdownTask = new CountdownTimerTask(this);
		}
		if (timer != null && countdownTask != null)
			timer.schedule(countdownTask, 1000L, 1000L);
	}

	@Override
	public void initView() {
		super.initView();
		passwordEdit = (EditText) findViewById(R.id.tvPassward);
		password2Edit = (EditText) findViewById(R.id.tvPassward2);
		nextButton = (TextView) findViewById(R.id.tvNext);
		phoneText = (TextView) findViewById(R.id.tvPhone);
		sendButton = (TextView) findViewById(R.id.tvSend);
		passwordRequest = new PasswordPresenter(this);
		accountRequest = new AccountHelper(this);
		sendRequest = new AccountHelper(this);
		isLoginPwd = getIntent().getBooleanExtra("to_value", true);
		if (isLoginPwd) {
			mLayoutTitle.setTitleName(R.string.set_pwd_title);
			password2Edit.setHint(R.string.set_pwd_hint_new);
		} else {
			mLayoutTitle.setTitleName(R.string.set_pwd_title2);
			password2Edit.setHint(R.string.set_pwd_hint_new_pay);
		}
		phone = UserSession.getUserInfo(this).MPhone;
		sendButton.setText(R.string.set_pwd_send_valid);
	}

	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvNext:
			// passwordEdit holds the SMS verification code here. Only the code is trimmed, so
			// spaces in the new password count toward its length.
			verifyCode = passwordEdit.getText().toString().trim();
			newPassword = password2Edit.getText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				ToastView.showToastLong(R.string.ToastVerificationCodeNull1);
				return;
			} else if (verifyCode.length() > 6 | verifyCode.length() < 4) {
				ToastView.showToastLong(R.string.ToastVerificationCodeError);
				return;
			}
			if (TextUtils.isEmpty(newPassword)) {
				ToastView.showToastLong(R.string.ToastPWDNull);
				return;
			} else if (newPassword.length() > 12 | newPassword.length() < 6) {
				ToastView.showToastLong(R.string.ToastPWDError);
				return;
			}

			accountRequest.requestPasswordReset(phone, verifyCode, newPassword);
			break;
		case R.id.tvSend:
			// 点击发送后发送验证码短信
			sendRequest.requestMobileCheck(phone, "true", "false");
			String prompt = String.format(getResources().getString(
					R.string.set_pwd_send_phone), phone);
			phoneText.setText(prompt);
			// The send button is disabled and grayed at once, so a code cannot be requested again
			// from it while the countdown runs.
			sendButton.setEnabled(false);
			sendButton.setBackgroundResource(R.drawable.comm_button_gray);
			startCountdown();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mod_pwd_validate);
		initView();
		bindClicks();
	}

	@Override
	protected void onDestroy() {
		// Cancelling and clearing the Timer stops further countdown ticks once the screen is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onError(RequestParams params, Object object) {

		super.onError(params, object);

	}

	@Override
	public Object onPreExecute(RequestParams params) {
		// Runs before every request made from this screen, so the phone, code and password are
		// passed through PasswordEncryptor before sending.
		PasswordEncryptor.encryptParams(params);
		return super.onPreExecute(params);
	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
		super.onSuccess(params, result);
		switch (params.requestCode) {
		case 112:// 验证码发送成功
			ToastView.showToastLong(R.string.RighterActivityCodeSussce);
			break;
		default:
			if(result instanceof CommResBeanBoolean){
				CommResBeanBoolean bean = (CommResBeanBoolean) result;
				if (bean.isResultSuccess()) {
					// On success the current session is logged out, RESULT_OK goes back to the
					// caller and the screen closes, so the user has to sign in again.
					AccountHelper.logout(this);
					setResult(RESULT_OK);
					ToastView.showToastShort(R.string.ToastPWDUpdataSussce);
					finish();
				} else {
					ToastView.showToastShort(R.string.ToastPWDModError);
				}
			}else if(result instanceof UserInfo){
				PreferenceUtils.getPreferences().edit()
				.putBoolean("al", true).commit();
				UserInfo userInfo = ((UserInfo) result);
				UserInfo_Result userInfoResult = userInfo.Result;
				if (userInfoResult != null) {
					// 将用户信息存入数据库、本地
					AccountHelper.onLoginSuccess(this, userInfoResult, null, newPassword, 0);
					// Keeps the soft keyboard hidden while the app-level logout runs and the
					// screen finishes.
					this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					VhunterApp.getInstance().logout(
							new LogoutCallback(this ,userInfoResult));
					finish();	
				}
			}
			break;
		}
	}

}
