/*
 * Shows a paged list of favorites, loaded through HunterRequest. onCreateView inflates the layout,
 * and initViews registers an "Attention_hr" receiver and sets up the adapter and pull listener.
 * loadFirstPageIfEmpty then requests page 1 unless a response has already arrived. loadPage is the
 * single request path for both the first load and the broadcast reload. onSuccess replaces the
 * items for page 1 and appends later pages.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.hunter.adapter.HrFavoritesAdapter;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList_Result_Item;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.List;

public class HRManagerFavoritesFragment extends BaseFragment {
	private HunterRequest presenter;

	private PullToRefreshListView listView;
	public HrFavoritesAdapter adapter;

	private FavoritesRefreshReceiver refreshReceiver;

	/**
	 * Registers only on the first call, on the host activity; onDestroy unregisters it.
	 */
	private void registerRefreshReceiver() {
		if (refreshReceiver != null)
			return;
		refreshReceiver = new FavoritesRefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("Attention_hr");
		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}

	/**
	 * Every request uses the same fixed first and third arguments; only the page number changes.
	 */
	public void loadPage(int pageIndex) {
		getPresenter().searchFavorites(5, pageIndex, "");
	}

	@Override
	public void initViews(View v) {
		super.initViews(v);
		registerRefreshReceiver();
		listView = (PullToRefreshListView) v.findViewById(R.id.lvContent);
		if (listView != null)
			listView.getRefreshableView().setSelector(new BitmapDrawable());
		adapter = new HrFavoritesAdapter(getActivity());
		adapter.setItems(null);
		listView.setAdapter(adapter);
		// Load-more stays off until the first response reports whether more pages exist.
		listView.isShowMore = false;
		listView.setOnRefreshListener(new HRManagerFavoritesRefreshListener(this));
	}

	@Override
	public void initData() {
		loadFirstPageIfEmpty();
	}

	public HunterRequest getPresenter() {
		if (presenter == null)
			presenter = new HunterRequest(this);
		return presenter;
	}

	public void loadFirstPageIfEmpty() {
		// Skipped once a response has set list, so repeated initData calls from the tab host do
		// not fetch again. A null List in the response leaves list null and allows another fetch.
		if (list == null) {
			if (listView != null)
				listView.startShowToRefresh();
			loadPage(1);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Holds only the latest page's items and serves as the loaded flag.
	 */
	public List<HRFavoritesList_Result_Item> list;
	int pageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.error("umeng", "新建Class============" + this.getClass().getSimpleName());
		View v = inflater.inflate(R.layout.hr_manager_fragment, null);
		initViews(v);
		loadFirstPageIfEmpty();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onError(RequestParams requestParams, Object object) {
		super.onError(requestParams, object);
		listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object object) {
		super.onSuccess(requestParams, object);
		if (object instanceof HRFavoritesList) {

			HRFavoritesList hrFavoritesList = (HRFavoritesList) object;
			// Here the pull indicator ends before the items are applied.
			listView.onRefreshComplete();// 结束下拉状态
			listView.isShowMore = !hrFavoritesList.Result.IsLastPage;

			pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
			if (pageIndex == 1) {
				adapter.setItems(hrFavoritesList.Result.List);
			} else
				adapter.addItems(hrFavoritesList.Result.List);
			list = hrFavoritesList.Result.List;
			adapter.notifyDataSetChanged();
			if (hrFavoritesList.Result.IsLastPage) {
				// Only pages after the first announce the end of the list.
				if (pageIndex != 1)
					// 最后一页
					ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}
		}
	}

	class FavoritesRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads page 1, whose result replaces the adapter contents.
			listView.startShowToRefresh();
			loadPage(1);
		}

	}

}
