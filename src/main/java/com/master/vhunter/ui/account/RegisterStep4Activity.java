/*
 * Shows the user agreement and, once agreed is true, submits the identity bean from step 3 and,
 * when a trade code came along, a profile update too. The replies come back through onSuccess and
 * onError, are sorted by request code 127 or 137, and are counted in checkSubmitDone. When every
 * expected submission has finished, the user info is refreshed. That UserInfo reply is stored in
 * the session and either returns RESULT_OK to step 3 or starts the main screen. agreed is
 * package-visible and is only read in this class.
 */
package com.master.vhunter.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo127;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.auth.bean.AuthUpBean;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.ScrollBottomScrollView;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户协议
 */
public class RegisterStep4Activity extends BaseActivity {
    private AuthRequestManager authPresenter;//认证请求管理
    TextView agreementTitle;//用户协议标题
    private TextView agreementText;//协议内容
    ScrollBottomScrollView scrollView;//滑动到底部组件
    private TextView nextText;//下一步按钮
    boolean agreed = false;//是否已同意协议标识符
    private boolean toAuth = false;//从认证跳转过来标识
    private AuthUpBean authBean = new AuthUpBean();//认证提交的bean
    private AccountHelper registerPresenter;//账户辅助类
    private String tradeCode;//行业code
    private UserInfo127 userInfo = new UserInfo127();//用户信息
    private boolean thirdType = false;//第三方认证标识
    private boolean roleChange = false;//切换角色标识
    /**
     * Counts finished submissions; it is reset to 0 when both the profile and the auth submissions
     * have finished.
     */
    private int submitCount = 0;//已完成的请求数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step4);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        RegisterStep1Activity.hideRightButton(mLayoutTitle.getIBtnTitleRight());
        agreementTitle = (TextView) findViewById(R.id.tvAgreement);
        scrollView = (ScrollBottomScrollView) findViewById(R.id.svText);
        nextText = (TextView) findViewById(R.id.tvNext);
        agreementText = (TextView) findViewById(R.id.tvText);
        agreementText.setText(R.string.step4_text1);
        nextText.setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
        scrollView
                .setScrollBottomListener(new RegisterStep4ScrollListener(this));
        agreementText
                .setOnTouchListener(new RegisterStep4TouchListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        authPresenter = new AuthRequestManager(this);
        registerPresenter = new AccountHelper(this);
        // Null or empty when step 3 had no trade to send; then only the auth submission is made.
        tradeCode = getIntent().getStringExtra("trade");
        thirdType = getIntent().getBooleanExtra("third_type", false);
        toAuth = getIntent().getBooleanExtra("isToAuth", false);
        // Replaces the empty bean from the field initializer with the one filled in step 3.
        authBean = (AuthUpBean) getIntent().getSerializableExtra("to_bean");
        roleChange = getIntent().getBooleanExtra("isRoleChange", false);
        // Any of the three entry modes changes the title and the button text.
        if (toAuth || thirdType || roleChange) {
            mLayoutTitle.setTitleName(R.string.regist_select_agreement);
            nextText.setText(R.string.step4_next2);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iBtnTitleRight:
                ToastView.showToastShort("????????");
                break;
            case R.id.iBtnBack:
                finishPage();
                break;
            case R.id.tvNext:
                if (agreed) {
                    // The profile is submitted only when a trade code was passed; the other
                    // profile fields are copied from the current session user.
                    if (!TextUtils.isEmpty(tradeCode)) {
                        UserInfo_Result uinfo = UserSession
                                .getUserInfo(RegisterStep4Activity.this);
                        userInfo.nickname = uinfo.NickName;
                        userInfo.curcompany = uinfo.CurCompany;
                        userInfo.curposition = uinfo.CurPosition;
                        userInfo.businessCode = tradeCode;
                        userInfo.functionCode = uinfo.FunctionCode;
                        userInfo.workPlaceCode = uinfo.WorkPlaceCode;
                        userInfo.startWorkDT = uinfo.StartWorkDT;
                        registerPresenter.submitProfile(userInfo);
                    }
                    Map<String, byte[]> photoMap = new HashMap<String, byte[]>();
                    // The photo bytes come straight from VhunterApp rather than from step 3's map,
                    // and are cleared there only after the main screen starts.
                    byte[] bytes = VhunterApp.getApp(this).bitmap;
                    photoMap.put("Scene.png", bytes);
                    authBean.mParamsFileByteMap = photoMap;
                    authPresenter.submitAuth(authBean);
                } else {
                    ToastView.showToastShort(R.string.step4_read);
                }
                break;
        }
    }

