/*
 * Handles typing in the result screen's search box, using onTextChanged only. Non-empty text is
 * copied into keyword, shows the clear button and moves the cursor to the end of the text.
 */
package com.master.vhunter.ui.found;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class FoundResultWatcher implements TextWatcher {

    final FoundResultActivity activity;

    FoundResultWatcher(FoundResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (!TextUtils.isEmpty(charSequence)) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.keyword = charSequence.toString();
            activity.searchEdit.setSelection(charSequence.length());
            // keywordSearching marks text set by a chosen suggestion: that change skips the
            // hot-word request and hides the list. The flag is cleared, so the following edit
            // queries again.
            if (!activity.keywordSearching) {
                activity.jobRequest.searchPositionHot(activity.keyword);
            } else {
                activity.keywordSearching = false;
                activity.selectLayout.setVisibility(View.GONE);
            }
        } else {
            // When the box becomes empty, the clear button and the suggestion list are hidden and
            // nothing is requested.
            activity.clearButton.setVisibility(View.GONE);
            activity.selectLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
