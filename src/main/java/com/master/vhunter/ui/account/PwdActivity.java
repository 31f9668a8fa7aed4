/*
 * Final password step of phone registration: the account arrives as "to_Activity" and the
 * verification code as "code". checkInput validates the two password fields and calls
 * AccountHelper.requestRegisterWithPosition, and onPreExecute hands each request's params to
 * PasswordEncryptor.encryptParams before the base class sees them. A UserInfo reply stores the
 * account in preferences; with Code 0 and a result it also saves the session and user record and
 * opens OpenShopActivity.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.myshop.OpenShopActivity;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

public class PwdActivity extends BaseActivity implements RequestTask.RequestCallback {

    public String verifyCode;
    public String account;
    public String password;
    public String confirmPassword;

    public TextView nextButton;

    private Intent intent;
    private EditText pwdEdit;
    private EditText confirmPwdEdit;

    private AccountHelper presenter;

    /**
     * A single watcher, built with 20 and pwdEdit, is attached to both password fields.
     */
    private CodeInputWatcher lengthWatcher;

    @Override
    public void initData() {
        super.initData();
        intent = this.getIntent();
        account = intent.getStringExtra("to_Activity");
        verifyCode = intent.getStringExtra("code");
        // Needs pwdEdit, which is why onCreate runs initView before initData.
        lengthWatcher = new CodeInputWatcher(20, pwdEdit);
        pwdEdit.addTextChangedListener(lengthWatcher);
        confirmPwdEdit.addTextChangedListener(lengthWatcher);
    }

    @Override
    public void initView() {
        super.initView();
        pwdEdit = (EditText) findViewById(R.id.etPwd);
        confirmPwdEdit = (EditText) findViewById(R.id.etPwdSure);
        nextButton = (TextView) findViewById(R.id.tvNext);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvNext:
                // The click proceeds only while the button shows the PwdActivityNext text; with
                // any other text, a tap does nothing.
                if (nextButton.getText().toString().equals(getString(R.string.PwdActivityNext).toString())) {
                    checkInput();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountHelper(this);
        setContentView(R.layout.activity_pwd);

        initView();
        bindClicks();
        initData();
    }

    @Override
    public void onError(RequestParams t, Object result) {
        super.onError(t, result);
    }

    @Override
    public Object onPreExecute(RequestParams t) {
        // Runs for every request this screen starts, before super.onPreExecute.
        PasswordEncryptor.encryptParams(t);
        return super.onPreExecute(t);
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public void onSuccess(RequestParams t, Object result) {
        super.onSuccess(t, result);
        if (result instanceof UserInfo) {
            // "u" and "al" are written as soon as the reply is a UserInfo, before Code is checked,
            // so they are stored even when Code is not 0.
            PreferenceUtils.getPreferences().edit().putString("u", account).commit();
            PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
            UserInfo res = (UserInfo) result;
            if (res.Code == 0) {
                UserInfo_Result r = res.Result;
                if (r != null) {
                    // Order kept here: user id preference, logged-in flag, OrmLiteHelper.release,
                    // then the session copy and the UserInfoDao save.
                    PreferenceUtils.getPreferences().edit().putString("u_id", r.UserID).commit();
                    UserSession.setLoggedIn(true);
                    OrmLiteHelper.release();
                    UserSession.setUserInfo(this, r);
                    UserInfoDao.saveUserInfo(r);

                    // This activity is not finished, so it stays beneath OpenShopActivity.
                    goToOpenShop(r);
                } else {
                    ToastView.showToastLong(R.string.ToastLoginError);
                    pwdEdit.requestFocus();
                }
            }
        }
    }

    private void bindClicks() {
        nextButton.setOnClickListener(this);
    }

    private void goToOpenShop(UserInfo_Result r) {
        // Reuses the incoming Intent: "to_Activity", which held the account string, now carries
        // the UserInfo_Result, and the other extras such as "code" remain.
        Intent intent = getIntent();
        intent.putExtra("to_Activity", r);
        intent.setClass(this, OpenShopActivity.class);
        startActivity(intent);
    }

    /**
     * Both fields must be non-empty and at least 6 characters long, and they must be equal. Focus
     * moves to the field that failed. Then the account is registered with the password and code.
     */
    private void checkInput() {
        password = pwdEdit.getText().toString();
        confirmPassword = confirmPwdEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastView.showToastLong(R.string.ToastPWDNull);
            pwdEdit.requestFocus();
        } else if (password.length() < 6) {
            ToastView.showToastLong(R.string.ToastPWDError);
            pwdEdit.requestFocus();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastView.showToastLong(R.string.ToastPWDNull);
            confirmPwdEdit.requestFocus();
        } else if (confirmPassword.length() < 6) {
            ToastView.showToastLong(R.string.ToastPWDError);
            confirmPwdEdit.requestFocus();
        } else if (!password.equals(confirmPassword)) {
            ToastView.showToastLong(R.string.ToastPWDInconsistent);
            pwdEdit.requestFocus();
        } else {
            presenter.requestRegisterWithPosition(account, password, null, verifyCode, null);
        }
    }
}
