/*
 * Drives paging for a fragment's pull-to-refresh list: pulling down reloads page 1 through
 * requestPage, and the load-more gesture asks requestPage for the page after the fragment's
 * current pageIndex, read at the moment the gesture fires.
 */
package com.master.vhunter.ui.me;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossFavoriteResumeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final BossFavoriteResumeFragment fragment;

    BossFavoriteResumeRefreshListener(BossFavoriteResumeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.requestPage(fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.requestPage(1);
    }
}
