/*
 * Connects pull-to-refresh gestures on a ListView to TalentFoundPositionFragment. A pull-down
 * reloads page 1. Load-more asks for the page after the fragment's current pageIndex, so page 1 is
 * followed by page 2.
 */
package com.master.vhunter.ui.found;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentFoundPositionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    TalentFoundPositionRefreshListener(TalentFoundPositionFragment talentFoundPositionFragment) {
        this.fragment = talentFoundPositionFragment;
    }

    final TalentFoundPositionFragment fragment;

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }

}
