/*
 * A TextWatcher bound to one PublishJobActivity; after every edit that leaves text in the position
 * name field it sets positionNameNullView to GONE.
 */
package com.master.vhunter.ui.job;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the missing-name hint once the position name has text.
 */
class PositionNameWatcher implements TextWatcher {
    private final PublishJobActivity activity;

    PositionNameWatcher(PublishJobActivity activity) {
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
        // Only the non-empty case acts; erasing the name again leaves the hint hidden.
        if (s.length() > 0) {
            activity.positionNameNullView.setVisibility(View.GONE);
        }
    }
}
