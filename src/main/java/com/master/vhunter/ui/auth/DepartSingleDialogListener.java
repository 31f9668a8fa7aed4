/*
 * Confirms a delete from a dialog. Submit hands the activity's selectedIds to
 * taskPresenter.deleteAuthen, and the right button dismisses the dialog.
 */
package com.master.vhunter.ui.auth;

import com.master.jian.R;
import com.master.vhunter.view.CommDialogBlue;

class DepartSingleDialogListener implements CommDialogBlue.OnClickListener {
    private final CommDialogBlue dialog;
    final DepartSingleActivity activity;

    DepartSingleDialogListener(DepartSingleActivity activity,
                               CommDialogBlue dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(CommDialogBlue clickedDialog, int buttonId) {
        // Submit does not dismiss the dialog here, and any other button id is ignored.
        if (R.id.btnSubmit == buttonId)
            activity.taskPresenter.deleteAuthen(activity.selectedIds);
        else if (R.id.btnRight == buttonId)
            dialog.dismiss();
    }
}
