/*
 * Composing-finish listener that ReviewAdapter.bindViews attaches to the review input, holding
 * that adapter as its owner.
 */
package com.master.vhunter.ui.sns.adapter;

import com.master.vhunter.view.MyEditText;

class ComposingFinishListener implements MyEditText.OnFinishComposingListener {
    final ReviewAdapter owner;

    ComposingFinishListener(ReviewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void finishComposing() {

    }
}
