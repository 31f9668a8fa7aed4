/*
 * Handles the buttons of a department-name input dialog. Submit reads the typed name and,
 * depending on type, either renames a department for the activity's entId or adds a new one under
 * departResult's DepartNo, through the activity's taskPresenter. The right button closes the
 * dialog.
 */
package com.master.vhunter.ui.auth;

import android.text.TextUtils;

import com.master.jian.R;
import com.master.vhunter.ui.task.bean.DepartResult;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommDialogBlue;

class DepartNameClickListener implements CommDialogBlue.OnClickListener {
    private final CommDialogBlue dialog;
    private final int type;
    private final DepartResult departResult;
    final DepartActivity activity;

    DepartNameClickListener(DepartActivity activity, CommDialogBlue dialog, int type, DepartResult departResult) {
        this.activity = activity;
        this.dialog = dialog;
        this.type = type;
        this.departResult = departResult;
    }

    @Override
    public void onClick(CommDialogBlue clickedDialog, int buttonId) {
        if (R.id.btnSubmit == buttonId) {
            String departName = dialog.getEditText().getText()
                    .toString();
            // An empty name shows a toast and returns without calling the presenter, and the
            // dialog stays open so the user can type again.
            if (TextUtils.isEmpty(departName)) {
                ToastView
                        .showToastShort(R.string.depart_name_null);
                return;
            } else if (type == 0) {
                activity.taskPresenter.updateDepart(activity.entId, departName);
            } else if (type == 1) {
                activity.taskPresenter.addDepart(activity.entId, departResult.DepartNo,
                        departName);
            }
        } else if (R.id.btnRight == buttonId)
            dialog.dismiss();
    }
}
