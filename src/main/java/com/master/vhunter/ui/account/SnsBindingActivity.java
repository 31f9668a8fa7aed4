/*
 * Asks for a phone number to bind, pre-filled from the device, confirms it in a dialog and, after
 * a successful reply, moves on to ValidCodeActivity. onCreate builds the views, attaches the
 * next-button listener and then runs initData. initData keeps the launching Intent so its extras
 * travel to the next screen. checkAndConfirm validates the number before any dialog appears, and
 * goToValidCode runs only from onSuccess.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.AppUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CommonDialog;

public class SnsBindingActivity extends BaseActivity implements RequestTask.RequestCallback {

    private TextView nextButton;
    private CommInputBox phoneBox;
    private CommInputBox areaBox;
    private Intent intent;
    AccountHelper presenter;
    private boolean enabled = true;

    /**
     * Set on each tap of next, before the dialog opens; goToValidCode forwards this value as
     * "to_Activity".
     */
    public String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountHelper(this);
        setContentView(R.layout.sns_binding_layout);
        initView();
        setListeners();
        initData();
    }

    private void setListeners() {
        this.nextButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        // The launch intent is kept and reused by goToValidCode, so any extras this screen
        // received are passed on.
        intent = getIntent();
        // Pre-fills the number from the device through AppUtil; the user can still edit it.
        phoneBox.getEditText().setText(AppUtil.getPhoneNumber(this));
    }

    @Override
    public void initView() {
        super.initView();

        // The title's back button is hidden and the title is padded left, so this screen offers no
        // title-bar way back.
        mLayoutTitle.getParentView().setPadding(getResources().getDimensionPixelSize(R.dimen.mainTitleMarginLeft), 0, 0, 0);
        mLayoutTitle.getIBtnTitleLeft().setVisibility(View.GONE);

        areaBox = (CommInputBox) findViewById(R.id.boxArea);
        areaBox.setIvLineVisiable(View.GONE);
        phoneBox = (CommInputBox) findViewById(R.id.boxPhone);
        // DigitsKeyListener(false, false) accepts digits only, with no sign and no decimal point.
        phoneBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
        phoneBox.getEditText().addTextChangedListener(new CodeInputWatcher(11, phoneBox.getEditText()));


        nextButton = (TextView) findViewById(R.id.tvNext);
        // Padding and text size are set here in code, so they take the place of whatever the
        // layout gives.
        phoneBox.getEditText().setPadding(0, 10, 0, 10);
        phoneBox.getEditText().setTextSize(14);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.tvNext:
                checkAndConfirm();

                break;
            default:
                break;
        }

    }

    /**
     * An empty number or one rejected by TextValidator.checkPhone shows a toast and refocuses the
     * field. Otherwise the dialog message is the confirmation text with the number appended.
     */
    private void checkAndConfirm() {
        phone = phoneBox.getEditText().getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastView.showToastLong(R.string.phoneNumNull);
            phoneBox.getEditText().requestFocus();
        } else if (!TextValidator.checkPhone(phone)) {
            ToastView.showToastLong(R.string.phoneNumError);
            phoneBox.getEditText().requestFocus();
        } else {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleText(R.string.RighterActivityConfirmation);
            dialog.setBtnLeft(R.string.sure);
            dialog.setBtnRight(getString(R.string.cancel));
            dialog.setMessage(getString(R.string.RighterActivityConfirmation1) + phone);
            dialog.setMsgGravity(Gravity.CENTER_HORIZONTAL |
                    Gravity.CENTER_VERTICAL);
            // Button handling is delegated to SnsBindingDialogClickListener. This activity only
            // reacts to the reply that arrives with request code 112.
            dialog.setOnClickListener(new SnsBindingDialogClickListener(this));
            dialog.show();
        }
    }

    /**
     * The kept intent is redirected with setClass and extended with the phone and isThirdRegister.
     * finish() removes this screen, so pressing back in ValidCodeActivity does not return here.
     */
    private void goToValidCode() {
        intent.setClass(this, ValidCodeActivity.class);
        intent.putExtra("to_Activity", phone);
        intent.putExtra("isThirdRegister", true);
        startActivity(intent);
        finish();
    }


    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        // Only request code 112 is handled; other replies are ignored. A failed result is reported as
        // the user already existing.
        switch (params.requestCode) {
            case 112:
                // The reply for code 112 is assumed to be a CommResBeanBoolean; the cast fails for
                // any other type.
                CommResBeanBoolean resBean = (CommResBeanBoolean) object;
                if (resBean.isCodeSuccess()) {
                    ToastView.showToastLong(R.string.RighterActivityCodeSussce);
                    goToValidCode();
                } else {
                    ToastView.showToastLong(R.string.User_already_exists);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    /**
     * Params reach the base class unchanged; unlike SetAccountActivity, there is no
     * PasswordEncryptor step.
     */
    @Override
    public Object onPreExecute(RequestParams params) {
        return super.onPreExecute(params);
    }

}
