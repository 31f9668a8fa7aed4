/*
 * Reacts to edits in TalentFoundResultActivity's search field. It toggles the clear button and
 * filter panel, and for typed text it asks jobPresenter for hot-position suggestions.
 */
package com.master.vhunter.ui.found;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class TalentFoundResultTextWatcher implements TextWatcher {
    TalentFoundResultTextWatcher(TalentFoundResultActivity talentFoundResultActivity) {
        this.activity = talentFoundResultActivity;
    }

    final TalentFoundResultActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text is stored in searchText, and the cursor moves to its end.
        if (!TextUtils.isEmpty(s)) {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchText = s.toString();
            activity.searchEdit.setSelection(s.length());
            // suppressSearch is set by initViews and by suggestion picks. The first non-empty
            // change after that skips the lookup, clears the flag and hides the panel, and later
            // typing fetches again.
            if (!activity.suppressSearch) {
                activity.jobPresenter.searchPositionHot(activity.searchText);
            } else {
                activity.suppressSearch = false;
                activity.selectLayout.setVisibility(View.GONE);
            }
        } else {
            // Emptied text hides both views; searchText keeps its last non-empty value.
            activity.clearButton.setVisibility(View.GONE);
            activity.selectLayout.setVisibility(View.GONE);
        }
    }
}
