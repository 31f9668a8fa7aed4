/*
 * Shows a paged, pull-to-refresh list of favorited HR entries and reloads page 1 whenever an
 * "Attention_hr" broadcast arrives. onCreateView runs initViews and then initData, which wires the
 * adapter, registers the receiver and calls autoRefresh. Requests go through HunterRequest, and
 * their results come back in onSuccess or onError. onSuccess reads the page number from the
 * request's PageIndex parameter to decide whether to replace or append rows. The receiver that
 * initData registers is unregistered in onDestroy.
 */
package com.master.vhunter.ui.me;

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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList_Result_Item;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.me.adapter.FavoriteHrAdapter;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class BossFavoriteHRFragment extends BaseFragment {
	private PullToRefreshListView listView;
	private FavoriteHrAdapter adapter;
	private List<HRFavoritesList_Result_Item> items;
	private RefreshReceiver refreshReceiver;
	private HunterRequest presenter;
	int pageIndex = 1;
	private String businessCode;
	private String defaultValue = "1";

	// 注册广播
	private void registerRefreshReceiver() {
		// Any previous receiver is unregistered first, so only one stays registered and a repeated
		// initData does not deliver each broadcast twice.
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
		refreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter("Attention_hr");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void initData() {
		super.initData();
		registerRefreshReceiver();
		items = new ArrayList<HRFavoritesList_Result_Item>();
		adapter = new FavoriteHrAdapter(items, getActivity());
		listView.setAdapter(adapter);
		// Starts true so more rows can be requested before the first response; onSuccess then sets
		// it from IsLastPage.
		listView.isShowMore = true;
		presenter = new HunterRequest(this);

		businessCode = UserSession.getUserInfo(getActivity()).BusinessCode;
		autoRefresh();
	}

	public void requestPage(int pageIndex) {
		presenter.searchFavorites(5, pageIndex, "");
	}

	@Override
	public void initViews(View view) {
		super.initViews(view);
		listView = (PullToRefreshListView) view.findViewById(R.id.pLvInfo);
		listView.setOnRefreshListener(new BossFavoriteHRRefreshListener(this));
	} 

	@Override
	public void autoRefresh() {
		// Only loads while the adapter holds no rows, so switching back to a tab that already has
		// rows does not fetch again.
		if (CollectionUtil.isListEmpty(adapter.getItems())) {
			listView.startShowToRefresh();
			requestPage(1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_found_hr, null);

		// initViews must come first because initData uses listView.
		initViews(v);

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

	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extra defaults to true, so a broadcast without it also reloads page 1; only an
			// explicit false skips the reload.
			if (intent.getBooleanExtra("attention_current_is_refresh", true)) {
				BossFavoriteHRFragment.this.listView.startShowToRefresh();
				requestPage(1);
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
		if (res instanceof HRFavoritesList) {
			HRFavoritesList hrFavoritesList = (HRFavoritesList) res;
			listView.isShowMore = !hrFavoritesList.Result.IsLastPage;
			pageIndex = Integer.valueOf(p.getParam("PageIndex").toString());
			// Page 1 replaces the rows and later pages append. For example, a response to a
			// PageIndex 3 request adds its List after the existing rows.
			if (pageIndex == 1) {
				adapter.setItems(hrFavoritesList.Result.List);
				items = adapter.getItems();
			} else {
				adapter.addItems(hrFavoritesList.Result.List);
				items = adapter.getItems();
			}

			// The last-page toast is skipped for page 1, so a result that fits on one page shows
			// no toast.
			if (hrFavoritesList.Result.IsLastPage && pageIndex != 1) {
				ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}
	}

}
