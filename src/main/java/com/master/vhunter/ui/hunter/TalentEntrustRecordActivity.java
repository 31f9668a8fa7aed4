/*
 * Shows entrust records, page by page, from the same fetchTogetherBoleStatus endpoint used by the
 * joint-headhunter list, but with -100 as the first argument. initView sets up the list and an
 * "Attention_hr" receiver, and initData attaches a TalentEntrustRecordAdapter and requests page 1.
 * A TogetherBole reply replaces the adapter's items for page 1 and appends them for later pages,
 * and a broadcast resets the list to page 1.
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
import com.master.vhunter.ui.hunter.adapter.TalentEntrustRecordAdapter;
import com.master.vhunter.ui.hunter.bean.TogetherBole;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

/**
 * 
 * @ClassName: TalentEntrustRecordActivity
 * @Description: 人才-我的委托-接受记录&发出记录
 */
public class TalentEntrustRecordActivity extends BaseActivity {

	private PullToRefreshListView listView;

	private TalentEntrustRecordAdapter adapter;

	/**
	 * Holds the page of the last successful reply, read from the request parameters.
	 */
	int pageIndex = 1; // 初始页数

	private EntrustRecordReceiver refreshReceiver;

	private HunterRequest hunterApi;

	private String userId;

	/**
	 * Builds the request helper on first call and reuses it afterwards.
	 */
	public HunterRequest getHunterApi() {
		if (hunterApi == null)
			hunterApi = new HunterRequest(TalentEntrustRecordActivity.this);
		return hunterApi;
	}

	@Override
	public void initData() {
		super.initData();
		userId = UserSession.getUserInfo(this).UserID;
		adapter = new TalentEntrustRecordAdapter(this);
		listView.setAdapter(adapter);
		listView.startShowToRefresh();
		loadPage(1);

	}

	/**
	 * 分页加载
	 */
	public void loadPage(int pageIndex) {
		// The first argument is fixed at -100; pageIndex is the only variable part.
		getHunterApi().fetchTogetherBoleStatus(-100, pageIndex);
	}

	@Override
	public void initView() {
		super.initView();
		mLayoutTitle.setTitleName(R.string.talent_msg_entrust_record2);
		mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.lvAction);
		listView.setOnRefreshListener(new TalentEntrustRecordRefreshListener(this));
		refreshReceiver = new EntrustRecordReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Attention_hr");// 更新广播
		// onDestroy unregisters this receiver if it exists.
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

	class EntrustRecordReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The indicator is raised before reloading so it can be closed by the reply handlers.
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
			// The reply's own PageIndex chooses between setItems and addItems; for example, page 4
			// appends.
			pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
			if (pageIndex == 1) {
				adapter.setItems(reBean.Result.List);
            } else {
				adapter.addItems(reBean.Result.List);
			}
			// A last page reached by paging shows a toast; a single first page does not.
			if (reBean.Result.IsLastPage && pageIndex != 1) {
				ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}
			adapter.notifyDataSetChanged();
			// Ends the pull-to-refresh only for TogetherBole replies.
			listView.onRefreshComplete();
		}
	}
}
