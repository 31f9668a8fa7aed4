/*
 * Lists the user's collected items, page by page, in a pull-to-refresh list. onCreate runs
 * initView, which sets up the list, the title button and a receiver for "Attention_hr", and then
 * initData, which attaches the adapter and asks for page 1. Replies arrive in onSuccess: page 1
 * replaces the adapter's items, and later pages append to them. Any "Attention_hr" broadcast, such
 * as the one the detail screen sends after a collect change, reloads from page 1.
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
import com.master.vhunter.ui.hunter.adapter.TalentCollectHrAdapter;
import com.master.vhunter.ui.hunter.bean.TalentCollectHRResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

/**
 * Title:TalentCollectHRActivity.java
 * Description:职业顾问 > 我会收藏
 */
public class TalentCollectHRActivity extends BaseActivity {

	private PullToRefreshListView listView;

	private TalentCollectHrAdapter adapter;

	/**
	 * The page number of the latest successful reply, taken from that request's PageIndex.
	 */
	int pageIndex = 1; // 初始页数

	private CollectHrReceiver refreshReceiver;
	/** 获取网络请求接口对象 */
	private HunterRequest hunterApi;

	/**
	 * Creates the request helper on first use, so loadPage works whichever caller runs first.
	 */
	public HunterRequest getHunterApi() {
		if (hunterApi == null)
			hunterApi = new HunterRequest(TalentCollectHRActivity.this);
		return hunterApi;
	}

	@Override
	public void initData() {
		super.initData();
		adapter = new TalentCollectHrAdapter(this);
		listView.setAdapter(adapter);
		// Closed again by onRefreshComplete in onSuccess or onError.
		listView.startShowToRefresh();
		loadPage(1);

	}

	/**
	 * 分页加载
	 */
	public void loadPage(int pageIndex) {
		// Only the page number changes between calls; the other two arguments are fixed.
		getHunterApi().searchTalentCollect(5, pageIndex, "");
	}

	@Override
	public void initView() {
		super.initView();
		mLayoutTitle.setTitleName(R.string.talent_me_collect_hr);
		mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.lvAction);
		listView.setOnRefreshListener(new TalentCollectRefreshListener(this));
		refreshReceiver = new CollectHrReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Attention_hr");// 更新广播
		// Registered here and unregistered in onDestroy when non-null.
		registerReceiver(this.refreshReceiver, filter);
	}

	/**
	 * 更新广播
	 */
	class CollectHrReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the indicator before reloading; the reply handlers close it.
			listView.startShowToRefresh();
			loadPage(1);
		}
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

	@Override
	public void onError(RequestParams requestParams, Object data) {
		super.onError(requestParams, data);
		listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object data) {
		super.onSuccess(requestParams, data);
		if (data instanceof TalentCollectHRResult) {
			TalentCollectHRResult reBean = (TalentCollectHRResult) data;
			listView.isShowMore = !reBean.Result.IsLastPage;
			// A reply for PageIndex 2, for example, appends its Positions after page 1.
			pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
			if (pageIndex == 1) {
				adapter.setItems(reBean.Result.Positions);
			} else {
				adapter.addItems(reBean.Result.Positions);
			}
			// The toast appears only when a later page turns out to be the last, so a first page
			// that is also the last gives no toast.
			if (reBean.Result.IsLastPage && pageIndex != 1) {
				ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}
			adapter.notifyDataSetChanged();
			// Only TalentCollectHRResult replies end the refresh in this method.
			listView.onRefreshComplete();
		}
	}
}
