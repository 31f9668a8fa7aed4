/*
 * Host activity that places one MyShopFragment in R.id.content and relays activity results to the
 * UMeng SSO handler for social sign-in. It also shows a send-success toast when request code 501
 * or result code 501 comes back.
 */
package com.master.vhunter.ui.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.master.jian.R;
import com.master.vhunter.util.ToastView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class MyShopFragmentActivity extends FragmentActivity {
    private FragmentManager fragmentManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes when the result is OK or when any data came back, so a cancelled result that
        // carries data is still processed.
        if (resultCode == RESULT_OK || data != null) {
            // Either code matching 501 is enough.
            if (resultCode == 501 || requestCode == 501) {
                ToastView.showToastLong(getString(R.string.SendSuccess));
            }
            UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            // The handler is looked up by request code; a null handler means the result did not
            // come from a social sign-in flow.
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
        fragmentManager = this.getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace rather than add, so after a re-creation the fragment restored by super.onCreate
        // is swapped for a fresh one instead of stacking a second one on top.
        transaction.replace(R.id.content, new MyShopFragment());
        transaction.commit();
    }
}
