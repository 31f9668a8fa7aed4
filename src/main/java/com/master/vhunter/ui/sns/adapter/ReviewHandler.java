/*
 * Runs delayed list positioning for ReviewAdapter's reply bar, chosen by message code. It reads
 * the owner's measured heights and selected position, so those must be filled in before a message
 * is sent.
 */
package com.master.vhunter.ui.sns.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.base.library.util.Logger;

class ReviewHandler extends Handler {
    final ReviewAdapter owner;

    ReviewHandler(ReviewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Logger.debug("sns", "what====" + msg.what);
        switch (msg.what) {
            case 10:
                Logger.warn("dev", "定位 listview");
                owner.listenerReady = true;
                // Message 10 places row selectedPosition + 2 so that its top sits itemHeight above
                // the visible bottom of the list. With listViewHeight 1530 and itemHeight 400, the
                // top lands at 1130 and the bottom exactly at 1530. The bar is then shown again.
                owner.listView.setSelectionFromTop(owner.selectedPosition + 2, owner.listViewHeight - owner.itemHeight);
                owner.bottomLayout.setVisibility(View.VISIBLE);
                break;

            case 11:
                // Messages 11 and 12 position the list the same way and differ only in logging.
                // Both read bottomView without a null check, so bottomView must be set before
                // either is sent.
                owner.scrollToNum = owner.itemHeight + owner.bottomView.getHeight();
                Logger.warn("sns", "mAvailableHeight的高度====" + owner.availableHeight);
                Logger.debug("sns", "mNowListViewHeight可显示的范围====" + owner.listViewHeight);
                Logger.warn("sns", "mNowSnsItemHeight的高度====" + owner.itemHeight);
                Logger.debug("sns", "mall可显示的范围====" + owner.allHeight);
                Logger.debug("sns", "状态栏高度====" + owner.screenRect.top);
                Logger.debug("sns", "mBottomEditHeight====" + owner.bottomEditHeight);
                Logger.debug("sns", "mLayoutBottomTabHost====" + owner.bottomView.getHeight());
                owner.listView.setSelectionFromTop(owner.selectedPosition + 2, 0);
                // An item at least as tall as the list scrolls by its own height plus bottomView's
                // height; a shorter item scrolls by the list height plus bottomView's height. For
                // example, itemHeight 400 and bottomView 120 give scrollToNum 520; with
                // listViewHeight 1530 the item is shorter, so the list scrolls by 1650.
                if (owner.itemHeight >= owner.listViewHeight) {
                    owner.listView.scrollTo(0, owner.scrollToNum);
                } else {
                    owner.listView.scrollTo(0, owner.listViewHeight + owner.bottomView.getHeight());
                }
                break;
            case 12:
                Logger.warn("sns", "mAvailableHeight的高度====" + owner.availableHeight);
                Logger.debug("sns", "mNowListViewHeight可显示的范围====" + owner.listViewHeight);
                Logger.warn("sns", "mNowSnsItemHeight的高度====" + owner.itemHeight);
                Logger.debug("sns", "mall可显示的范围====" + owner.allHeight);
                Logger.debug("sns", "状态栏高度====" + owner.screenRect.top);
                Logger.debug("sns", "mBottomEditHeight====" + owner.bottomEditHeight);
                Logger.debug("sns", "mLayoutBottomTabHost====" + owner.bottomView.getHeight());
                owner.scrollToNum = owner.itemHeight + owner.bottomView.getHeight();
                owner.listView.setSelectionFromTop(owner.selectedPosition + 2, 0);
                if (owner.itemHeight >= owner.listViewHeight) {
                    Logger.info("sns", "mNowSnsItemHeight >= mNowListViewHeight   scrollToNum====" + owner.scrollToNum);
                    owner.listView.scrollTo(0, owner.scrollToNum);
                } else {
                    Logger.info("sns", "!!!mNowListViewHeight + mLayoutBottomTabHost.getHeight()====" + (owner.listViewHeight + owner.bottomView.getHeight()));
                    owner.listView.scrollTo(0, owner.listViewHeight + owner.bottomView.getHeight());
                }
                break;
            case 13:
                // Message 13 scrolls the list content by the bar's measured height.
                owner.listView.scrollTo(0, owner.bottomEditHeight);
                break;
            default:
                break;
        }
    }
}
