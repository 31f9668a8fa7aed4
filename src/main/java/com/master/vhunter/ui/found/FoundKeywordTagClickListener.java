/*
 * Binds one tag view to the keyword activity; when the tag reports a text change, the view and its
 * new text are handed to applyTag.
 */
package com.master.vhunter.ui.found;

import com.master.vhunter.view.CustomGrayTv;

class FoundKeywordTagClickListener implements CustomGrayTv.OnClickChangeListener {

    final FoundKeywordActivity activity;

    private final CustomGrayTv tagView;

    FoundKeywordTagClickListener(FoundKeywordActivity activity, CustomGrayTv tagView) {
        this.activity = activity;
        this.tagView = tagView;
    }

    @Override
    public void onClickChange(String text) {
        activity.applyTag(tagView, text);
    }
}
