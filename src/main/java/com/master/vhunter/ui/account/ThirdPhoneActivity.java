/*
 * Phone-binding screen for a user who arrives from a third-party login, creating the account
 * together with the SnsUserInfo passed in the intent. The user picks one of three identity types,
 * enters a phone number, requests a verification code, and then submits the code and a password.
 * Tapping the code area only validates the phone and shows a confirmation dialog. Once the send
 * reply (request 0x70) succeeds, the code area is greyed and disabled, and a java.util.Timer
 * drives a once-per-second countdown through ThirdPhoneCountdownTask. Registration goes through
 * AccountHelper with its own callback, and the timer is cancelled in onDestroy.
 */
package com.master.vhunter.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.AppUtil;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.share.bean.SnsUserInfo;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommFilletView;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.ImageTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 第三方注册，手机绑定页面
 * @see com.master.vhunter.ui.account.LoginActivity
 */
public class ThirdPhoneActivity extends BaseActivity {

	private TextView nextButton;
	private ImageTextView bossView, boleView, personnelView;
	private LinearLayout topLayout;
	private CommFilletView phoneView, codeView, passwordView;
	private Intent intent;
	/**
	 * This is -1 until an identity view is tapped; onClick sets 0 for itvBole, 1 for itvBoss and 2
	 * for itvPersonnel, and the value is sent with the registration.
	 */
	int identityType = -1;

	AccountHelper accountRequest;
	
	TextView verifyCodeButton;
    LinearLayout verCodeLayout;
  	String phone;
  	private String code;
  	String password;
  	/**
  	 * Created on the first start and then kept; java.util.Timer accepts a given TimerTask for
  	 * scheduling only once.
  	 */
  	TimerTask countdownTask;
  	int totalSeconds = 120;// 定义倒计时 总的秒数
  	/**
  	 * Initialised from totalSeconds when the activity object is constructed, so it starts at 120.
  	 */
  	int remainingSeconds = totalSeconds;// 定义倒计时剩余秒数
  	Timer timer = new Timer();
  	/**
  	 * A shared static request code: a screen started with it that returns RESULT_OK makes
  	 * onActivityResult finish this activity.
  	 */
  	public static int requestCode = 1;
  	SnsUserInfo snsUser;
  	
