/*
 * When the bottom bar reports the close key, marks the owning ReviewAdapter closed and hides the
 * bar. If ReviewHandler had scrolled the list (scrollToNum above 0), it first scrolls the list
 * back to the top.
 */
package com.master.vhunter.ui.sns.adapter;

import com.base.library.util.Logger;
import com.master.vhunter.view.MyLinearLayoutClose;

class ReviewCloseKeyListener implements MyLinearLayoutClose.OnCloseKeyListener {
    final ReviewAdapter owner;

    ReviewCloseKeyListener(ReviewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void OnCloseKey() {
        Logger.warn("dev", "返回键的监听   mMyLinearLayoutClose");
        owner.closed = true;
        if (owner.scrollToNum > 0) {
            Logger.info("sns", "scrollToNum==" + owner.scrollToNum);
            owner.listView.scrollTo(0, 0);
        }
        owner.hideBottomReview();
    }
}
