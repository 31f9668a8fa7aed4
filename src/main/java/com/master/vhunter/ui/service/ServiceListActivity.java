/*
 * Shows a pull-to-refresh list of services, loaded 20 per page through ServiceDataLoader, whose
 * results come back in onSuccess or onError. The isBuyer extra picks the adapter mode and is sent
 * with every load. loadPage writes the page number into a shared parameter map, and onSuccess
 * reads it back to decide between replacing and appending rows. A Service_list_Received broadcast,
 * which ServiceRecommendActivity sends after a booking, reloads page 1.
 */
package com.master.vhunter.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.service.adapter.ServiceAdapter;
import com.master.vhunter.ui.service.bean.ServiceBean;
import com.master.vhunter.ui.service.bean.ServiceBeanResult;
import com.master.vhunter.ui.service.request.ServiceDataLoader;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 服务列表*/
public class ServiceListActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private ServiceAdapter adapter;
	private ServiceDataLoader requester;
	private RefreshReceiver refreshReceiver;
	/**
	 * Taken from the isBuyer extra: "1" gives the adapter its true mode, and the value is passed
	 * unchanged to each list request.
	 */
	private String isBuyer;
	private List<ServiceBean>serviceList=new ArrayList<>();

	int pageIndex= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requester=new ServiceDataLoader(this);
		setContentView(R.layout.service_list_activity);
		initView();
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		isBuyer=getIntent().getStringExtra("isBuyer");
		if(isBuyer.equals("1")){
			adapter = new ServiceAdapter(serviceList, this,true);
		}else{
			adapter = new ServiceAdapter(serviceList, this,false);
		}
		listView.setAdapter(adapter);
		// Without a network no page is requested; a pull-down or the refresh broadcast loads it later.
		if (NetworkUtil.checkNetworkOrToast(this)) {
			mLayoutTitle.setTitleName(getIntent().getStringExtra("title"));
			listView.startShowToRefresh();
			loadPage(1);
		}
	}

	@Override
	public void initView() {
		super.initView();
		listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
		listView.setOnRefreshListener(new ServiceListRefreshListener(this));
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerRefreshReceiver();
	}

	private void registerRefreshReceiver() {
		refreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Service_list_Received");
		this.registerReceiver(refreshReceiver, filter);
	}

	class RefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			pageIndex = 1;
			loadPage(1);
		}

	}

	/**
	 * One map is reused by every request: a later loadPage overwrites PageIndex, and the
	 * CommResBeanBoolean success branch resends whatever the map last held.
	 */
	private HashMap<String, Object> requestParams = new HashMap<String, Object>();

	final void loadPage(int pageIndex) {
		requestParams.put("PageIndex", pageIndex);
		requestParams.put("PageSize", 20);
		requester.loadServiceList(isBuyer, requestParams);
	}

	private void finishRefreshing() {
		listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(final RequestParams params, final Object comm) {
		super.onSuccess(params, comm);
		if(comm instanceof ServiceBeanResult){
			ServiceBeanResult response=(ServiceBeanResult) comm;
			if (response.isCodeSuccess()) {
				// More rows are offered only while the server says this is not the last page.
				listView.isShowMore = !response.Result.IsLastPage;
				if (!CollectionUtil.isListEmpty(response.Result.List)) {
					// The page comes from the request that produced this response, so loadPage(2)
					// gives PageIndex 2 and appendList, while page 1 replaces the rows. An empty
					// list leaves both the rows and pageIndex unchanged.
					pageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
					if (pageIndex == 1) {
						adapter.setList(response.Result.List);
					} else {
						adapter.appendList(response.Result.List);
					}
					adapter.notifyDataSetChanged();
				}
			}
			// Runs for every ServiceBeanResult, successful or not, so the refresh indicator stops
			// either way.
			finishRefreshing();
		}else if(comm instanceof CommResBeanBoolean){
			if (((CommResBeanBoolean) comm).isCodeSuccess()) {
				// A successful boolean response reloads with the current parameters, which means
				// the last requested page.
				requester.loadServiceList(isBuyer, requestParams);
			} else {
				ToastView.showToastShort(R.string.attention_failure);
			}
		}
	}

	@Override
	public void onError(RequestParams params, Object comm) {
		super.onError(params, comm);
		finishRefreshing();
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
            default:
                Logger.info("dev","d点击事件");
                break;
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			this.unregisterReceiver(refreshReceiver);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Closes the list when a child screen returns RESULT_OK together with a data intent.
		if (resultCode == RESULT_OK && intent!=null) {
			finish();
		}
	}

}
