/*
 * Watches BossInfoActivity's address text and acts only after each change, on the activity's
 * addressNullView.
 */
package com.master.vhunter.ui.job;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the missing-address hint once the address has text.
 */
class AddressWatcher implements TextWatcher {
    private final BossInfoActivity activity;

    AddressWatcher(BossInfoActivity activity) {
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
        // Only hides: clearing the text again does not bring the hint back.
        if (s.length() > 0) {
            activity.addressNullView.setVisibility(View.GONE);
        }
    }
}
