/*
 * Hides the soft keyboard and the adapter's bottom comment bar when the list's scroll state
 * changes while that bar is visible. It reads ReviewAdapter fields directly and keeps no state of
 * its own.
 */
package com.master.vhunter.ui.sns.adapter;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.base.library.util.ScreenUtil;

/**
 * 列表滚动时收起键盘和底部评论栏
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final ReviewAdapter page;

    ListScrollListener(ReviewAdapter page) {
        this.page = page;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (page.bottomLayout.getVisibility() == FrameLayout.VISIBLE) {
            // page.context must be an Activity, or this cast throws.
            ScreenUtil.hideKeyboard((Activity) page.context);
            page.hideBottomReview();
        }
    }
}
