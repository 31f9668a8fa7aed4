/*
 * Keeps ResumeAndOrEditActivity's work-time field to values that pass
 * TextValidator.isNonNegativeNumber and are no greater than 100. Each edit is checked after it is
 * applied. A rejected edit is rolled back to the last accepted text kept in the activity's text
 * field, and an accepted edit updates that field.
 */
package com.master.vhunter.ui.resume;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;

class WorkTimeTextWatcher implements TextWatcher {
    final ResumeAndOrEditActivity activity;

    WorkTimeTextWatcher(ResumeAndOrEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String _PayMoney = activity.workTimeBox.getEditText().getText().toString()
                .trim();
        Logger.warn("wx", "afterTextChanged============" + _PayMoney);

        // After trimming, an empty field or one equal to the stringNull resource counts as cleared
        // and resets the saved value.
        if (TextUtils.isEmpty(_PayMoney)
                || _PayMoney.equals(activity.getString(R.string.stringNull))) {
            activity.text = "";
            return;
        }
        Logger.warn("wx", "_PayMoney================" + _PayMoney);
        if (!TextValidator.isNonNegativeNumber(_PayMoney)) {
            // setText runs this watcher again with the saved value, which is accepted, and that
            // ends the cycle.
            activity.workTimeBox.getEditText().setText(activity.text);
            if (!TextUtils.isEmpty(activity.text))
                activity.workTimeBox.getEditText().setSelection(
                        activity.text.length());
        } else {

            // A value such as 150 passes the number check but shows toastWorkTimeError and is
            // reverted, while exactly 100 is kept. A failed number check reverts without a toast.
            if (Float.parseFloat(_PayMoney) > 100) {
                ToastView.showToastShort(R.string.toastWorkTimeError);
                activity.workTimeBox.getEditText().setText(activity.text);
                if (!TextUtils.isEmpty(activity.text))
                    activity.workTimeBox.getEditText().setSelection(
                            activity.text.length());
            } else {
                // The trimmed text is saved, so a later rollback restores it without the
                // surrounding spaces.
                activity.text = _PayMoney;
            }


        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }
}
