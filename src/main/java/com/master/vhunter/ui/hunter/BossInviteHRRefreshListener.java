package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossInviteHRRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	BossInviteHRRefreshListener(BossInviteHRListActivity activity) {
		this.activity = activity;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
		// Both calls pass the same "-100" argument. Only the page differs, and refresh uses page
		// 1.
		if (activity.hrRequest == null) {
			refreshView.onRefreshComplete();
			return;
		}
		activity.hrRequest.fetchBossInvites("-100", activity.pageIndex + 1);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.hrRequest == null) {
			refreshView.onRefreshComplete();
			return;
		}
		activity.hrRequest.fetchBossInvites("-100", 1);
	}

	final BossInviteHRListActivity activity;
}
