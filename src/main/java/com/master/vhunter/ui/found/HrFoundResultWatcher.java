/*
 * Handles typing in the HR result search box through onTextChanged only. Non-empty text is kept in
 * pendingKeyword, shows the clear button and moves the cursor to the end.
 */
package com.master.vhunter.ui.found;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class HrFoundResultWatcher implements TextWatcher {

    final HRFoundResultActivity activity;

    HrFoundResultWatcher(HRFoundResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.pendingKeyword = s.toString();
            activity.searchEdit.setSelection(s.length());
            // keywordSelected marks text set from a chosen suggestion: that change skips the
            // hot-word request and hides the list. The flag is cleared so the next typed change
            // queries again.
            if (!activity.keywordSelected) {
                activity.jobPresenter.searchPositionHot(activity.pendingKeyword);
            } else {
                activity.keywordSelected = false;
                activity.selectLayout.setVisibility(View.GONE);
            }
        } else {
            // Clearing the box hides both the clear button and the suggestion list, and no request
            // is sent.
            activity.clearButton.setVisibility(View.GONE);
            activity.selectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
