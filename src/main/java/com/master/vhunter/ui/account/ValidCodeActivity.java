/*
 * Verification-code screen for a phone number passed in the "to_Activity" extra. The send button
 * starts disabled with a 120-second countdown that initView schedules right away; a later tap
 * re-sends the code and restarts the countdown. The server checks the entered 4-digit code (reply
 * 5982), and on success the flow branches on the intent. When task_state is "bind_sns" it calls
 * MeRequest.unbindAccount; when isThirdRegister is set it runs the third-party registration;
 * otherwise it moves on to SetAccountActivity. A successful 0x76 reply broadcasts
 * "action_bind_sns" with a phone entry and closes the screen.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.view.ProDialog;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.me.bean.UserSnsInfo_Result;
import com.master.vhunter.ui.share.bean.SnsUserInfo;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Timer;
import java.util.TimerTask;

public class ValidCodeActivity extends BaseActivity implements RequestTask.RequestCallback {
    @Override
    public void initView() {
        super.initView();
        noCodeText = (TextView) findViewById(R.id.tvNoCode);
        codeInput = (EditText) findViewById(R.id.etCode);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        nextButton = (TextView) findViewById(R.id.tvNext);
        sendButton = (TextView) findViewById(R.id.tvSend);
        // totalSeconds is already 120 here, because field initialisers run when the object is
        // constructed, before onCreate, even though the fields are declared further down.
        String sendTimeText = String.format(getResources().getString(R.string.valid_send_time), totalSeconds);
        sendButton.setText(sendTimeText);
        sendButton.setEnabled(false);
        startCountdown();
    }

    private void bindClickListeners() {
        sendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void verifyCode() {
        code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastView.showToastLong(R.string.ToastVerificationCodeNull);
            codeInput.requestFocus();
        }
        else if (code.length() != 4) {
            ToastView.showToastLong(R.string.ToastVerificationCodeError);
            codeInput.requestFocus();
        }
        else {
        	// Only a 4-character code is sent, and the result comes back as request 5982 in
        	// onSuccess.
        	accountRequest.requestValidateCode(phoneNumber, code);
        }
    }

    /**
     * Forwards the incoming intent with all its extras, adds the verified code, and closes this
     * screen so that Back does not return to it.
     */
    private void goToSetAccount() { // 跳转到设置账号界面
        intent.setClass(this, SetAccountActivity.class);
        intent.putExtra("code", code);
        startActivity(intent);
        finish();
    }
    public String phoneNumber;
    public String code;
    public String sendCode;
    public TextView nextButton;
    public TextView phoneText;
    public TextView sendButton;
    public TextView noCodeText;
    /**
     * Uses the SNS user from the "RESULTBEAN" extra, or an empty one if that extra is absent. It
     * sends an empty password and the shop type of the session user, and the reply goes to
     * ValidCodeRequestListener.
     */
    public void bindSnsAccount() {
    	snsUser = (SnsUserInfo)intent.getSerializableExtra("RESULTBEAN");
    	if (snsUser == null) {
    		snsUser = new SnsUserInfo();
    	}
    	accountRequest.requestThirdRegister(snsUser, phoneNumber, code, "", UserSession.getUserInfo(this).ShopType, new ValidCodeRequestListener(this));
    }
    
    /**
     * The timer or task is created only when it is null. The first tick comes after one second and
     * then every second; java.util.Timer schedules a given TimerTask only once, and the task is
     * kept once created.
     */
    public void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new ValidCodeTimerTask(this);
        }
        if (timer != null && countdownTask != null) {
            timer.schedule(countdownTask, 1000, 1000);
        }
    }

    @Override
    public void initData() {
        super.initData();
        meRequest = new MeRequest(this);
        intent = getIntent();
        // The phone number arrives in the "to_Activity" extra and is shown with a +86 prefix.
        phoneNumber = intent.getStringExtra("to_Activity");
        isThirdRegister = intent.getBooleanExtra("isThirdRegister", false);   
        phoneText.setText("+86 " + phoneNumber);
        // The watcher gets the same 4-digit length that verifyCode checks.
        codeWatcher = new CodeInputWatcher(this, 4, codeInput);
        codeInput.addTextChangedListener(codeWatcher);
        codeInput.setKeyListener(new DigitsKeyListener(false, false));
        noCodeText.setText(String.format(getResources().getString(R.string.no_code),
				UserSession.getServicePhone(this)));

    }

    private AccountHelper accountRequest;
    private Intent intent;
    private EditText codeInput;
    private CodeInputWatcher codeWatcher;

    TimerTask countdownTask;
    SnsUserInfo snsUser;
    int totalSeconds = 120;// 定义倒计时 总的秒数
    int remainingSeconds = totalSeconds;// 定义倒计时剩余秒数
    /**
     * Cancelled and set to null in onDestroy; startCountdown creates a new one whenever it is
     * null.
     */
    Timer timer = new Timer();
    private boolean isThirdRegister = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountRequest = new AccountHelper(this);
        setContentView(R.layout.activity_valid_code);

        initView();
        bindClickListeners();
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

    private UMSocialService socialService = null;
    private ProDialog progressDialog = null;
    @Override
    public void onProgressUpdate(int curValue) {
    }

    @Override
    public Object onPreExecute(RequestParams requestParams) {
        return super.onPreExecute(requestParams);

    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        switch (requestParams.requestCode) {
            case 0x70:// 发送验证码
                ToastView.showToastLong(R.string.RighterActivityCodeSussce);
                break;
            case 0x76:// 绑定手机号
            	CommResBeanBoolean res  = (CommResBeanBoolean) result;
            	// Builds the phone entry to broadcast: OpenAuth 5, the phone label and drawable,
            	// and this phone number as the user id.
            	if (res.isResultSuccess()){
            		UserSnsInfo_Result r = new UserSnsInfo_Result();
            		r.OpenAuth = 5;
            		r.strOpenAuth = "\u624b\u673a";
            		r.drawResId = R.drawable.user_sns_info_tag_phone;
            		r.OpenUserID = phoneNumber;
            	
            		// This reads the field before the local intent below shadows it. When the
            		// value is "publish_job", the job publishing screen opens before this one
            		// finishes.
            		String value = intent.getStringExtra("to_value");
            		if(("publish_job").equals(value)){//发布职位
                   		publishJob();
                   	}
            		
            		Intent intent = new Intent("action_bind_sns");
            		intent.putExtra("RESULTBEAN", r);
            		sendBroadcast(intent);
            		finish();
            	}
                break;
            case 5982:// 验证验证码
            	// Any reply that is null or of another type is ignored without feedback.
            	if (result == null || !(result instanceof CommResBeanBoolean)) {
            		return;
            	}
            	
                CommResBeanBoolean codeRes = (CommResBeanBoolean) result;
                if (codeRes.isResultSuccess()) {
                	// task_state "bind_sns" takes priority over isThirdRegister; the 5 passed here
                	// matches the OpenAuth 5 that the 0x76 branch puts into its broadcast.
                	if("bind_sns".equals(getIntent().getStringExtra("task_state"))){
                		meRequest.unbindAccount(5, phoneNumber, "phone");
                	}else{
                		if(isThirdRegister){
                			bindSnsAccount();
                		}else{
                			goToSetAccount();
                		}
                	}
                }
                else { // 验证码不正确，请重新输入
                    ToastView.showToastLong(R.string.ToastVerificationCodeInvalid);
                    codeInput.requestFocus();
                }
                break;
        }
    }
    private MeRequest meRequest = null;
    private void publishJob()
    {
		Intent intent = new Intent(this,PublishJobActivity.class);
    	startActivity(intent);
    }
    @Override
    public void onError(RequestParams requestParams, Object errorException) {
    	super.onError(requestParams, errorException);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                verifyCode();
                break;
            case R.id.tvSend:
                // Re-sends the code and locks the button again; startCountdown reuses the existing
                // countdownTask when one is set.
                accountRequest.requestMobileCheck(phoneNumber, "true", "false");
                sendButton.setEnabled(false);
                sendButton.setBackgroundResource(R.drawable.comm_button_gray);
                startCountdown();
                break;
        }
    }
}
