/*
 * Hosts the resume info fragment in the content container, under a title bar whose right button
 * shares the resume. The fragment reads its resume from this activity's intent. Results from the
 * share SDK's SSO login are passed on in onActivityResult, as in the other resume screens.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.base.library.util.Logger;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * 人脉详情
 */
public class ResumeFullActivity extends BaseActivity2 {
    private ResumeDetailsMyInfoFragment infoFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null result goes to the share SDK's SSO handler for this request code, if one
        // exists.
        if (data != null) {
            /*
             * 使用SSO授权必须添加如下代码
			 */
            UMSsoHandler ssoHandler = UMServiceFactory
                    .getUMSocialService("com.umeng.share").getConfig()
                    .getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            Logger.debug("sns", "data=======" + data.getExtras());
        }
        Logger.debug("sns", "onActivityResult===requestCode====" + requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.now_auth_activity);
        super.initViews();
        titleBar.getTitleNameTv().setText(R.string.people_detail_title);
        titleBar.getIBtnTitleRight().setImageResource(R.drawable.job_details_share);
        titleBar.getIBtnTitleRight().setVisibility(View.VISIBLE);
        titleBar.getIBtnTitleRight().setOnClickListener(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        infoFragment = new ResumeDetailsMyInfoFragment();
        ft.replace(R.id.content, infoFragment);
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click this activity handles, after the base class has run, shares the resume the
        // fragment currently holds, which may still be null.
        infoFragment.share(this, infoFragment.resume);
    }
}
