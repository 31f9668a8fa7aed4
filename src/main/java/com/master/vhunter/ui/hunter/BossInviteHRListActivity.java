/*
 * Shows a paged, pull-to-refresh list of cooperation invitations. initData checks the network
 * first; only then does it create the request and adapter and ask for page 1 with the filter
 * "-100". onSuccess reads the page number back from the request params: page 1 replaces the
 * adapter's items and later pages are appended. Errors only end the refresh animation.
 */
package com.master.vhunter.ui.hunter;

import android.os.Bundle;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.adapter.BossInviteAdapter;
import com.master.vhunter.ui.hunter.bean.BossInvite;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

public class BossInviteHRListActivity extends BaseActivity {

	private PullToRefreshListView listView;
	private BossInviteAdapter adapter;
	private List<HunterListBean> hrList = new ArrayList<HunterListBean>();
	int pageIndex = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_apply_colllist_activity);
		initView();
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		// Without a network, hrRequest and adapter are never created and no list is requested.
		if (NetworkUtil.checkNetworkOrToast(this)) {
			hrRequest = new HunterRequest(this);	
			listView.startShowToRefresh();
			adapter = new BossInviteAdapter(this);
			listView.setAdapter(adapter);
			hrRequest.fetchBossInvites("-100",1);
		}
	}

	HunterRequest hrRequest;
	
	@Override
	public void initView() {
		super.initView();
		mLayoutTitle.getTitleNameTv().setText(R.string.me_cooperation_invitation);
		listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
		listView.setOnRefreshListener(new BossInviteHRRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
	}

	@SuppressWarnings("static-access")
	@Override
	public void onSuccess(RequestParams param, Object result) {
		super.onSuccess(param, result);
		if (result instanceof BossInvite) {
			BossInvite bossInvite = (BossInvite) result;
			// Loading more pages stays on until the server reports the last page.
			listView.isShowMore = !bossInvite.Result.IsLastPage;
			// The page comes from the sent request, not the reply; for example PageIndex "3"
			// appends its items and, if that page is the last, shows the end-of-list toast.
			pageIndex = Integer.valueOf(param.getParam("PageIndex").toString());
			if (pageIndex == 1) {
				adapter.setItems(bossInvite.Result.List);
			} else {
				adapter.addItems(bossInvite.Result.List);
			}
			// The toast is skipped on page 1, so a list that fits on one page shows no toast.
			if (bossInvite.Result.IsLastPage && pageIndex != 1) {
				ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onError(RequestParams param, Object result) {
		super.onError(param, result);
		if(listView != null)
			listView.onRefreshComplete();
	}
}
