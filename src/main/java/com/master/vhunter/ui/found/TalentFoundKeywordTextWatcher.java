/*
 * Reacts to edits in the search field of TalentFoundKeywordActivity. It shows or hides the clear
 * icon and the suggestion panel, and for typed text it asks positionRequest for hot-position
 * suggestions.
 */
package com.master.vhunter.ui.found;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class TalentFoundKeywordTextWatcher implements TextWatcher {
    TalentFoundKeywordTextWatcher(TalentFoundKeywordActivity talentFoundKeywordActivity) {
        this.activity = talentFoundKeywordActivity;
    }

    final TalentFoundKeywordActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged acts. Non-empty text is stored as the selected keyword, and the
        // cursor is moved to its end.
        if (!TextUtils.isEmpty(s)) {
            activity.clearIcon.setVisibility(View.VISIBLE);
            activity.selectedKeyword = s.toString();
            activity.searchEdit.setSelection(s.length());
            // fromSuggestion is a one-shot flag. Text set from a picked suggestion skips the
            // request, clears the flag and hides the panel, so the next typed edit fetches
            // suggestions again.
            if (!activity.fromSuggestion) {
                activity.positionRequest.searchPositionHot(activity.selectedKeyword);
            } else {
                activity.fromSuggestion = false;
                activity.selectPanel.setVisibility(View.GONE);
            }
        } else {
            // Emptied text hides both views and leaves selectedKeyword at its last non-empty
            // value.
            activity.clearIcon.setVisibility(View.GONE);
            activity.selectPanel.setVisibility(View.GONE);
        }
    }

}