    /**
     * 结束页面
     */
    public void finishPage() {
        finish();
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        if (obj instanceof CommResBeanBoolean) {
            CommResBeanBoolean cb_bool = (CommResBeanBoolean) obj;
            // A successful 127 or 137 reply counts as one finished submission. A failed reply goes
            // through handleResult first, which may resubmit or count it, and a toast is shown.
            if (cb_bool.isCodeSuccess()) {
                switch (params.requestCode) {
                    case 127:
                        checkSubmitDone();
                        break;
                    case 137:
                        checkSubmitDone();
                        break;
                }
            } else {
                handleResult(params, obj);
                ToastView.showToastShort(R.string.auth_sumbit_again);
            }
        } else {
            if (obj instanceof UserInfo) {
                UserInfo info = (UserInfo) obj;
                if (info.isCodeSuccess()) {
                    // The refreshed user is stored both on the app object and in the session
                    // before leaving.
                    VhunterApp.getApp(RegisterStep4Activity.this).userInfo = info.Result;
                    UserSession.setUserInfo(RegisterStep4Activity.this,
                            info.Result);
                    if (toAuth) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        // Outside auth mode, the result is set, the "al" flag and isBossHelp are
                        // stored, and the main screen is started for type 1; this activity is not
                        // finished here.
                        PreferenceUtils.getPreferences().edit().putBoolean("al", true).commit();
                        VhunterApp.getApp(this).isBossHelp = true;
                        AccountHelper.startMainByType(RegisterStep4Activity.this, 1,
                                false);
                        VhunterApp.getApp(RegisterStep4Activity.this).bitmap = null;
                    }
                }
            }
        }
    }

    @Override
    public void onError(RequestParams params, Object obj) {
        super.onError(params, obj);
        handleResult(params, obj);
    }

    /**
     * Handles both error replies and unsuccessful success replies. A 127 reply with Code 110
     * resubmits the profile, and a 137 reply with Code 5 is counted as finished.
     */
    public void handleResult(RequestParams params, Object obj) {
        if (obj instanceof CommResBeanBoolean) {
            CommResBeanBoolean crbb = (CommResBeanBoolean) obj;
            switch (params.requestCode) {
                case 127:
                    switch (crbb.Code) {
                        case 110:
                            // 昵称后追加随机数后重新提交用户信息
                            UserInfo_Result uinfo = UserSession
                                    .getUserInfo(RegisterStep4Activity.this);
                            // Appends a random number from 0 to 9999 to the nickname, e.g. "Tom" +
                            // 4821 → "Tom4821", then resubmits; a repeat of Code 110 repeats this.
                            userInfo.nickname = uinfo.NickName + (int) (Math.random() * 10000);
                            userInfo.curcompany = uinfo.CurCompany;
                            userInfo.curposition = uinfo.CurPosition;
                            userInfo.businessCode = tradeCode;
                            userInfo.functionCode = uinfo.FunctionCode;
                            userInfo.workPlaceCode = uinfo.WorkPlaceCode;
                            userInfo.startWorkDT = uinfo.StartWorkDT;
                            registerPresenter.submitProfile(userInfo);
                            break;
                    }
                    break;
                case 137:
                    switch (crbb.Code) {
                        case 5:
                            checkSubmitDone();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 检测提交是否完成
     */
    public void checkSubmitDone() {
        // Without a trade code, only the auth submission is expected, so the first completion
        // already refreshes. With one, the first call leaves the count at 1 and waits, and the
        // second reaches 2, resets it and refreshes.
        submitCount++;
        if (TextUtils.isEmpty(tradeCode)) {
            registerPresenter.requestUserInfoRefresh();
        } else if (submitCount == 2) {
            submitCount = 0;
            registerPresenter.requestUserInfoRefresh();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page the same way as the title bar's back button.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishPage();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
