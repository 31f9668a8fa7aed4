/*
 * Hosts a notice that the account was signed in on another device. A title-less activity with the
 * transparence layout shows a blue dialog at once. Only the dialog's confirm button, handled by
 * RemoteLoginDialogListener, closes both the dialog and the activity.
 */
package com.master.vhunter.ui.set;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

public class HxRemoteLoginActivity extends Activity {
    CommDialogBlue loginDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.transparence);
        showRemoteLoginDialog(this);
    }

    public void showRemoteLoginDialog(Activity activity){
        loginDialog = new CommDialogBlue(activity);
        loginDialog.setTitleText("提示");
        loginDialog.setMessage("您的账号在其他设备登录!");
        loginDialog.setMsgGravity(Gravity.CENTER);
        loginDialog.setLeftGone();
        loginDialog.setBtnRight(R.string.sure);
        loginDialog.setOnClickListener(new RemoteLoginDialogListener(this, activity));
        loginDialog.show();
        // Not cancelable, so back presses or outside taps cannot close it; the right button is the
        // way out.
        loginDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loginDialog!=null)
        loginDialog.dismiss();
    }
}
