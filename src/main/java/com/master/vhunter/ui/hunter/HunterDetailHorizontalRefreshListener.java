/*
 * A horizontal pull listener that only pages forward. A load-more calls
 * hunterPresenter.fetchAuthCompanies with pageIndex + 1, the fragment's userNo and "1", and a
 * refresh does nothing.
 */
package com.master.vhunter.ui.hunter;

import android.widget.HorizontalScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HunterDetailHorizontalRefreshListener implements PullToRefreshBase.OnRefreshListener<HorizontalScrollView> {

	public void onMore(PullToRefreshBase<HorizontalScrollView> refreshView) {
        fragment.hunterPresenter.fetchAuthCompanies(fragment.pageIndex + 1, fragment.userNo, "1");
	}

	/**
	 * Left empty, so a refresh sends no request and does not complete the indicator.
	 */
	public void onRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {

	}

	HunterDetailHorizontalRefreshListener(HunterDetailFragment fragment) {
		this.fragment = fragment;
	}

	final HunterDetailFragment fragment;
}
