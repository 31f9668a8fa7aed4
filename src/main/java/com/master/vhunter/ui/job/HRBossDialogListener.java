/*
 * Handles the buttons of a CommDialogBlue shown on HRBossDetailsActivity. Submit sends
 * updateEntStatus for the activity's shopNo with status "3", and the right button closes the
 * dialog.
 */
package com.master.vhunter.ui.job;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class HRBossDialogListener implements CommDialogBlue.OnClickListener {
    private final HRBossDetailsActivity activity;
    private final CommDialogBlue dialog;

    HRBossDialogListener(HRBossDetailsActivity activity, CommDialogBlue dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(CommDialogBlue mDialog, int whichButton) {
        if (R.id.btnSubmit == whichButton) {
            activity.jobPresenter.updateEntStatus(activity.shopNo, "3");
        } else if (R.id.btnRight == whichButton) {
            // This closes the dialog given at construction, not the mDialog argument; other button
            // ids are ignored.
            dialog.dismiss();
        }
    }
}
