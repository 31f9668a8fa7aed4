package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TogetherBoleFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	TogetherBoleFragmentRefreshListener(TogetherBoleFragment fragment) {
		this.fragment = fragment;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
		// Stores the page it asks for, as a refresh does; a failed answer steps it back.
		fragment.request.fetchTogetherBolesByParams(fragment.params, ++fragment.pageIndex);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before the request so pageIndex already reads 1 while the first page loads.
		fragment.pageIndex = 1;
		fragment.request.fetchTogetherBolesByParams(fragment.params, fragment.pageIndex);
	}

	final TogetherBoleFragment fragment;
}
