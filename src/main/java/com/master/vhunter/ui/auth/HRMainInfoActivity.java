/*
 * Shows the HR user's identity-verification status and two entry rows. On create it requests the
 * current user. onSuccess caches that user in the app object and the session, sets a preference
 * flag, and binds the result, whose RoleType picks the auth row's text and button. Taps then lead
 * to re-verification through HRRegisterStep3Activity, to BossAuthPersonActivity, or to
 * HRBaseInfoActivity.
 */
package com.master.vhunter.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.HRRegisterStep3Activity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommImageTwoText;

public class HRMainInfoActivity extends BaseActivity {

    private CommImageTwoText authInfoView;
    private CommImageTwoText bossInfoView;
    UserInfo_Result userInfo;

    /**
     * Opens registration step 3 with isToAuth set, then finishes, so going back does not return to
     * this screen.
     */
    private void openRegisterStep3() {
        Intent intent = new Intent();
        intent.setClass(this, HRRegisterStep3Activity.class);
        intent.putExtra("isToAuth", true);
        startActivity(intent);
        finish();
    }

    public void bindUserInfo(UserInfo_Result result) {
        if (null != result) {

            userInfo = result;
            mLayoutTitle.getTitleNameTv().setText(result.NickName);
            // RoleType 0 shows the in-review text and 200 the verified text. -2 shows a rejection
            // with an orange retry button, and -1 shows "not verified". Any other value keeps the
            // layout's default text. The right button gets this activity as listener only for -2
            // and -1.
            if (result.RoleType == 0)
                authInfoView.getTextViewContent().setText(R.string.me_authing);
            else if (result.RoleType == 200)// 已认证
                authInfoView.getTextViewContent().setText("您的身份已认证");
            else if (result.RoleType == -2) {
                authInfoView.getTextViewContent().setText("身份认证不通过");
                authInfoView.getBtnRight().setText("重新认证");
                authInfoView.getBtnRight().setBackgroundResource(R.drawable.btn_ellipse_orange);
                authInfoView.getBtnRight().setOnClickListener(this);
            } else if (result.RoleType == -1) {
                authInfoView.getTextViewContent().setText("您还未认证");
                authInfoView.getBtnRight().setOnClickListener(this);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        authInfoView.getTextViewContent().setTextColor(
                getResources().getColor(R.color.comButtonNormal));
        AccountHelper accountModel = new AccountHelper(this);
        accountModel.requestCurrentUser();
    }

    @Override
    public void initView() {
        super.initView();
        authInfoView = (CommImageTwoText) findViewById(R.id.layoutAuthInfo);
        authInfoView.setOnClickListener(this);
        bossInfoView = (CommImageTwoText) findViewById(R.id.layoutBossInfo);
        bossInfoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 身份认证
            case R.id.layoutAuthInfo:
                // userInfo stays null until the reply is bound, so taps before then do nothing.
                if (userInfo != null) {
                    // 没认证或者认证失败
                    if (userInfo.RoleType < 0)
                        openRegisterStep3();
                    else if (userInfo.RoleType != 0) {
                        startActivity(new Intent(HRMainInfoActivity.this,
                                BossAuthPersonActivity.class));
                    }
                }
                break;
            // 创客基础信息
            case R.id.layoutBossInfo:
                Intent intent = new Intent();
                intent.setClass(this, HRBaseInfoActivity.class);
                startActivity(intent);
                break;
            // Reached only for -2 or -1, the two cases that attach this listener to the button.
            case R.id.btnRight:
                openRegisterStep3();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_main_info_activity);
        initView();
        initData();
    }

    @Override
    public void onSuccess(RequestParams tag, Object result) {
        super.onSuccess(tag, result);
        if (result instanceof UserInfo) {
            UserInfo info = (UserInfo) result;
            if (info.isCodeSuccess()) {
                bindUserInfo(info.Result);
                // Stores the fresh user, including RoleType, in the app-wide object and the
                // session, so other screens read the same values.
                VhunterApp.getApp(HRMainInfoActivity.this).userInfo = info.Result;
                UserSession.setUserInfo(HRMainInfoActivity.this, info.Result);
                PreferenceUtils.getPreferences().edit()
                        .putBoolean("al", true).commit();
            }
        }
    }

}
