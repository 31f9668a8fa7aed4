/*
 * Binds one tag view to the HR keyword activity; when the tag reports new text, the view and text
 * are passed to fillKeyword.
 */
package com.master.vhunter.ui.found;

import com.master.vhunter.view.CustomGrayTv;

class HrFoundKeywordTagClickListener implements CustomGrayTv.OnClickChangeListener {

    final HRFoundKeywordActivity activity;

    private final CustomGrayTv tagView;

    HrFoundKeywordTagClickListener(HRFoundKeywordActivity activity, CustomGrayTv tagView) {
        this.activity = activity;
        this.tagView = tagView;
    }

    @Override
    public void onClickChange(String text) {
        activity.fillKeyword(tagView, text);
    }
}
