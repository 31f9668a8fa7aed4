/*
 * Fragment listing TogetherBole entries with auditStatus "0" in a pull-to-refresh list, built like
 * TogetherBoleFragment but with adapter mode "2" and no empty view. onCreateView runs initView,
 * then initData. initData creates the request, registers a "resher_job_list" receiver, builds the
 * adapter and a shared params map, and fetches page 1. refreshData and the receiver reuse that
 * map. onSuccess and onError keep pageIndex and close the refresh indicator.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.DateUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.hunter.adapter.TogetherBoleAdapter;
import com.master.vhunter.ui.hunter.bean.TogetherBole;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TogetherBoleNoFragment extends BaseFragment {
	private TogetherBoleAdapter adapter;
	private List<TogetherBoleList> items;
	private PullToRefreshListView listView;

	/**
	 * Page last merged into the list. It rises only on a successful page with items and drops by
	 * one on an error above page 1.
	 */
	int pageIndex = 1;

	HunterRequest request;
	/**
	 * Built once in initData and sent unchanged with every later fetch.
	 */
	HashMap<String, Object> params;
	private NoJobListRefreshReceiver receiver;

	@Override
	public void initData() {
		super.initData();
		request = new HunterRequest(this);
		// A receiver left from an earlier initData is unregistered before its replacement, so only
		// one is registered at a time.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new NoJobListRefreshReceiver();
		IntentFilter filter = new IntentFilter("resher_job_list");
		getActivity().registerReceiver(receiver, filter);
		items = new ArrayList<TogetherBoleList>();
		// The adapter is given "2" here, where the audited list uses "1".
		adapter = new TogetherBoleAdapter(items, this.getActivity(), "2");
		listView.setAdapter(adapter);
		params = new HashMap<String, Object>();
		// lastTicks is derived from a fixed date string resource through DateUtil, not from the
		// clock.
		params.put("lastTicks", DateUtil.millisToTicks(DateUtil
				.parseChineseDate(getResources().getString(
						R.string.lastTicks_fixed))));
		// 未通过
		params.put("auditStatus", "0");
		request.fetchTogetherBolesByParams(params, 1);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		listView = (PullToRefreshListView) view.findViewById(R.id.pLvJob);
		// Lets "more" work before the first response; onSuccess later sets this from IsLastPage.
		listView.isShowMore = true;
		listView.setOnRefreshListener(new TogetherBoleNoFragmentRefreshListener(
				this));
	}

	@Override
	public void refreshData() {
		// Reloads only when the adapter is empty, so a tab switch keeps entries already shown.
		if (CollectionUtil.isListEmpty(adapter.getItems())) {
			listView.startShowToRefresh();
			pageIndex = 1;
			request.fetchTogetherBolesByParams(params, 1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_together_bole, null);
		initView(view);
		initData();
		return view;
	}

	class NoJobListRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			listView.startShowToRefresh();
			pageIndex = 1;
			// Any "resher_job_list" broadcast reloads page 1 with the same params.
			request.fetchTogetherBolesByParams(params, 1);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Unregisters the receiver registered in initData.
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onError(RequestParams requestParams, Object obj) {
		// A request that got no answer (no network, a timeout) comes back null: it too steps back
		// and closes the indicator.
		if (obj == null || obj instanceof TogetherBole) {
			// For example, pageIndex 2 becomes 1, while page 1 stays 1.
			if (pageIndex != 1) {
				pageIndex--;
			}
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
		// The base handling runs after the local rollback.
		super.onError(requestParams, obj);
	}
	
	@Override
	public void onSuccess(RequestParams requestParams, Object result) {
		super.onSuccess(requestParams, result);
		if (result instanceof TogetherBole) {
			TogetherBole requestResult = (TogetherBole) result;
			listView.isShowMore = !requestResult.Result.IsLastPage;
			// This local shadows the field and holds the requested page. The field is set from it
			// only when the page brought items.
			int pageIndex = Integer.valueOf(requestParams.getParam("PageIndex")
					.toString());
			if (!CollectionUtil.isListEmpty(requestResult.Result.List)) {
				this.pageIndex = pageIndex;
				// Page 1 replaces the items and the adapter contents, and later pages append to
				// both.
				if (this.pageIndex == 1) {
					items.clear();
					items.addAll(requestResult.Result.List);
					adapter.setItems(requestResult.Result.List);
				} else {
					items.addAll(requestResult.Result.List);
					adapter.addItems(requestResult.Result.List);
				}
				if (requestResult.Result.IsLastPage && this.pageIndex != 1) {
					ToastView.showToastShort(R.string.toastMoreIsLastPage);
				}
			} else {
				// With no items, the list is cleared only while the field is 1. No empty view
				// exists here, so the list simply stays visible and empty.
				if (this.pageIndex == 1) {
					items.clear();
					adapter.replaceItems(items);
				}
			}
			adapter.notifyDataSetChanged();
			// The indicator is closed whether or not the page had items.
			listView.onRefreshComplete();
		}
	}

}
