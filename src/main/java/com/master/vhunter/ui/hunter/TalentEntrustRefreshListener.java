/*
 * Pull-to-refresh listener for TalentEntrustHRActivity that routes both gestures to the activity's
 * loadPage: a pull-down reloads page 1, and "more" asks for the page after pageIndex.
 */
package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalentEntrustRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TalentEntrustHRActivity activity;

	TalentEntrustRefreshListener(TalentEntrustHRActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onMore(PullToRefreshBase<ListView> refreshView) {
        // With pageIndex 2, this asks for page 3.
        activity.loadPage(activity.pageIndex + 1);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }
}
