/*
 * Handles the remote-login dialog's buttons. Only btnRight acts: it dismisses the dialog kept on
 * HxRemoteLoginActivity and finishes the activity passed in, while other button ids do nothing.
 */
package com.master.vhunter.ui.set;

import android.app.Activity;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class RemoteLoginDialogListener implements CommDialogBlue.OnClickListener {
    final HxRemoteLoginActivity remoteLoginActivity;
    private final Activity activity;

    RemoteLoginDialogListener(HxRemoteLoginActivity activity, Activity a) {
        this.remoteLoginActivity = activity;
        this.activity = a;
    }

    @Override
    public void onClick(CommDialogBlue dialog, int btnId) {
        switch (btnId) {
            case R.id.btnRight:
                remoteLoginActivity.loginDialog.dismiss();
                activity.finish();
                break;
        }
    }
}
