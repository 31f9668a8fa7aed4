/*
 * Ties one CustomGrayTv tag view to TalentFoundKeywordActivity. When that tag reports a click
 * change with a string, it calls the activity's fillKeyword with both the view and the string.
 */
package com.master.vhunter.ui.found;

import com.master.vhunter.view.CustomGrayTv;

class KeywordTagClickListener implements CustomGrayTv.OnClickChangeListener {
    KeywordTagClickListener(TalentFoundKeywordActivity talentFoundKeywordActivity, CustomGrayTv customGrayTv) {
        this.activity = talentFoundKeywordActivity;
        this.tagView = customGrayTv;
    }

    final TalentFoundKeywordActivity activity;
    private final CustomGrayTv tagView;

    @Override
    public void onClickChange(String str) {
        activity.fillKeyword(tagView, str);
    }

}
