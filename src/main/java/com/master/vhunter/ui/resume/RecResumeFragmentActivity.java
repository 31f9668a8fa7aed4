/*
 * Hosts ResumeManagerFragment in the layout's content container, put there with a replace
 * transaction when the activity is created.
 */
package com.master.vhunter.ui.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class RecResumeFragmentActivity extends BaseActivity2 {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets a result through when it is RESULT_OK or carries data. It is passed to the Umeng
        // social SSO handler registered for that request code, so that sign-on flow gets its
        // callback; codes with no handler are ignored.
        if (resultCode == Activity.RESULT_OK || data != null) {
            UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_content_not_title_activity);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new ResumeManagerFragment();
        ft.replace(R.id.content, fragment);
        ft.commit();
    }

}
