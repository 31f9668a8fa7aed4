/*
 * Collects a new password, checks that it is non-empty and 6 to 12 characters after trimming, and
 * sends it through PasswordPresenter.resetPassword. The "to_value" extra, which defaults to true,
 * only chooses between two titles and hints; submission is the same either way. A
 * CommResBeanBoolean reply logs out, returns RESULT_OK and closes on success. A UserInfo reply
 * completes login with the entered password and starts an app-wide logout with LogoutCallback2.
 * Request params are encrypted before each request runs.
 */
package com.master.vhunter.ui.me;

import android.app.Activity;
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

/**
 * 设置、更改密码
 */
public class SetPwdActivity extends BaseActivity
{
    private EditText passwordInput;
    private TextView nextButton;
    private boolean isSetPwdMode;
    private PasswordPresenter setController;
    private AccountHelper accountController;
    /**
     * Kept after onClick so that onSuccess can pass the entered password to onLoginSuccess.
     */
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        initView();
        bindListeners();
    }

    @Override
    public void initView()
    {
        super.initView();
        isSetPwdMode = getIntent().getBooleanExtra("to_value", true);
        passwordInput = (EditText) findViewById(R.id.tvPassward);
        nextButton = (TextView) findViewById(R.id.tvNext);
        // Both presenters are created in initView, which onCreate runs before bindListeners, so a
        // click always finds them set.
        setController = new PasswordPresenter(this);
        accountController = new AccountHelper(this);
        if (isSetPwdMode)
        {
            mLayoutTitle.setTitleName(R.string.set_pwd_title);
            passwordInput.setHint(R.string.set_pwd_title);
        }
        else
        {
            mLayoutTitle.setTitleName(R.string.set_pwd_title2);
            passwordInput.setHint(R.string.set_pwd_title2);
        }
    }

    private void bindListeners()
    {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvNext: // 下一步
                // Trimming drops spaces at both ends. Example: "  abc123  " becomes "abc123",
                // which has length 6 and passes.
                password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(password))
                {
                    ToastView.showToastLong(R.string.ToastPWDNull);
                    return;
                }
                // Both bounds are inclusive: lengths 6 and 12 pass, while 5 and 13 are rejected
                // with ToastPWDError.
                if (password.length() < 6 | password.length() > 12)
                {
                    ToastView.showToastLong(R.string.ToastPWDError);
                    return;
                }
                setController.resetPassword(password);
                break;
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object responseObj)
    {
        super.onSuccess(params, responseObj);
        if (responseObj instanceof CommResBeanBoolean)
        {
            CommResBeanBoolean bean = (CommResBeanBoolean) responseObj;
            // Success here is judged by isResultSuccess. A failure shows ToastPWDModError and
            // keeps the screen open.
            if (bean.isResultSuccess())
            {
                // Logs out before returning RESULT_OK and closing.
                AccountHelper.logout(this);
                setResult(Activity.RESULT_OK);
                ToastView.showToastShort(R.string.ToastPWDUpdataSussce);
                finish();
            }
            else
            {
                ToastView.showToastShort(R.string.ToastPWDModError);
            }
        }
        else if (responseObj instanceof UserInfo)
        {
            // The "al" flag is written before the null check, so it is set even when Result is
            // null.
            PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
            UserInfo_Result result = ((UserInfo) responseObj).Result;
            if (result != null)
            {
                AccountHelper.onLoginSuccess(this, result, null, password, 0);
                // Keeps the soft keyboard hidden as the screen closes.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // The app-wide logout receives a LogoutCallback2 that holds this activity and the
                // login result.
                VhunterApp.getInstance().logout(new LogoutCallback2(this, result));
                finish();
            }
        }
    }

    @Override
    public void onError(RequestParams params, Object e)
    {
        super.onError(params, e);
    }

    @Override
    public Object onPreExecute(RequestParams params)
    {
        // encryptParams is applied to the params before the base class prepares the request.
        PasswordEncryptor.encryptParams(params);
        return super.onPreExecute(params);
    }
}
