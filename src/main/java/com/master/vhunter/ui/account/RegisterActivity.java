/*
 * First registration screen: the user enters a phone number, must keep the agreement ticked (it
 * starts ticked) and confirms the number in a CommonDialog whose buttons are handled by
 * RegisterMobileCheckClickListener. A reply with request code 112 either opens ValidCodeActivity
 * with the phone and closes this screen, or reports that the user exists. With "task_state" set to
 * "bind_sns", the title changes, both title buttons are hidden and a bind dialog appears at once.
 * The title's right button switches to LoginActivity.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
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
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CommonDialog;

public class RegisterActivity extends BaseActivity implements RequestTask.RequestCallback {

    /**
     * Set by checkPhoneAndConfirm before the confirm dialog shows, and read again by
     * goToValidCode.
     */
    public String phone;
    AccountHelper presenter;
    private Intent intent;
    private CommInputBox phoneBox;
    private CommInputBox areaBox;
    private TextView nextButton;
    private TextView agreementText;
    private ImageView agreeCheck;

    /**
     * Starts true; the tvSelect toggle flips it, and tvNext only continues while it is true.
     */
    private boolean agreed = true;

    private void hideAreaLine() {
        areaBox.setIvLineVisiable(View.GONE);
    }

    private void bindClicks() {
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        agreeCheck.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        areaBox.setOnClickListener(this);
    }

    /**
     * The phone must be non-empty and pass TextValidator.checkPhone; each failure shows a toast
     * and refocuses the phone field. Only then is the confirm dialog built, with the number
     * appended to its message.
     */
    private void checkPhoneAndConfirm() {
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
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setOnClickListener(new RegisterMobileCheckClickListener(this));
            dialog.show();
        }
    }

    /**
     * Reuses the incoming Intent, so extras such as "task_state" reach ValidCodeActivity; finish
     * removes this screen from the back stack.
     */
    private void goToValidCode() {
        intent.setClass(this, ValidCodeActivity.class);
        intent.putExtra("to_Activity", phone);
        startActivity(intent);
        finish();
    }

    public void showSnsBindDialog() {
        CommDialogBlue bindDialog = new CommDialogBlue(this);
        bindDialog.setMessage(R.string.sns_bind_text_public_job);
        bindDialog.setBtnLeft(R.string.sure);
        bindDialog.setMsgGravity(Gravity.CENTER);
        bindDialog.setBtnRight(R.string.cancel);
        // The listener receives both this activity and the dialog it handles.
        bindDialog.setOnClickListener(new RegisterDialogClickListener(this, bindDialog));
        bindDialog.show();
    }

    @Override
    public void initData() {
        super.initData();
        intent = this.getIntent();
        // Calling equals on the constant means a missing extra simply fails the test.
        if ("bind_sns".equals(getIntent().getStringExtra("task_state"))) {
            mLayoutTitle.getTitleNameTv().setText(R.string.sns_bind_title);
            mLayoutTitle.getIBtnTitleRight().setVisibility(View.GONE);
            mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
            showSnsBindDialog();
        }
        // Prefills the field from AppUtil.getPhoneNumber; this runs even after the bind dialog has
        // been shown.
        phoneBox.getEditText().setText(AppUtil.getPhoneNumber(this));
    }

    @Override
    public void initView() {
        super.initView();
        agreeCheck = (ImageView) findViewById(R.id.tvSelect);
        areaBox = (CommInputBox) findViewById(R.id.boxArea);
        phoneBox = (CommInputBox) findViewById(R.id.boxPhone);
        // DigitsKeyListener(false, false) accepts digits only, with no sign and no decimal point;
        // the watcher is built with 11 and this field.
        phoneBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
        phoneBox.getEditText().addTextChangedListener(new CodeInputWatcher(11, phoneBox.getEditText()));
        agreementText = (TextView) findViewById(R.id.tvAgreement);
        nextButton = (TextView) findViewById(R.id.tvNext);

        phoneBox.getEditText().setPadding(0,10,0,10);
        phoneBox.getEditText().setTextSize(14);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvNext:
                if (agreed) {
                    checkPhoneAndConfirm();
                } else {
                    ToastView.showToastShort(R.string.ToastToAgree);
                }
                break;
            case R.id.btnTitleRight:
                // intent is set in initData, so these onClick branches rely on initData having
                // already run in onCreate.
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tvSelect:
                // Unticking greys the next button as well, and ticking again restores its normal
                // background.
                if (agreed) {
                    agreeCheck.setBackgroundResource(R.drawable.registe_select_no);
                    agreed = false;
                    nextButton.setBackgroundResource(R.color.comButtonNoPress);
                } else {
                    agreeCheck.setBackgroundResource(R.drawable.registe_select);
                    agreed = true;
                    nextButton.setBackgroundResource(R.drawable.comm_button_background);
                }
                break;
            case R.id.tvAgreement:
                // Changes the reused Intent's target but does not finish; goToValidCode and the
                // login branch set the target again before use.
                intent.setClass(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AccountHelper(this);
        setContentView(R.layout.activity_register);

        initView();
        // Must follow initView, because it uses areaBox, which initView looks up.
        hideAreaLine();
        bindClicks();
        initData();
    }

    @Override
    public void onError(RequestParams t, Object result) {
        super.onError(t, result);
    }

    @Override
    public Object onPreExecute(RequestParams t) {
        return super.onPreExecute(t);
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public void onSuccess(RequestParams t, Object result) {
        super.onSuccess(t, result);
        // Dispatches on the request code, and only 112 is handled. Its result is cast to
        // CommResBeanBoolean, and any non-success code is reported as an existing user.
        switch (t.requestCode) {
            case 112:
                CommResBeanBoolean bean = (CommResBeanBoolean) result;
                if (bean.isCodeSuccess()) {
                    ToastView.showToastLong(R.string.RighterActivityCodeSussce);
                    goToValidCode();
                } else {
                    ToastView.showToastLong(R.string.User_already_exists);
                }
                break;
        }
    }
}
