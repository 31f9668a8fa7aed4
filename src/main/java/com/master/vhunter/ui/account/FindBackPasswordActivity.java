/*
 * Resets a password by SMS code for the phone number passed in the "username" intent extra.
 * Opening the screen starts a 60-second CountdownTask, and each 112 success response starts
 * another one on the same timer. Submitting checks the phone, code and new password, then calls
 * requestPasswordReset. A 7 response whose Result parses as true returns to LoginActivity. Request
 * parameters go through PasswordEncryptor.encryptParams in onPreExecute, and destroying the
 * activity cancels the timer.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Title: FindBackPasswordActivity.java
 * @Description: 重置密码
 */
public class FindBackPasswordActivity extends BaseActivity {
    private TextView tvPhoneNumber;
    private EditText etIdentifyCode;
    private EditText etNewPassword;
    private AccountHelper accountApi;
    private Button btnFindBack;
    Button btnSendAgain;
    private TextView tvNoCodeHint;
    /**
     * Phone number from the launching intent; it is shown with a "+86 " prefix and checked with
     * checkPhone before each request is sent.
     */
    String username;

    @Override
    public void initData() {
        super.initData();
        username = getIntent().getStringExtra("username");
        tvPhoneNumber.setText("+86 " + username);
        // Fills the no-code hint's format placeholder with the service phone from UserSession.
        tvNoCodeHint.setText(String.format(getResources().getString(R.string.no_code), UserSession.getServicePhone(this)));
    }

    @Override
    public void initView() {
        super.initView();
        accountApi = new AccountHelper(this);
        tvNoCodeHint = (TextView) findViewById(R.id.tvNoCode);
        tvPhoneNumber = (TextView) findViewById(R.id.tvLoginCode);
        etIdentifyCode = (EditText) findViewById(R.id.etIdentifyCode);
        etNewPassword = (EditText) findViewById(R.id.etNewPWD);
        btnFindBack = (Button) findViewById(R.id.btnFindBack);
        btnFindBack.setOnClickListener(this);
        btnSendAgain = (Button) findViewById(R.id.btnSendAgain);
        btnSendAgain.setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        // Counts from 60 with a tick every 1000 ms, the first immediately. countdownTimer is
        // already set here because field initializers run before onCreate calls initView.
        countdownTimer.schedule(new CountdownTask(60), 0, 1000);
    }

    private Timer countdownTimer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findback_password_activity);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String identifyCode;
        // Read on every click, though only the submit branch uses it.
        String strPwd = etNewPassword.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iBtnBack:
                startActivity(new Intent(this, LoginActivity.class));
                finish();

                break;
            case R.id.btnSendAgain:
                //点击发送验证码
                if (TextValidator.checkPhone(username)) {
                    accountApi.requestMobileCheck(username, "true", "false");
                }

                break;
            case R.id.btnFindBack:
                //点击提交
                identifyCode = etIdentifyCode.getText().toString().trim();
                // An invalid username makes this branch do nothing; otherwise an empty code or
                // password stops with a toast before the reset request.
                if (TextValidator.checkPhone(username)) {

                    if (TextUtils.isEmpty(identifyCode)) {
                        ToastView.showToastLong("验证码不能为空!");
                        return;
                    }
                    if (TextUtils.isEmpty(strPwd)) {
                        ToastView.showToastLong("新密码不能为空!");
                        return;
                    }

                    accountApi.requestPasswordReset(username, identifyCode, strPwd);
                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);

        switch (params.requestCode) {
            case 112:
                //发送验证码成功
                ToastView.showToastLong("验证码下发成功。");
                // Each successful send schedules a new CountdownTask on the same timer, alongside
                // any earlier one still scheduled.
                countdownTimer.schedule(new CountdownTask(60), 0, 1000);

                break;
            case 7:
                if (data instanceof CommResBeanBoolean) {
                    CommResBeanBoolean codeResult = (CommResBeanBoolean) data;
                    // Boolean.parseBoolean is true only for "true" in any letter case, so a null
                    // or any other Result string counts as failure.
                    if (Boolean.parseBoolean(codeResult.Result)) {
                        ToastView.showToastShort("修改密码成功!");
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    } else {
                        ToastView.showToastShort("修改密码失败!");
                    }
                }
                break;

            default:
                break;

        }

    }

    @Override
    public Object onPreExecute(RequestParams params) {
        // Each request passing through this hook has its parameters run through
        // PasswordEncryptor.encryptParams before the base class handles it.
        PasswordEncryptor.encryptParams(params);
        return super.onPreExecute(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further countdown ticks once the activity is destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Each tick posts a CountdownRunnable holding this task to the UI thread, where it can reach
     * the task's seconds value and the outer activity.
     */
    class CountdownTask extends TimerTask {
        final FindBackPasswordActivity activity = FindBackPasswordActivity.this;
        int seconds = 60;

        public CountdownTask(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public void run() {
            runOnUiThread(new CountdownRunnable(this));
        }

    }
}
