/*
 * Shows, in one unpaged request, the users returned by BossInviteRequester.requestRelation,
 * through a BossSeenMeTalentAdapter built with 1. onCreateView inflates the layout, initViews sets
 * up the adapter and refresh listener, and refreshIfEmpty then fetches. userList is the load
 * marker: it stays null until onSuccess stores the server list, and refresh() only fetches while
 * it is null. onError only stops the refresh indicator.
 */
package com.master.vhunter.ui.boss;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.boss.adapter.BossSeenMeTalentAdapter;
import com.master.vhunter.ui.boss.bean.NewBossInvBean;
import com.master.vhunter.ui.boss.bean.NewBossInvBeanResult;
import com.master.vhunter.ui.boss.request.BossInviteRequester;

import java.util.List;

public class TalentHRSeenMeFragment extends BaseFragment {

	private PullToRefreshListView listView;
	private BossInviteRequester requestHelper;
	public BossSeenMeTalentAdapter adapter;
	/**
	 * Null means not yet loaded; after success it points to the same list the adapter holds.
	 */
	public List<NewBossInvBean> userList;
	private int pageIndex = 1;

	public void loadPage(int pageIndex) {
		// Fixed request; the page argument is not used.
		getRequestHelper().requestRelation(28, -100);
	}

	@Override
	public void initViews(View rootView) {
		super.initViews(rootView);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.lvContent);
		// A selector with no bitmap hides the pressed-row highlight; the null check covers a
		// layout without lvContent.
		if (listView != null)
			listView.getRefreshableView().setSelector(new BitmapDrawable());

		// 加入适配器
		adapter = new BossSeenMeTalentAdapter(getActivity(), 1);
		adapter.setInviteList(null);
		listView.setAdapter(adapter);

		// No load-more footer, since each response replaces all rows.
		listView.isShowMore = false;
		listView.setOnRefreshListener(new TalentHRSeenMeRefreshListener(this));
	}

	@Override
	public void refresh() {
		refreshIfEmpty();
	}

	public BossInviteRequester getRequestHelper() {
		if (requestHelper == null) {
			requestHelper = new BossInviteRequester(this);
		}
		return requestHelper;
	}

	public void refreshIfEmpty() {
		// Tests null rather than size, so an empty server list ends further fetching while a null
		// list does not.
		if (null == userList) {
			if (listView != null) {
				listView.startShowToRefresh();
			}
			loadPage(1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.hr_manager_fragment, null);
		initViews(rootView);
		// Runs the first fetch here, only if nothing has loaded yet.
		refreshIfEmpty();
		return rootView;
	}

	@Override
	public void onError(RequestParams params, Object error) {
		super.onError(params, error);
		this.listView.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(RequestParams params, Object result) {
		super.onSuccess(params, result);
		if (result instanceof NewBossInvBeanResult) {
			NewBossInvBeanResult results = (NewBossInvBeanResult) result;

			// Setting this stops later refresh calls from fetching again.
			userList = results.Result.UserList;
			adapter.setInviteList(results.Result.UserList);
			adapter.notifyDataSetChanged();
			this.listView.onRefreshComplete();
		}
	}
}
