/*
 * A TextWatcher bound to one PublishJobActivity; after every edit that leaves text in the
 * description field it sets positionDescNullView to GONE.
 */
package com.master.vhunter.ui.job;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the missing-description hint once the position description has text.
 */
class PositionDescWatcher implements TextWatcher {
    private final PublishJobActivity activity;

    PositionDescWatcher(PublishJobActivity activity) {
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
        // Checks the whole text after the edit, not the change; emptying the field later does not
        // show the hint again.
        if (s.length() > 0) {
            activity.positionDescNullView.setVisibility(View.GONE);
        }
    }
}
