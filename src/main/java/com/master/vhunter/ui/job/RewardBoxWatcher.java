/*
 * A TextWatcher bound to one RewardExpActivity; after every edit that leaves text it hides the
 * null hint of that activity's rewardBox.
 */
package com.master.vhunter.ui.job;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the reward box's missing-value hint once an amount is typed.
 */
class RewardBoxWatcher implements TextWatcher {
    private final RewardExpActivity activity;

    RewardBoxWatcher(RewardExpActivity activity) {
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
        // Any character counts, so "0" hides the hint too; clearing the box does not show it
        // again.
        if (s.length() > 0) {
            activity.rewardBox.setNullVisibility(View.GONE);
        }
    }
}
