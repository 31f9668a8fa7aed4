/*
 * Passes keyboard events from SoftInputListenerView on to ReviewAdapter: a shown keyboard calls
 * onKeyboardShow, a hidden keyboard closes the bottom comment bar, and layout completion is
 * ignored.
 */
package com.master.vhunter.ui.sns.adapter;

import com.master.vhunter.ui.sns.view.SoftInputListenerView;

/**
 * 软键盘显示的监听
 *
 */
class SoftInputListener implements SoftInputListenerView.OnKeyboardListener {
    final ReviewAdapter page;

    SoftInputListener(ReviewAdapter page) {
        this.page = page;
    }

    @Override
    public void onLayoutDone() {

    }

    @Override
    public void onKeyboardShown() {
        page.onKeyboardShow();
    }

    @Override
    public void onKeyboardHidden() {
        page.hideBottomReview();
    }
}
