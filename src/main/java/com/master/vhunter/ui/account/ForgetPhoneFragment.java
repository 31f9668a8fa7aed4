/*
 * Resets a password using a phone number and an SMS code. Tapping the code row validates the phone
 * and shows a confirmation dialog whose clicks go to ForgetPhoneDialogClickListener. A successful
 * 112 response greys the code button, disables the row and starts a one-second Timer running
 * ForgetPhoneTimerTask. Next validates phone, password and code in that order, stopping at the
 * first failure with a toast and focus, then sends requestResetPassword with its own
 * ForgetPhoneRequestListener. The timer and task are created lazily, and onDestroy drops both.
 */
package com.master.vhunter.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CommonDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Title: ForgetPhoneFragment.java
 * @Package com.master.vhunter.ui.account
 * @Description: 忘记密码（电话找回密码）
 */
public class ForgetPhoneFragment extends BaseFragment {
    private TextView btnNext;
    private String code;
    private CommInputBox codeInputBox;
    private String password;
    private CommInputBox pwdInputBox;
    String phone;
    private CommInputBox phoneInputBox;
    AccountHelper accountApi;
    TextView tvGetCode;
    /**
     * Clickable row for requesting a code; tvGetCode inside it is the part whose look changes
     * after a send.
     */
    LinearLayout llGetCode;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        llGetCode = (LinearLayout) view.findViewById(R.id.llVer);
        tvGetCode = (TextView) view.findViewById(R.id.tvVer);
        btnNext = (TextView) view.findViewById(R.id.tvNext);
        btnNext.setOnClickListener(this);
        phoneInputBox = (CommInputBox) view.findViewById(R.id.etPhone);
        pwdInputBox = (CommInputBox) view.findViewById(R.id.etPwd);
        codeInputBox = (CommInputBox) view.findViewById(R.id.etCode);
        llGetCode.setOnClickListener(this);
        // DigitsKeyListener(false, false) accepts only the digits 0 to 9, with no sign or decimal
        // point, for both the phone and code fields.
        phoneInputBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
        codeInputBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
        phoneInputBox.getEditText()
                .addTextChangedListener(new CodeInputWatcher(11, phoneInputBox.getEditText()));
        codeInputBox.getEditText().addTextChangedListener(new CodeInputWatcher(4, codeInputBox.getEditText()));
        accountApi = new AccountHelper(this);
        phoneInputBox.getEditText().setTextSize(14.0f);
        phoneInputBox.getTextViewLeft().setTextSize(14.0f);
        pwdInputBox.getEditText().setTextSize(14.0f);
        pwdInputBox.getTextViewLeft().setTextSize(14.0f);
        codeInputBox.getEditText().setTextSize(14.0f);
        codeInputBox.getTextViewLeft().setTextSize(14.0f);
    }

    /**
     * Declaration order matters: remainingSeconds copies countdownSeconds, which is already 120
     * because it is declared first.
     */
    int countdownSeconds = 120;
    int remainingSeconds = countdownSeconds;
    Timer timer = new Timer();
    TimerTask countdownTask;

    /**
     * Recreates the timer and task if onDestroy cleared them, then waits 1000 ms before the first
     * tick and repeats every 1000 ms. A TimerTask can be scheduled only once, so this must not run
     * again while countdownTask is still set. Disabling llGetCode before the call keeps repeat
     * taps on the row from reaching it.
     */
    public void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        }

        if (countdownTask == null) {
            countdownTask = new ForgetPhoneTimerTask(this);
        }

        if (timer != null && countdownTask != null) {
            timer.schedule(countdownTask, 1000, 1000);
        }

    }

    @Override
    public void onDestroy() {
        // Cancelling stops future ticks, and nulling both fields lets startCountdown build fresh
        // ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        countdownTask = null;
        super.onDestroy();
    }

    /**
     * Validation order, with each failure toasting and focusing its field: phone empty, phone
     * failing checkPhone, password empty, shorter than 6 or longer than 12, code empty, code
     * shorter than 4. For example, a 13-character password stops at the second length check with
     * ToastPWDError2.
     */
    private void submitResetPassword() {
        phone = phoneInputBox.getEditText().getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastView.showToastLong(R.string.phoneNumNull);
            phoneInputBox.getEditText().requestFocus();
        } else if (!TextValidator.checkPhone(phone)) {
            ToastView.showToastLong(R.string.phoneNumError);
            phoneInputBox.getEditText().requestFocus();
        } else {
            // Password length is checked after trimming, so "  abc123  " counts as 6 characters.
            password = pwdInputBox.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastView.showToastLong(R.string.ToastPWDNull);
                pwdInputBox.getEditText().requestFocus();
            } else if (password.length() < 6) {
                ToastView.showToastLong(R.string.ToastPWDError);
                pwdInputBox.getEditText().requestFocus();
            } else if (password.length() > 12) {
                ToastView.showToastLong(R.string.ToastPWDError2);
                pwdInputBox.getEditText().requestFocus();
            } else {
                code = codeInputBox.getEditText().getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastView.showToastLong(R.string.ToastVerificationCodeNull);
                    codeInputBox.getEditText().requestFocus();
                } else if (code.length() < 4) {
                    ToastView.showToastLong(R.string.ToastVerificationCodeError);
                    codeInputBox.getEditText().requestFocus();
                } else {
                    // Passes a dedicated ForgetPhoneRequestListener for this request's result;
                    // onSuccess below handles only request code 112.
                    accountApi.requestResetPassword(phone, code, password, new ForgetPhoneRequestListener(this));
                }
            }
        }

    }

    private void showSendCodeDialog() {
        phone = phoneInputBox.getEditText().getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastView.showToastLong(R.string.phoneNumNull);
            phoneInputBox.getEditText().requestFocus();
        } else if (!TextValidator.checkPhone(phone)) {
            ToastView.showToastLong(R.string.phoneNumError);
            phoneInputBox.getEditText().requestFocus();
        } else {
            // The message is the confirmation prompt followed directly by the entered phone, with
            // sure on the left button and cancel on the right.
            CommonDialog phoneDialog = new CommonDialog(getActivity());
            phoneDialog.setTitleText(R.string.RighterActivityConfirmation);
            phoneDialog.setBtnLeft(R.string.sure);
            phoneDialog.setBtnRight(getString(R.string.cancel));
            phoneDialog.setMessage(getString(R.string.RighterActivityConfirmation1) + phone);
            phoneDialog.setMsgGravity(Gravity.CENTER);
            phoneDialog.setOnClickListener(new ForgetPhoneDialogClickListener(this));
            phoneDialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvNext:
                submitResetPassword();
                break;
            case R.id.llVer:
                showSendCodeDialog();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_phone, null);
        initViews(view);
        return view;
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);
        switch (params.requestCode) {
            case 112:
                // This case expects data to be a CommResBeanBoolean; the cast has no type check.
                CommResBeanBoolean codeResult = (CommResBeanBoolean) data;
                if (codeResult.isCodeSuccess()) {
                    // 发送短信成功
                    ToastView.showToastLong(R.string.RighterActivityCodeSussce);
                    // The row is greyed and disabled before the countdown starts, so it can't
                    // request another code while the countdown runs.
                    tvGetCode.setBackgroundResource(R.drawable.register_cir_gray);
                    tvGetCode.setTextColor(getActivity().getResources().getColor(R.color.commGray));
                    llGetCode.setEnabled(false);
                    startCountdown();
                } else {
                    // 发送失败
                    ToastView.showToastLong(R.string.User_already_exists);
                }
                break;

            default:
                break;
        }
    }

}
