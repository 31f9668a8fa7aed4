package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BossInviteHRRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	BossInviteHRRefreshListener(BossInviteHRListActivity activity) {
		this.activity = activity;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
		fetch(refreshView, activity.pageIndex + 1);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fetch(refreshView, 1);
	}

	/**
	 * Both calls pass the same "-100" argument. Only the page differs, and refresh uses page 1.
	 * Without a request (opened offline) the indicator is closed and nothing is sent.
	 */
	private void fetch(PullToRefreshBase<ListView> refreshView, int page) {
		if (activity.hrRequest == null) {
			refreshView.onRefreshComplete();
			return;
		}
		activity.hrRequest.fetchBossInvites("-100", page);
	}

	final BossInviteHRListActivity activity;
}
