/*
 * Drives the keyword box's suggestion flow from onTextChanged alone, since the before and after
 * callbacks are empty. Non-empty text is kept in hotWord, shows the clear button and moves the
 * cursor to the end.
 */
package com.master.vhunter.ui.found;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class FoundKeywordWatcher implements TextWatcher {

    final FoundKeywordActivity activity;

    FoundKeywordWatcher(FoundKeywordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!TextUtils.isEmpty(charSequence)) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.hotWord = charSequence.toString();
            activity.searchInput.setSelection(charSequence.length());
            // fromSelection marks text filled from a chosen suggestion: that one change sends no
            // hot-word request and hides the panel. The flag is reset, so the next typed change
            // queries again.
            if (!activity.fromSelection) {
                activity.jobRequest.searchPositionHot(activity.hotWord);
            } else {
                activity.fromSelection = false;
                activity.selectPanel.setVisibility(View.GONE);
            }
        } else {
            // Empty text hides the clear button and the panel and sends no request.
            activity.clearButton.setVisibility(View.GONE);
            activity.selectPanel.setVisibility(View.GONE);
        }
    }
}
