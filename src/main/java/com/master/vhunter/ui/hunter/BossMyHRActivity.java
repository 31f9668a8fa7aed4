/*
 * Lists the boss's cooperating headhunters page by page with pull-to-refresh. initViews registers
 * a receiver for the "cancel_joint" broadcast, which BossHRDetailActivity sends after a
 * cooperation change; each broadcast reloads page 1. All loads go through loadPage and the lazily
 * built HunterRequest. onSuccess replaces the items on page 1 and appends them on later pages, and
 * onDestroy unregisters the receiver.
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
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.hunter.adapter.BossMyHrAdapter;
import com.master.vhunter.ui.hunter.bean.TogetherBole;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.List;

public class BossMyHRActivity extends BaseActivity2 {
    private PullToRefreshListView listView;
    private HunterRequest hrRequest;
    int pageIndex = 1;
    public BossMyHrAdapter adapter;
    /**
     * Holds only the most recent page returned, not every item loaded so far.
     */
    public List<TogetherBoleList> boleList;
    
    /**
     * Always asks for the given page with the fixed arguments 1 and "0"; the reply arrives in
     * onSuccess.
     */
    final void loadPage(int pageIndex) {
        getHrRequest().fetchTogetherBoles(1, pageIndex, "0");
    }
    
    private CancelJointReceiver cancelJointReceiver;
    private void registerCancelReceiver() {
		cancelJointReceiver = new CancelJointReceiver();
		IntentFilter filter = new IntentFilter("cancel_joint");
		registerReceiver(cancelJointReceiver, filter);
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_list_activity);
		initViews();
	}

	@Override
	public void initViews() {
		super.initViews();
		// Registered here and unregistered in onDestroy, so broadcasts reach this screen for its
		// whole lifetime.
		registerCancelReceiver();
		titleBar.setTitleName(R.string.msg_my_hr_title);
		listView = (PullToRefreshListView) findViewById(R.id.lvAction);
		adapter = new BossMyHrAdapter(this);
		adapter.setItems(null);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new BossMyHRRefreshListener(this));
		listView.startShowToRefresh();
		loadPage(1);
	}

	/**
	 * Creates the request on first use and reuses it after that.
	 */
	public HunterRequest getHrRequest() {
		if (hrRequest == null) {
			hrRequest = new HunterRequest(this);
		}
		return hrRequest;
	}

	@Override
	public void onError(RequestParams param, Object result) {
		super.onError(param, result);
		listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(RequestParams param, Object result) {
		super.onSuccess(param, result);
		if (result instanceof TogetherBole) {
			TogetherBole boles = (TogetherBole) result;
			listView.isShowMore = !boles.Result.IsLastPage;
			// The page number comes from the sent request's params: page 1 replaces the list, a
			// later page is appended.
			pageIndex = Integer.valueOf(param.getParam("PageIndex").toString());
			boleList = boles.Result.List;
			if (pageIndex == 1) {
				adapter.setItems(boles.Result.List);
			} else {
				adapter.addItems(boles.Result.List);
			}
			if (boles.Result.IsLastPage && pageIndex != 1) {
				ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
	}
	
	class CancelJointReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads from page 1 so the list shows the cooperation change made elsewhere.
			listView.startShowToRefresh();
			loadPage(1);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Skipped if initViews never ran, since unregistering a receiver that was never registered
		// throws.
		if(cancelJointReceiver != null)
		unregisterReceiver(cancelJointReceiver);
	}
	
}
