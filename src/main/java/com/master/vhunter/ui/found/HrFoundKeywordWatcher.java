/*
 * Drives the HR keyword box from onTextChanged, since the other callbacks are empty. Non-empty
 * text is stored in pendingKeyword, shows the clear button and places the cursor at the end.
 */
package com.master.vhunter.ui.found;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class HrFoundKeywordWatcher implements TextWatcher {

    final HRFoundKeywordActivity activity;

    HrFoundKeywordWatcher(HRFoundKeywordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            activity.pendingKeyword = s.toString();
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchEdit.setSelection(s.length());
            // fromSuggestion marks text filled in from a suggestion: that single change sends no
            // hot-word request and hides the list. The flag is reset so the next edit queries
            // again.
            if (!activity.fromSuggestion) {
                activity.jobPresenter.searchPositionHot(activity.pendingKeyword);
            } else {
                activity.fromSuggestion = false;
                activity.selectLayout.setVisibility(View.GONE);
            }
        } else {
            // Empty text hides the clear button and the list and sends no request.
            activity.clearButton.setVisibility(View.GONE);
            activity.selectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
