/*
 * Shows an employer's verification status and links to the verification and company-info screens.
 * onCreate builds the views, then initData asks AccountHelper for the current user. The reply
 * arrives through onSuccess, which fills the title and status text via showRoleStatus and caches
 * the user in VhunterApp, UserSession and preferences. The cached userResult then decides where a
 * tap on the status row leads. The company row instead checks the EntId held by UserSession.
 */
package com.master.vhunter.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.RegisterStep3Activity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.job.BossInfoActivity;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommImageTwoText;

public class BossMainInfoActivity extends BaseActivity {
    private CommImageTwoText authInfoView;
    private CommImageTwoText bossInfoView;
    /**
     * Holds the last user reply. It stays null until the first successful response, so taps on the
     * status row before then do nothing.
     */
    UserInfo_Result userResult;

    /**
     * Opens RegisterStep3Activity with the isToAuth flag and finishes this screen, so going back
     * from registration does not return here.
     */
    private void startAuthRegister(){
        Intent intent = new Intent();
        intent.setClass(BossMainInfoActivity.this,RegisterStep3Activity.class);
        intent.putExtra("isToAuth",true);
        startActivity(intent);
        finish();
    }

    /**
     * Null input is ignored. The title shows NickName and RoleType picks one status text. Only -2
     * and -1 attach this activity as the right button's listener, so btnRight in onClick can fire
     * only in those states. Any other value, e.g. 5, changes nothing beyond the title and
     * userResult.
     */
    public void showRoleStatus(UserInfo_Result result)
    {
        if(result!=null)
        {
            userResult = result;
            mLayoutTitle.getTitleNameTv().setText(result.NickName);
            if (result.RoleType == 0)
            {
                authInfoView.getTextViewContent().setText(R.string.me_authing);
            }
            else if (result.RoleType == 100)
            {
                authInfoView.getTextViewContent().setText("已认证成为企业雇主");
            }
            else if (result.RoleType == 101)
            {
                authInfoView.getTextViewContent().setText("已认证成为个人雇主");
            }
            else if (result.RoleType == -2)
            {
                authInfoView.getTextViewContent().setText("身份认证不通过");
                authInfoView.getBtnRight().setText("重新认证");
                authInfoView.getBtnRight().setBackgroundResource(R.drawable.btn_ellipse_orange);
                authInfoView.getBtnRight().setOnClickListener(this);
            }
            else if (result.RoleType == -1)
            {
                authInfoView.getTextViewContent().setText("您还未认证");
                authInfoView.getBtnRight().setOnClickListener(this);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
         // initView must already have run, since authInfoView is read here. The request's reply
         // comes back later through onSuccess.
         authInfoView.getTextViewContent().setTextColor(getResources().getColor(R.color.comButtonNormal));
         new AccountHelper(this).requestCurrentUser();
    }

    @Override
    public void initView() {
        super.initView();
        authInfoView = ((CommImageTwoText)findViewById(R.id.layoutAuthInfo));
        authInfoView.setOnClickListener(this);
        bossInfoView = ((CommImageTwoText)findViewById(R.id.layoutBossInfo));
        bossInfoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // Branches on the cached RoleType. Any negative value restarts verification, 100 and
            // 101 open two different detail screens, and 0 does nothing.
            case R.id.layoutAuthInfo:
                if (userResult!=null)
                {
                    if(userResult.RoleType<0)
                    {
                        startAuthRegister();
                    }
                    else if(userResult.RoleType==100)
                    {
                        startActivity(new Intent(this,BossAuthEntActivity.class));
                    }
                    else if(userResult.RoleType==101)
                    {
                        startActivity(new Intent(this,BossAuthPersonActivity.class));
                    }

                }
                break;
            case R.id.layoutBossInfo:
                Intent intent = new Intent();
                // An empty EntId and "0" both count as no company. In that case BossInfoActivity
                // opens with type 2 and a toast asks the user to complete the company information.
                if (TextUtils.isEmpty(UserSession.getUserInfo(this).EntId) || "0".equals(UserSession.getUserInfo(this).EntId)) {
                    intent.setClass(BossMainInfoActivity.this, BossInfoActivity.class);
                    intent.putExtra("type",2);
                    ToastView.showToastLong("企业信息不完整，请填写完整信息。");
                }
                else{
                    intent.setClass(BossMainInfoActivity.this, BossEntInfoActivity.class);
                }
                startActivity(intent);
                break;
            // Reachable only after showRoleStatus attached the listener for RoleType -2 or -1.
            case R.id.btnRight:
            	startAuthRegister();
                break;
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_main_info_activity);
        // initView has to precede initData because initData uses the views that initView looks up.
        initView();
        initData();
    }

    @Override
    public void onSuccess(RequestParams request, Object data) {
        super.onSuccess(request, data);
        // Only UserInfo replies with a success code are handled here; anything else goes only to
        // the base class.
        if((data instanceof UserInfo)){
            UserInfo result = (UserInfo)data;
            if(result.isCodeSuccess()){
                showRoleStatus(result.Result);
                // 更新个人信息
            	VhunterApp.getApp(this).userInfo = result.Result;
                UserSession.setUserInfo(this, result.Result);
            	PreferenceUtils.getPreferences().edit().putBoolean("al",true).commit();
            }
        }
    }
}
