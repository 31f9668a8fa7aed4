/*
 * Connects pull-to-refresh gestures on a ListView to HrFoundPositionFragment. A pull-down reloads
 * page 1. Load-more asks for the page after the fragment's pageIndex, for example page 4 when
 * pageIndex is 3.
 */
package com.master.vhunter.ui.found;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HrFoundPositionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    HrFoundPositionRefreshListener(HrFoundPositionFragment hrFoundPositionFragment) {
        this.fragment = hrFoundPositionFragment;
    }

    final HrFoundPositionFragment fragment;

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }

}
