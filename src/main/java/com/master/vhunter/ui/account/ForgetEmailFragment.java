/*
 * Collects an email address and asks the server to send a password-recovery email. Next validates
 * the input and calls requestEmailVerify. A successful CommResBeanBoolean response closes the host
 * activity, while a failed one leaves the form open with a retry toast.
 */
package com.master.vhunter.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;

/**
 * @Title: ForgetEmailFragment.java
 * @Package com.master.vhunter.ui.account
 * @Description: 忘记密码（邮箱找回密码）
 */
public class ForgetEmailFragment extends BaseFragment {
    private TextView btnNext;
    private CommInputBox emailInputBox;
    private String email;
    private AccountHelper accountApi;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        btnNext = (TextView) view.findViewById(R.id.tvNext);
        btnNext.setOnClickListener(this);
        emailInputBox = (CommInputBox) view.findViewById(R.id.etEmail);

        accountApi = new AccountHelper(this);
        emailInputBox.getEditText().setTextSize(14.0f);
        emailInputBox.getTextViewLeft().setTextSize(14.0f);
    }

    /**
     * Checks in order. An empty address shows a hint toast. A failed checkEmail only refocuses the
     * field, with no toast here. Only a valid address is sent.
     */
    private void submitEmail() {
        email = emailInputBox.getEditText().getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            ToastView.showToastLong(R.string.forget_email_email_hint);
            emailInputBox.getEditText().requestFocus();
        } else if (!TextValidator.checkEmail(email)) {
            emailInputBox.getEditText().requestFocus();
        } else {
            accountApi.requestEmailVerify(email);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                submitEmail();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initViews then binds the views and creates accountApi before
        // the view is returned.
        View view = inflater.inflate(R.layout.fragment_forget_email, null);
        initViews(view);
        return view;
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);
        // Results that are not CommResBeanBoolean are ignored.
        if (data instanceof CommResBeanBoolean) {
            CommResBeanBoolean codeResult = (CommResBeanBoolean) data;
            if (codeResult.isCodeSuccess()) {
                //发送成功
                ToastView.showToastShort(R.string.forget_email_text_success);
                // Success finishes the whole host activity, not just this fragment, so the phone
                // and email tabs close together.
                getActivity().finish();
            } else {
                //发送失败
                ToastView.showToastShort(R.string.auth_sumbit_again);
            }
        }
    }
}
