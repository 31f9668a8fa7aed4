/*
 * Hosts a ContactsFragment in the content frame and passes activity results on to the Umeng social
 * SSO handler, so third-party login callbacks reach it.
 */
package com.master.vhunter.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

public class ContactsFragmentActivity extends BaseActivity2 {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on when the result is OK or carries data, so a cancelled result that
        // has data still reaches the handler.
        if (resultCode == RESULT_OK || data != null) {
            UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share")
                    .getConfig().getSsoHandler(requestCode);
            // Request codes with no registered SSO handler are ignored.
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_content_title_activity);

        FragmentTransaction transaction = this.getSupportFragmentManager()
                .beginTransaction();
        ContactsFragment mainFragment = new ContactsFragment();
        transaction.replace(R.id.content, mainFragment);
        transaction.commit();
    }
}
