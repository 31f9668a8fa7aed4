/*
 * Lists entries fetched for the user whose number arrives in the "UserNo" intent extra, using a
 * lazily created HunterRequest and a TogetherBoleAdapter. onCreate sets the layout, then initView
 * finds the list and registers a broadcast receiver, then initData reads the extra and fetches
 * page 1; initData relies on the list view from initView. onSuccess reads the page number back
 * from the request params to replace or append rows; onError just closes the refresh indicator. An
 * "Attention_hr" broadcast reloads page 1 until onDestroy unregisters the receiver.
 */
package com.master.vhunter.ui.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.boss.adapter.TogetherBoleAdapter;
import com.master.vhunter.ui.hunter.bean.TogetherBole;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

public class TalentBossJointHRActivity extends BaseActivity {

	@SuppressWarnings("rawtypes")
	private PullToRefreshListView listView;
	private AttentionHrReceiver receiver;
	private TogetherBoleAdapter adapter;
	private HunterRequest requestHelper;
	/**
	 * Taken from the launching intent; null if the extra is absent, and passed on as is.
	 */
	private String userNo;

	/**
	 * Page of the last handled response, updated in onSuccess from the request params.
	 */
	int pageIndex = 1;

	/**
	 * Built on first call and reused, with this activity passed to it.
	 */
	public HunterRequest getRequestHelper() {
		if (requestHelper == null) {
			requestHelper = new HunterRequest(this);
		}
		return requestHelper;
	}

	public void loadPage(int pageIndex) {
		// The fixed 1 goes with every fetch; the page argument hides the field.
		getRequestHelper().fetchTogetherBoles(1, pageIndex, userNo);
	}

	@Override
	public void initData() {
		super.initData();

		// Must be read before loadPage(1), which sends it.
		userNo = getIntent().getStringExtra("UserNo");
		adapter = new TogetherBoleAdapter(this, 0);
		listView.setAdapter(adapter);

		listView.startShowToRefresh();
		this.loadPage(1);

	}

	@Override
	public void initView() {
		super.initView();
		mLayoutTitle.setTitleName(R.string.talent_boss_joint_hr_title2);
		mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
		listView = (PullToRefreshListView) this.findViewById(R.id.lvAction);
		listView.setOnRefreshListener(new TalentBossJointHRRefreshListener(
				this));
		// 广播
		receiver = new AttentionHrReceiver();
		// Each broadcast with this action reloads page 1 while the activity lives.
		IntentFilter filter = new IntentFilter("Attention_hr");
		registerReceiver(receiver, filter);
	}

	class AttentionHrReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			listView.startShowToRefresh();
			loadPage(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.title_list_activity);
		this.initView();
		this.initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null only if initView never ran; unregistering an unregistered receiver throws.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onError(com.base.library.net.RequestParams params,
			Object error) {
		super.onError(params, error);
		this.listView.onRefreshComplete();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(com.base.library.net.RequestParams params,
			Object result) {
		super.onSuccess(params, result);

		if (result instanceof TogetherBole) {
			TogetherBole response = (TogetherBole) result;
			// Load-more is enabled only while the server says more pages remain.
			this.listView.isShowMore = !response.Result.IsLastPage;
			String pageIndexStr = params.getParam("PageIndex")
					.toString();
			this.pageIndex = Integer.valueOf(pageIndexStr);
			// Example: PageIndex "1" replaces the rows, "4" appends them.
			if (this.pageIndex == 1) {
				adapter.setBoleList(response.Result.List);
			} else {
				adapter.addBoles(response.Result.List);
			}

			// The end-of-list toast fires only when paging past page 1.
			if (response.Result.IsLastPage && this.pageIndex != 1) {
				ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}
			adapter.notifyDataSetChanged();
			this.listView.onRefreshComplete();
		}
	}

}
