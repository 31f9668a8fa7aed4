/*
 * Connects pull-to-refresh gestures on a ListView to TalentFoundHRFragment. A pull-down reloads
 * page 1. Load-more asks for the page after the fragment's pageIndex, for example page 2 when
 * pageIndex is 1.
 */
package com.master.vhunter.ui.found;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentFoundHRRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    TalentFoundHRRefreshListener(TalentFoundHRFragment talentFoundHRFragment) {
        this.fragment = talentFoundHRFragment;
    }

    final TalentFoundHRFragment fragment;

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(fragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(1);
    }

}
