/*
 * Keeps SetRewardActivity.money2Edit holding text that TextValidator.isPositiveNumber accepts.
 * When the check fails after a change, the watcher trims the final character and moves the cursor
 * to the end.
 */
package com.master.vhunter.ui.job;

import android.text.Editable;
import android.text.TextWatcher;

import com.master.vhunter.util.TextValidator;

class RecommendEditWatcher implements TextWatcher {
    private final SetRewardActivity activity;

    RecommendEditWatcher(SetRewardActivity activity) {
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
        String edit = activity.money2Edit.getText().toString();
        if (!TextValidator.isPositiveNumber(edit)) {
            int i = edit.length() - 1;
            String newString = edit.substring(0, i);
            // The new text re-enters afterTextChanged, so trimming repeats one character at a time
            // until the check passes; a rejected "30x" would become "30". The trailing character
            // goes even if the edit was made mid-text.
            activity.money2Edit.setText(newString);
            activity.money2Edit.setSelection(i);
        }
    }
}
