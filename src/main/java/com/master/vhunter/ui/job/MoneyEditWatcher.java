/*
 * Keeps SetRewardActivity.money1Edit holding text that TextValidator.isPositiveNumber accepts.
 * After each change it reads the field, and if the check fails it drops the final character and
 * puts the cursor at the new end.
 */
package com.master.vhunter.ui.job;

import android.text.Editable;
import android.text.TextWatcher;

import com.master.vhunter.util.TextValidator;

class MoneyEditWatcher implements TextWatcher {
    private final SetRewardActivity activity;

    MoneyEditWatcher(SetRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String edit = activity.money1Edit.getText().toString();
        if (!TextValidator.isPositiveNumber(edit)) {
            int i = edit.length() - 1;
            String newString = edit.substring(0, i);
            // setText fires this watcher again, so a failing text loses one trailing character per
            // pass until it passes; if "12a" is rejected, it becomes "12". The removed character
            // is always the last one, not necessarily the one just typed.
            activity.money1Edit.setText(newString);
            activity.money1Edit.setSelection(i);
        }
    }
}
