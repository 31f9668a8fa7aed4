/*
 * Shows the shop's jobs as a paged pull-to-refresh list and keeps it current through a broadcast
 * receiver. Requests go through JobRequests and come back in onSuccess or onError. Page 1 replaces
 * the list, and later pages are appended. jobList mirrors what the adapter shows, so the receiver
 * can find an item by adapter.position. Success with a CommResBeanBoolean sends the
 * "resher_job_list" broadcast, and this fragment's own receiver answers it by reloading page 1.
 */
package com.master.vhunter.ui.myshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.adapter.JobListAdapter2;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.cache.SearchJobCache;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyShopJobTimeFragment extends BaseFragment {

	private PullToRefreshListView listView;
	private JobListAdapter2 adapter;

	JobRequests jobPresenter;
	private HashMap<String, Object> params;
	public List<SearchJobList_Item> jobList;

	/**
	 * Last page that returned items; it only changes in onSuccess, and TimeRefreshListener adds 1
	 * to it for load-more.
	 */
	int pageIndex = 1;

	// 获取请求参数
	final HashMap<String, Object> getParams() {
		// Built once on first use and reused afterwards; it is rebuilt with the defaults only if
		// the map is null or empty.
		if (CollectionUtil.isMapEmpty(params)) {
			params = new HashMap<String, Object>();
			params.put("isOffline", "0");
			params.put("Sort", 0);
		}
		return params;
	}

	@Override
	public void initData() {
		super.initData();

		jobPresenter = new JobRequests(this);
		// Unregisters any earlier receiver before replacing it, so a repeated initData call does
		// not leave the old instance registered.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		receiver = new JobListReceiver();
		IntentFilter filter = new IntentFilter(
				"resher_job_list");
		getActivity().registerReceiver(receiver, filter);
		jobList = new ArrayList<SearchJobList_Item>();
		adapter = new JobListAdapter2(jobList, this, "1", true);

		listView.setAdapter(adapter);
		// Shows the refresh indicator and requests page 1 at once, without waiting for lazyLoad.
		listView.startShowToRefresh();
		jobPresenter.searchJobPage(getParams(), 1);
		Logger.warn("devtag","MyShopJobFragment  initData");
		listView.setOnRefreshListener(new TimeRefreshListener(this));
		
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pLvInfo);
		listView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.jobManagerItemMarginTop));
		listView.getRefreshableView().setHeaderDividersEnabled(false);
		listView.isShowMore=true;
		Logger.warn("devtag","MyShopJobFragment  rootView");
	}

	@Override
	public void lazyLoad() {
		// Fetches only while the adapter is empty, so switching back to this tab does not reload a
		// list that is already filled.
		if (CollectionUtil.isListEmpty(adapter.getItems())) {
			jobPresenter.searchJobPage(getParams(), 1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.myshop_job_fragment, null);
		jobPresenter = new JobRequests(this);
		// initView must run first because initData uses listView.
		initView(rootView);
		initData();
		return rootView;
	}
	
	private JobListReceiver receiver;
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != receiver) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onError(RequestParams requestParams, Object resultObject) {
		// On failure the adapter gets whatever SearchJobCache.getAllInto returns for jobList, and
		// the refresh indicator is stopped.
		adapter.setItems(SearchJobCache.getAllInto(jobList));
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
		Logger.warn("devtag","MyShopJobFragment  onError");
		super.onError(requestParams, resultObject);
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object resultObject) {
		super.onSuccess(requestParams, resultObject);
		if (resultObject instanceof SearchJobList) {
			SearchJobList searchResult = (SearchJobList) resultObject;
			// Load-more stays available until the server marks the page as the last one.
			listView.isShowMore = !searchResult.Result.IsLastPage;
			// The page number comes from the request's "PageIndex" entry. For example, a load-more
			// made while pageIndex is 2 carries 3 here.
			int pIndex = Integer.valueOf(requestParams.params.get("PageIndex")
					.toString());
			
			// Only a page with items moves pageIndex on. jobList is cleared on page 1 and then
			// extended with the same items the adapter gets, so the two stay aligned.
			if (!CollectionUtil.isListEmpty(searchResult.Result.Positions)) {
				pageIndex = pIndex;
				if (pageIndex == 1) {
					jobList.clear();
					adapter.setItems(searchResult.Result.Positions);
				} else {
					adapter.appendItems(searchResult.Result.Positions);
				}
				jobList.addAll(searchResult.Result.Positions);
				} else if (pIndex == 1) {
				jobList.clear();
				adapter.setItems(searchResult.Result.Positions);
			}

			// The last-page toast is skipped while pageIndex is 1, so a single-page result stays
			// silent.
			if (searchResult.Result.IsLastPage && pageIndex != 1) {
				ToastView
						.showToastShort(R.string.toastMoreIsLastPage);
			}
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		} else if (resultObject instanceof CommResBeanBoolean) {
			Intent intent = new Intent();
			intent.setAction("resher_job_list");
			getActivity().sendBroadcast(intent);
		}
	}

	/**
	 * 接受自定义广播通知，做相应的刷新
	 * 
	 */
	class JobListReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// With no "position" extra the whole list reloads from page 1. Otherwise, when the
			// "type" extra equals adapter.listType, the item at adapter.position gets the "url"
			// extra as a scene image. Position "1" sets Scene01, "2" sets Scene02, and any other
			// value sets Scene03. The item is then shown and saved to SearchJobCache.
			String position = intent
					.getStringExtra("position");

			if (TextUtils.isEmpty(position)) {
				listView.startShowToRefresh();
				jobPresenter.searchJobPage(getParams(), 1);
			} else if (intent.getStringExtra("type").equals(adapter.listType)) {
				SearchJobList_Item item = jobList.get(adapter.position);
				String url = intent.getStringExtra("url");
				if (position.equals("1")) {
					item.Scene01 = url;
				} else if (position.equals("2")) {
					item.Scene02 = url;
				} else {
					item.Scene03 = url;
				}
				adapter.setItems(jobList);
				adapter.notifyDataSetChanged();
				SearchJobCache.saveItem(item);
			}
		}
	}
	
}
