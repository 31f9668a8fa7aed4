/*
 * Handles the two outcomes of ResumeAndOrEditActivity's dialog. The btnSubmit button closes the
 * dialog and returns focus to the resume text field with the keyboard shown, and any other button
 * saves the resume.
 */
package com.master.vhunter.ui.resume;

import android.text.TextUtils;

import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.view.CommonDialog;

class SubmitDialogListener implements CommonDialog.OnClickListener {
    final ResumeAndOrEditActivity activity;

    SubmitDialogListener(ResumeAndOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialog dialog, int which) {
        if (R.id.btnSubmit == which) {
            activity.dialog.cancel();
            if (!TextUtils.isEmpty(activity.resume.ResumeText)) {
                // Puts the cursor after ResumeText's length, which assumes the field holds at
                // least that many characters; otherwise setSelection throws.
                activity.resumeInfoEdit.setSelection(activity.resume.ResumeText.length());
                activity.resumeInfoEdit.requestFocus();
            } else {
                activity.resumeInfoEdit.requestFocus();
            }
            ScreenUtil.focusAndShowKeyboard(activity, activity.resumeInfoEdit);
        } else {
            activity.saveResume();
        }
    }
}
