/*
 * Shows a paged, pull-to-refresh list of collected resumes loaded through MeRequest. initViews
 * creates the presenter and finds the list, and initData then wires the adapter. Unlike the HR
 * tab, initData sends no request here, so the first load comes from autoRefresh when the host
 * activity selects this tab. Responses arrive in onSuccess, which uses the request's PageIndex
 * parameter to replace or append rows, or in onError, which only ends the refresh state.
 */
package com.master.vhunter.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.me.adapter.FavoriteResumeAdapter;
import com.master.vhunter.ui.me.bean.CollectResumeBean;
import com.master.vhunter.ui.me.bean.CollectResumeBeanResult;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class BossFavoriteResumeFragment extends BaseFragment {
	private PullToRefreshListView listView;
	private FavoriteResumeAdapter adapter;
	private List<CollectResumeBean> items;
	private ResumeRefreshReceiver refreshReceiver;
	private MeRequest presenter;
	int pageIndex = 1;
	private String businessCode;

	@Override
	public void initData() {
		super.initData();
		items = new ArrayList<CollectResumeBean>();
		adapter = new FavoriteResumeAdapter(items, getActivity());
		listView.setAdapter(adapter);
		listView.isShowMore = true;

		businessCode = UserSession.getUserInfo(getActivity()).BusinessCode;
	}

	public void requestPage(int pageIndex) {
		presenter.loadCollectedResumes(pageIndex);
	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		// Created in initViews, so requestPage and autoRefresh have a presenter once onCreateView
		// has run.
		presenter = new MeRequest(this);
		listView = (PullToRefreshListView) view.findViewById(R.id.pLvInfo);
		listView.setOnRefreshListener(new BossFavoriteResumeRefreshListener(this));
	}

	@Override
	public void autoRefresh() {
		// Requests page 1 only while the adapter is empty; a tab that already holds rows keeps
		// them.
		if (CollectionUtil.isListEmpty(adapter.getItems())) {
			listView.startShowToRefresh();
			requestPage(1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_found_hr, null);

		initViews(v);

		// initData uses listView, so it runs after initViews.
		initData();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
	}

	class ResumeRefreshReceiver extends BroadcastReceiver {
		BossFavoriteResumeFragment fg;

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra counts as true, so the reload happens unless the sender passes
			// false.
			if (intent.getBooleanExtra("attention_current_is_refresh", true)) {
				fg.listView.startShowToRefresh();
				fg.requestPage(1);
			}
		}
	}

	@Override
	public void onError(RequestParams p, Object res) {
		super.onError(p, res);
		listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(RequestParams p, Object res) {
		super.onSuccess(p, res);
		if (res instanceof CollectResumeBeanResult) {
			CollectResumeBeanResult orderBeanResult = (CollectResumeBeanResult) res;
			listView.isShowMore = !orderBeanResult.Result.IsLastPage;
			// The page number comes from the request, not the response. Page 1 replaces the rows
			// and any other page appends them.
			pageIndex = Integer.valueOf(p.getParam("PageIndex").toString());
			if (pageIndex == 1) {
				adapter.setItems(orderBeanResult.Result.List);
				items = adapter.getItems();
			} else {
				adapter.addItems(orderBeanResult.Result.List);
				items = adapter.getItems();
			}

			// Only later pages toast at the end. For example, reaching IsLastPage on page 2
			// toasts, while a one-page result does not.
			if (orderBeanResult.Result.IsLastPage && pageIndex != 1) {
				ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}

	}
}
