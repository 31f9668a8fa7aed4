/*
 * Handles the buttons of a CommDialogBlue about HR registration. Submit opens
 * HRRegisterStep3Activity with isToAuth set, and the right button closes the dialog.
 */
package com.master.vhunter.ui.job;

import android.app.Activity;
import android.content.Intent;

import com.master.jian.R;
import com.master.vhunter.ui.account.HRRegisterStep3Activity;
import com.master.vhunter.view.CommDialogBlue;

class HRRegisterDialogListener implements CommDialogBlue.OnClickListener {
    private final CommDialogBlue dialog;
    private final Activity activity;

    HRRegisterDialogListener(Activity activity, CommDialogBlue dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(CommDialogBlue mDialog, int whichButton) {
        if (R.id.btnSubmit == whichButton) {

            Intent intent = new Intent();
            intent.setClass(activity, HRRegisterStep3Activity.class);
            intent.putExtra("isToAuth", true);
            // Started for a result with request code 1, so the reply reaches the host activity's
            // onActivityResult; the dialog stays open on this path.
            activity.startActivityForResult(intent, 1);

        } else if (R.id.btnRight == whichButton) {
            dialog.dismiss();
        }

    }
}
