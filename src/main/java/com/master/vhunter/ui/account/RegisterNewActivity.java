/*
 * Runs the second registration screen. It collects a phone number, password, 4-digit verification
 * code and optional invitation code, and passes them on to NewRegisterStep2Activity. Tapping the
 * verification row checks the phone number and shows a confirmation dialog. A successful response
 * with request code 112 greys out that row and starts a one-second timer. Submitting validates the
 * inputs, stores them in fields and calls AccountHelper.requestValidateCode. When the response
 * with request code 5982 reports success, those stored fields are packed into a RegisterBean for
 * the next step. Back navigation and the login link both restart LoginActivity in a cleared task.
 */
package com.master.vhunter.ui.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.AppUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.RegisterBean;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UmengUtil;
import com.master.vhunter.view.CommFilletView;
import com.master.vhunter.view.CommonDialog;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterNewActivity extends BaseActivity implements RequestTask.RequestCallback {
    private ImageView selectImage;
    private TextView agreementText;
    TextView verText;
    private TextView nextButton;
    private CommFilletView phoneView;
    private CommFilletView verCodeView;

    /**
     * Starts true, so the agreement counts as accepted until the user taps the check image;
     * submitRegister stops with a toast while it is false.
     */
    private boolean agreed = true;
    private CommFilletView passView;

    AccountHelper registerPresenter;

    private Intent intent;
    LinearLayout verLayout;
    private CommFilletView invCodeView;
    /**
     * Set in initView from shopType; it stays null when shopType is anything other than 0, 1 or 2.
     */
    private String selectedTitle;
    private int shopType;

    /**
     * These four are captured by submitRegister and read back in onSuccess, so the RegisterBean
     * carries the values as they were at submit time, not what the fields hold when the response
     * arrives.
     */
    public String phone;
    private String verCode;
    private String invCode;
    private String password;

    private String hunterTitle;
    private String bossTitle;
    private String talentTitle;

    private TextView loginText;
    private FilterListDialog updateChecker;

    public static float scaleRatio = 1.3846f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPresenter = new AccountHelper(this);
        setContentView(R.layout.activity_register_new);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        RegisterStep1Activity.hideRightButton(mLayoutTitle.getIBtnTitleRight());
        bossTitle = getString(R.string.me_role_boss3);
        hunterTitle = getString(R.string.hunter_list_title);
        talentTitle = getString(R.string.talent);
        selectImage = (ImageView) findViewById(R.id.ivSelect);
        agreementText = (TextView) findViewById(R.id.tvAgreement);
        loginText = (TextView) findViewById(R.id.tvLoginIntroduce);
        verText = (TextView) findViewById(R.id.tvVer);
        nextButton = (TextView) findViewById(R.id.tvNext);
        phoneView = (CommFilletView) findViewById(R.id.cfvPhone);
        verCodeView = (CommFilletView) findViewById(R.id.cfvVerCode);
        passView = (CommFilletView) findViewById(R.id.cfvPwd);
        invCodeView = (CommFilletView) findViewById(R.id.cfvInvCode);
        verLayout = (LinearLayout) findViewById(R.id.llVer);
        phoneView.setTitleText(AppUtil.getPhoneNumber(this));
        // DigitsKeyListener(false, false) accepts only the digits 0-9, with no sign and no decimal
        // point.
        verCodeView.getTextTitle().setKeyListener(new DigitsKeyListener(false, false));
        phoneView.getTextTitle().setKeyListener(new DigitsKeyListener(false, false));
        invCodeView.getTextTitle().setKeyListener(new DigitsKeyListener(false, false));
        // The 4 given to the verification-code watcher matches the exact length that
        // submitRegister requires.
        verCodeView.getTextTitle().addTextChangedListener(new CodeInputWatcher(4, verCodeView.getTextTitle()));
        invCodeView.getTextTitle().addTextChangedListener(new CodeInputWatcher(9, invCodeView.getTextTitle()));
        phoneView.getTextTitle().addTextChangedListener(new CodeInputWatcher(11, phoneView.getTextTitle()));

        nextButton.setOnClickListener(this);
        verLayout.setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        selectImage.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        loginText.setText(Html.fromHtml("<u>" + getString(R.string.login_logined) + "</u>"));

        // Kept in a field because goToLogin reuses this same intent, extras included, to launch
        // the login screen.
        intent = getIntent();
        // A missing "shopType" extra defaults to 1, which selects the boss title;
        // RegisterStep1Activity sends 0, 1 or 2.
        shopType = intent.getIntExtra("shopType", 1);
        updateChecker = new FilterListDialog(this);
        if (shopType == 0) {
            selectedTitle = hunterTitle;
        } else if (shopType == 1) {
            selectedTitle = bossTitle;
        } else if (shopType == 2) {
            selectedTitle = talentTitle;
        }

    }

    /**
     * 注册
     */
    private void submitRegister() {
        // The checks run in a fixed order: agreement, phone, password, then verification code.
        // Only the first failure shows a toast and focuses its field, so at most one message
        // appears per tap.
        if (!agreed) {
            ToastView.showToastShort(R.string.ToastToAgree);
            return;
        }
        UmengUtil.umengOnEvent(RegisterNewActivity.this,"reg_phonenumber");
        phone = phoneView.getTitleText();
        if (TextUtils.isEmpty(phone)) {
            ToastView.showToastLong(R.string.phoneNumNull);
            phoneView.getTextTitle().requestFocus();
        } else if (!TextValidator.checkPhone(phone)) {
            ToastView.showToastLong(R.string.phoneNumError);
            phoneView.getTextTitle().requestFocus();
        } else {
            password = passView.getPassText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastView.showToastLong(R.string.ToastPWDNull);
                passView.getTextPass().requestFocus();
            } else if (password.length() < 6) {
                ToastView.showToastLong(R.string.ToastPWDError);
                passView.getTextPass().requestFocus();
            } else if (password.length() > 12) {
                ToastView.showToastLong(R.string.ToastPWDError2);
                passView.getTextPass().requestFocus();

            } else {
                verCode = verCodeView.getTitleText().toString();
                if (TextUtils.isEmpty(verCode)) {
                    ToastView.showToastLong(R.string.ToastVerificationCodeNull);
                    verCodeView.getTextTitle().requestFocus();
                } else if (verCode.length() != 4) {
                    ToastView.showToastLong(R.string.ToastVerificationCodeError);
                    verCodeView.getTextTitle().requestFocus();
                } else {
                    // The invitation code is never validated and may be empty; it is stored only
                    // so that onSuccess can put it into the RegisterBean.
                    invCode = invCodeView.getTitleText().toString();
                    // Registration continues only in onSuccess; this method itself starts no
                    // activity.
                    registerPresenter.requestValidateCode(phone, verCode);
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK removes every activity in the
     * task, so the earlier registration step is not left underneath the login screen.
     */
    public void goToLogin() {
        intent.setClass(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    TimerTask timerTask;
    Timer timer = new Timer();
    int countdownTotal = 120;
    int countdownLeft = countdownTotal;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends the user to login with the task cleared, instead of returning to the
        // role-selection step.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * open timer , display countdown time
     */
    public void startCountdown() {
        // The timer is recreated if onDestroy has nulled it. The task is scheduled with a 1000 ms
        // initial delay and a 1000 ms period, so the first tick comes one second after the call.
        if (timer == null)
            timer = new Timer();
        if (timerTask == null) {
            timerTask = new RegisterNewTimerTask(this);
        }
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 1000, 1000);

        }
    }

    /**
     * Applies the same phone checks as submitRegister, then asks the user to confirm the number in
     * a dialog. What happens after the dialog buttons are pressed is handled by
     * RegisterNewDialogClickListener.
     */
    private void confirmPhone() {
        phone = phoneView.getTitleText();
        if (TextUtils.isEmpty(phone)) {
            ToastView.showToastLong(R.string.phoneNumNull);
            phoneView.getTextTitle().requestFocus();
        } else if (!TextValidator.checkPhone(phone)) {
            ToastView.showToastLong(R.string.phoneNumError);
            phoneView.getTextTitle().requestFocus();
        } else {

            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleText(R.string.RighterActivityConfirmation);

            dialog.setBtnLeft(R.string.sure);
            dialog.setBtnRight(getString(R.string.cancel));
            // The number is appended to the message so the user can see which phone the code would
            // go to.
            dialog.setMessage(getString(R.string.RighterActivityConfirmation1) + phone);
            dialog.setMsgGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            dialog.setOnClickListener(new RegisterNewDialogClickListener(this));
            dialog.show();
        }
    }


    @TargetApi(11)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iBtnBack:
                goToLogin();
                break;
            case R.id.tvNext:
                submitRegister();
                break;
            case R.id.tvLoginIntroduce:
                goToLogin();
                break;
            case R.id.llVer:// 获取验证码
                confirmPhone();
                break;

            case R.id.ivSelect:
                // Each tap flips agreed and swaps the check image to match, so the image always
                // shows the current state.
                if (agreed) {
                    agreed = false;
                    selectImage.setImageResource(R.drawable.register_mark_no);
                } else {
                    agreed = true;
                    selectImage.setImageResource(R.drawable.register_mark);
                }
                break;
            case R.id.tvAgreement:
                ToastView.showToastShort("协议");
                break;


        }

    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        // The request code identifies which request the response belongs to.
        switch (requestParams.requestCode) {
            // The result is cast to CommResBeanBoolean without a type check. On success, disabling
            // verLayout stops its clicks from reaching confirmPhone while the countdown runs.
            case 112:
                if (((CommResBeanBoolean) result).isCodeSuccess()) {
                    ToastView.showToastLong(R.string.RighterActivityCodeSussce);
                    verText.setBackgroundResource(R.drawable.register_cir_gray);
                    verText.setTextColor(getResources().getColor(R.color.commGray));
                    verLayout.setEnabled(false);
                    startCountdown();
                } else {
                    ToastView.showToastLong(R.string.User_already_exists);
                }
                break;
            case 5982:
                // The instanceof test also rejects a null result, so a null response shows
                // nothing.
                if (result != null && result instanceof CommResBeanBoolean) {
                    if (((CommResBeanBoolean) result).isResultSuccess()) {
                        RegisterBean to_bean = new RegisterBean();
                        to_bean.mobile = phone;
                        to_bean.password = password;
                        to_bean.validCode = verCode;
                        to_bean.invitecode = invCode;
                        Intent intent = new Intent(this, NewRegisterStep2Activity.class);
                        intent.putExtra("to_bean", to_bean);
                        // Request code 1 is the one onActivityResult checks before finishing this
                        // screen.
                        startActivityForResult(intent, 1);
                    } else {
                        ToastView.showToastLong(R.string.ToastVerificationCodeInvalid);
                        verCodeView.getTextTitle().requestFocus();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This screen closes only when step 2 returns RESULT_OK for request 1; a cancelled step 2
        // leaves the user here with the fields still filled.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further timer ticks after the activity is gone. Setting it to null
        // means a later startCountdown builds a fresh Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
