package com.master.vhunter.ui.hunter;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TogetherBoleNoFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	TogetherBoleNoFragmentRefreshListener(TogetherBoleNoFragment fragment) {
		this.fragment = fragment;
	}

	public void onMore(PullToRefreshBase<ListView> refreshView) {
		// Stores the page it asks for, as a refresh does; a failed answer steps it back.
		fragment.request.fetchTogetherBolesByParams(fragment.params, ++fragment.pageIndex);
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageIndex is set to 1 first, so the request and the stored page agree.
		fragment.pageIndex = 1;
		fragment.request.fetchTogetherBolesByParams(fragment.params, fragment.pageIndex);
	}

	final TogetherBoleNoFragment fragment;
}
