/*
 * Shows the user's joint-headhunter list, page by page, through fetchTogetherBoleStatus with a
 * first argument of 1. initView creates the list and registers a receiver for "Attention_hr", and
 * initData builds the adapter and asks for page 1. onSuccess then either replaces the list for
 * page 1 or appends for later pages. The same broadcast the detail screen sends after its updates
 * brings this list back to page 1.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.boss.adapter.TogetherBoleAdapter;
import com.master.vhunter.ui.hunter.bean.TogetherBole;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

/**
 * Title:TalentEntrustHRActivity.java
 * Description:职业顾问 > 我的联合猎头
 */
public class TalentEntrustHRActivity extends BaseActivity {

	private PullToRefreshListView listView;

	private TogetherBoleAdapter adapter;
	/**
	 * Updated from the PageIndex of each TogetherBole reply.
	 */
	int pageIndex = 1; // 初始页数
	private EntrustHrReceiver refreshReceiver;
	private HunterRequest hunterApi;

	private String userId;

	/**
	 * Lazily creates the request helper, so every loadPage call shares one instance.
	 */
	public HunterRequest getHunterApi() {
		if (hunterApi == null)
			hunterApi = new HunterRequest(TalentEntrustHRActivity.this);
		return hunterApi;
	}

	@Override
	public void initData() {
		super.initData();
		userId = UserSession.getUserInfo(this).UserID;
		// The second argument is passed as given; its meaning lies in the adapter.
		adapter = new TogetherBoleAdapter(this, 1);
		listView.setAdapter(adapter);
		listView.startShowToRefresh();
		loadPage(1);

	}

	/**
	 * 分页加载
	 */
	public void loadPage(int pageIndex) {
		// The first argument stays at 1 for every page; only pageIndex changes.
		getHunterApi().fetchTogetherBoleStatus(1, pageIndex);
	}

	@Override
	public void initView() {
		super.initView();
		mLayoutTitle.setTitleName(R.string.talent_msg_entrust_hr);
		mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.lvAction);
		listView.setOnRefreshListener(new TalentEntrustRefreshListener(this));
		refreshReceiver = new EntrustHrReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Attention_hr");// 更新广播
		// Unregistered in onDestroy when non-null.
		registerReceiver(this.refreshReceiver, filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_list_activity);
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	/**
	 * 更新广播
	 */
	class EntrustHrReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the indicator, then reloads page 1; onSuccess or onError closes it.
			listView.startShowToRefresh();
			loadPage(1);
		}
	}

	@Override
	public void onError(RequestParams requestParams, Object data) {
		super.onError(requestParams, data);
		listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object data) {
		super.onSuccess(requestParams, data);
		if (data instanceof TogetherBole) {
			TogetherBole reBean = (TogetherBole) data;
			listView.isShowMore = !reBean.Result.IsLastPage;
			// The page is read from the request itself, so a reply for page 1 always replaces the
			// list, even if it arrives after later pages.
			pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
			if (pageIndex == 1) {
				adapter.setBoleList(reBean.Result.List);
            } else {
				adapter.addBoles(reBean.Result.List);
			}
			// Reaching the last page is announced only when paging past page 1.
			if (reBean.Result.IsLastPage && pageIndex != 1) {
				ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}
			adapter.notifyDataSetChanged();
			// Only TogetherBole replies close the indicator in this method.
			listView.onRefreshComplete();
		}
	}
}
