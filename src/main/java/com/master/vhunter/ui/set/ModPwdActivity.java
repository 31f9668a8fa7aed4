/*
 * Changes the login password. On a tap of the next button, both password fields are read, checked
 * for presence and a length of 6 to 12, and sent to the presenter. Each outgoing request passes
 * through PasswordEncryptor in onPreExecute. A successful reply logs the user out and closes the
 * page with RESULT_OK.
 */
package com.master.vhunter.ui.set;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.set.password.PasswordPresenter;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;

public class ModPwdActivity extends BaseActivity {
    private CommInputBox oldPwdBox;
    private CommInputBox newPwdBox;
    private TextView nextButton;
    private PasswordPresenter modPwdPresenter;

    /**
     * Hold the last values read in onClick: the old one is trimmed, the new one is kept as typed,
     * so spaces count toward its length.
     */
    private String oldPwd;
    private String newPwd;

    private void setListeners() {
        nextButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();

        oldPwdBox = (CommInputBox) findViewById(R.id.boxOldPwd);
        newPwdBox = (CommInputBox) findViewById(R.id.boxNewPwd);
        nextButton = (TextView) findViewById(R.id.tvNext);
        // The presenter is built here rather than in onCreate, so initView must run before any
        // click.
        modPwdPresenter = new PasswordPresenter(this);
        oldPwdBox.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdBox.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                oldPwd = oldPwdBox.getEditText().getText().toString().trim();
                newPwd = newPwdBox.getEditText().getText().toString();

                // Each check stops at its first failure with its own toast. Lengths are inclusive:
                // a 5-character password gets ToastPWDError, 6 to 12 pass, and 13 gets
                // ToastPWDError2. The same rules then apply to the new password.
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastView.showToastLong(R.string.mod_pwd_old_hint);
                    break;
                } else if (oldPwd.length() < 6) {
                    ToastView.showToastLong(R.string.ToastPWDError);
                    break;
                } else if (oldPwd.length() > 12) {
                    ToastView.showToastLong(R.string.ToastPWDError2);
                    break;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    ToastView.showToastLong(R.string.mod_pwd_new_hint);
                    break;
                } else if (newPwd.length() < 6) {
                    ToastView.showToastLong(R.string.ToastPWDError);
                    break;
                } else if (newPwd.length() > 12) {
                    ToastView.showToastLong(R.string.ToastPWDError2);
                    break;
                }
                modPwdPresenter.changePassword(oldPwd, newPwd);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_pwd);


        initView();
        // Must follow initView, which assigns nextButton, or the listener call would hit a null
        // field.
        setListeners();
    }

    @Override
    public void onError(RequestParams params, Object obj) {
        super.onError(params, obj);
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        // The params are handed to PasswordEncryptor before the base class sees them, for every
        // request this activity starts.
        PasswordEncryptor.encryptParams(params);
        return super.onPreExecute(params);
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        if (object instanceof CommResBeanBoolean) {
            CommResBeanBoolean data = (CommResBeanBoolean) object;
            // On success the session is ended via AccountHelper, RESULT_OK goes back to the caller
            // and the page closes; a failed result only shows a toast.
            if (data.isResultSuccess()) {
                AccountHelper.logout(this);
                setResult(Activity.RESULT_OK);
                ToastView.showToastShort(R.string.ToastPWDUpdataSussce);
                finish();
            } else {
                ToastView.showToastShort(R.string.ToastPWDModError);
            }
        }
    }
}
