/*
 * Connects MyShopJobTimeFragment's pull-to-refresh list to its job presenter using the fragment's
 * getParams(). A pull reloads page 1, and load-more requests pageIndex + 1; onSuccess moves
 * pageIndex on only when that page has items.
 */
package com.master.vhunter.ui.myshop;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TimeRefreshListener  implements PullToRefreshBase.OnRefreshListener<ListView> {

	final MyShopJobTimeFragment fragment ;
	TimeRefreshListener(MyShopJobTimeFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onMore(PullToRefreshBase<ListView> pullToRefreshBase) {
		fragment.jobPresenter.searchJobPage(fragment.getParams(), fragment.pageIndex + 1);
	}

	public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
		fragment.jobPresenter.searchJobPage(fragment.getParams(), 1);
	}

}