  	/**
  	 * Checks run in order and stop at the first failure, which shows a toast and focuses that
  	 * field. The phone must be present and accepted by TextValidator, the code exactly 4
  	 * characters long, and the password 6 to 12 characters long inclusive (5 or 13 are rejected, 6
  	 * and 12 accepted). Only when all checks pass is register called, using the phone, code and
  	 * password stored in the fields.
  	 */
  	private void validateAndSubmit() {
        phone = phoneView.getTitleText();
        if (TextUtils.isEmpty(phone)) {
            ToastView.showToastLong(R.string.phoneNumNull);
            phoneView.getTextTitle().requestFocus();
        }
        else if (!TextValidator.checkPhone(phone)) {
            ToastView.showToastLong(R.string.phoneNumError);
            phoneView.getTextTitle().requestFocus();
        }
        else {
        	code = codeView.getTitleText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastView.showToastLong(R.string.ToastVerificationCodeNull );
                codeView.getTextTitle().requestFocus();
            }
            else if (code.length() != 4) {
                ToastView.showToastLong(R.string.ToastVerificationCodeError);
                codeView.getTextTitle().requestFocus();
            }
            else {
            	password = passwordView.getPassText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastView.showToastLong(R.string.ToastPWDNull);
                    passwordView.getTextPass().requestFocus();
                }
                else if (password.length() < 6) {
                    ToastView.showToastLong(R.string.ToastPWDError);
                    passwordView.getTextPass().requestFocus();
                }
                else if (password.length() > 12) {
                    ToastView.showToastLong(R.string.ToastPWDError2);
                    passwordView.getTextPass().requestFocus();
                }
                else {
                	register();
                }
                
            }
        }
    }
	
    /**
     * Validates the phone in the same way as validateAndSubmit, then asks the user to confirm the
     * number; the dialog's listener is given this activity and acts on the answer.
     */
    private void confirmPhone() {
        phone = phoneView.getTitleText();
        if (TextUtils.isEmpty(phone)) {
            ToastView.showToastLong(R.string.phoneNumNull);
            phoneView.getTextTitle().requestFocus();
        }
        else if (!TextValidator.checkPhone(phone)) {
            ToastView.showToastLong(R.string.phoneNumError);
            phoneView.getTextTitle().requestFocus();
        }
        else {
            // 提示获取的手机号对不对
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleText(R.string.RighterActivityConfirmation);
            dialog.setBtnLeft(R.string.sure);
            dialog.setBtnRight(getString(R.string.cancel));
            dialog.setMessage(getString(R.string.RighterActivityConfirmation1) + phone);
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setOnClickListener(new ThirdPhoneDialogClickListener(this));
            dialog.show();
        }
    }
    
    /**
     * Sends the SNS user, phone, code, password and identityType gathered earlier; the reply goes
     * to the ThirdPhoneLoginCallback built here.
     */
    public void register() {
    	// 向服务器发起注册调用
    	accountRequest.requestThirdRegister(snsUser,phone,code,password,identityType,new ThirdPhoneLoginCallback(this));
    }
    
    /**
     * The timer and the task are both created lazily, and the timer is null again after onDestroy.
     * The first tick runs one second after scheduling and then every second. Because
     * java.util.Timer schedules a given TimerTask only once, the retained countdownTask can be
     * started only once per task instance.
     */
    public void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new ThirdPhoneCountdownTask(this);
        }
        if (timer != null && countdownTask != null) {
            timer.schedule(countdownTask, 1000, 1000);
        }
    }
    
    @Override
	public void initData() {
		super.initData();
		
		snsUser = (SnsUserInfo)intent.getSerializableExtra("SnsUserInfo");
		
		bossView.setTitleTextColor(getResources().getColor(R.color.commonBackgroundWhite));
		boleView.setTitleTextColor(getResources().getColor(R.color.commonBackgroundWhite));
		personnelView.setTitleTextColor(getResources().getColor(R.color.commonBackgroundWhite));
		bossView.getTextTitle().setTextSize(16);
		boleView.getTextTitle().setTextSize(16);
		personnelView.getTextTitle().setTextSize(16);
	}
	
	@Override
	public void initView() {
		super.initView();

		accountRequest = new AccountHelper(this);

		topLayout = (LinearLayout) findViewById(R.id.llTop);
		int screenWidth = ScreenUtil.getScreenWidth(this);
		// The top area's height is 10/14 of the screen width, with the integer division done
		// first: e.g. a width of 1080 px gives 1080 / 14 = 77, times 10 = 770 px.
		topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 14 * 10));

		nextButton = (TextView) findViewById(R.id.tvNext);
		bossView = (ImageTextView) findViewById(R.id.itvBoss);
		boleView = (ImageTextView) findViewById(R.id.itvBole);
		personnelView = (ImageTextView) findViewById(R.id.itvPersonnel);
		nextButton.setOnClickListener(this);
		bossView.setOnClickListener(this);
		boleView.setOnClickListener(this);
		personnelView.setOnClickListener(this);
		
		verifyCodeButton = (TextView) findViewById(R.id.tvVer);
	    nextButton = (TextView) findViewById(R.id.tvNext);
	    phoneView = (CommFilletView) findViewById(R.id.cfvPhone);
	    codeView = (CommFilletView) findViewById(R.id.cfvVerCode);
	    passwordView = (CommFilletView) findViewById(R.id.cfvPwd);
	    verCodeLayout = (LinearLayout) findViewById(R.id.llVer);
	    
	    // Prefills the number read from the device through AppUtil; the user can still edit it.
	    phoneView.setTitleText(AppUtil.getPhoneNumber(this));
	    
	    // Both fields accept digits only. The watchers get 4 for the code, the same length
	    // validateAndSubmit requires, and 11 for the phone.
	    codeView.getTextTitle().setKeyListener(new DigitsKeyListener(false, false));
	    phoneView.getTextTitle().setKeyListener(new DigitsKeyListener(false, false));
	    codeView.getTextTitle().addTextChangedListener(new CodeInputWatcher(4, codeView.getTextTitle()));
	    phoneView.getTextTitle().addTextChangedListener(new CodeInputWatcher(11, phoneView.getTextTitle()));

	    nextButton.setOnClickListener(this);
	    verCodeLayout.setOnClickListener(this);
	    
		// This is assigned last here but read in initData, so initView must run before initData,
		// and onCreate keeps that order.
		intent = getIntent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == ThirdPhoneActivity.requestCode) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvNext:
			// Submit is blocked until an identity has been chosen, since -1 would otherwise be
			// sent as the identity type.
			if(identityType > -1){//已选择身份类型
				validateAndSubmit();
			}else{
				ToastView.showToastShort(R.string.step1_null);
			}
			break;
		case R.id.llVer:
			confirmPhone();
			break;
		case R.id.itvBole:
			// Each identity view swaps all three images, so only the chosen one shows its selected
			// drawable.
			identityType = 0;
			bossView.setImage(R.drawable.step_master2);
			boleView.setImage(R.drawable.step_bole);
			personnelView.setImage(R.drawable.step_person2);
			break;
		case R.id.itvBoss:
			identityType = 1;
			bossView.setImage(R.drawable.step_master);
			boleView.setImage(R.drawable.step_bole2);
			personnelView.setImage(R.drawable.step_person2);
			break;
		case R.id.itvPersonnel:
			identityType = 2;
			bossView.setImage(R.drawable.step_master2);
			boleView.setImage(R.drawable.step_bole2);
			personnelView.setImage(R.drawable.step_person);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_phone);

		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens LoginActivity and closes this screen instead of returning to the screen below
        // it; the event is still passed on to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        	startActivity(new Intent(this, LoginActivity.class));
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
    public Object onPreExecute(RequestParams requestParams) {
        // Runs before each request that reports to this activity is executed, so its parameters
        // are encrypted by PasswordEncryptor before sending.
        PasswordEncryptor.encryptParams(requestParams);
        return super.onPreExecute(requestParams);
    }
    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
    	super.onSuccess(requestParams, result);
    	
    	switch (requestParams.requestCode) {
    	// This is the reply to the code send. On success the code button is greyed, its layout is
    	// disabled against repeat taps, and the countdown starts. Any non-success reply shows the
    	// user-already-exists message, whatever the cause.
    	case 0x70:// 发送验证码
    		CommResBeanBoolean vRes = (CommResBeanBoolean) result;
            if (vRes.isCodeSuccess()) {
            	ToastView.showToastLong(R.string.RighterActivityCodeSussce);
            	verifyCodeButton.setBackgroundResource(R.drawable.register_cir_gray);
            	verifyCodeButton.setTextColor(getResources().getColor(R.color.commGray));
            	verCodeLayout.setEnabled(false);
                startCountdown();
            }
            else {
                ToastView.showToastLong(R.string.User_already_exists);
            }
    		break;
		}
    }
}
