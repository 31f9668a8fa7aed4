/*
 * Turns pull gestures on the hot jobs list into page requests on the fragment's job presenter: a
 * pull reloads page 1, and load-more asks for the page after the fragment's pageIndex.
 */
package com.master.vhunter.ui.myshop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HotRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final MyShopJobHotFragment fragment ;
	HotRefreshListener(MyShopJobHotFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onMore(PullToRefreshBase<ListView> pullToRefreshBase) {
		fragment.jobPresenter.searchJobPage(fragment.getRequestParams(), fragment.pageIndex + 1);
	}

	public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		fragment.jobPresenter.searchJobPage(fragment.getRequestParams(), 1);
	}

}
