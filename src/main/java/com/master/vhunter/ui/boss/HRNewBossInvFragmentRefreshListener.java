/*
 * Uses the same paging scheme for HRNewBossInvFragment: a pull-down calls loadPage(1) and a
 * pull-up calls loadPage with one more than the fragment's pageIndex.
 */
package com.master.vhunter.ui.boss;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HRNewBossInvFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HRNewBossInvFragment hRNewBossInvFragment;

    HRNewBossInvFragmentRefreshListener(HRNewBossInvFragment hRNewBossInvFragment) {
        this.hRNewBossInvFragment = hRNewBossInvFragment;
    }

    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // pageIndex stays as it is here. For example, pageIndex 1 loads page 2, and a second
        // pull-up before the fragment changes the value loads page 2 again.
        this.hRNewBossInvFragment.loadPage(this.hRNewBossInvFragment.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.hRNewBossInvFragment.loadPage(1);
    }
}
