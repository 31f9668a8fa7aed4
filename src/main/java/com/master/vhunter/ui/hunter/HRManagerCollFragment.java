/*
 * Shows a paged list with a summary header, loaded through HunterRequest. onCreateView inflates
 * the layout, and initViews registers a broadcast receiver, adds the header and adapter and sets
 * the pull listener. loadFirstPageIfEmpty then requests page 1 unless data has already arrived.
 * onSuccess replaces the items for page 1 and appends later pages. A "cancel_joint" broadcast
 * reloads page 1 through the same path.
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
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.hunter.adapter.HrCollectionAdapter;
import com.master.vhunter.ui.hunter.bean.TogetherBole;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.List;

public class HRManagerCollFragment extends BaseFragment {
	private HunterRequest presenter;

	private PullToRefreshListView listView;

	/**
	 * Null until the first successful response. After that it holds only the latest page's items,
	 * which is enough here because only whether it is null is checked.
	 */
	public List<TogetherBoleList> list;

	private CollRefreshReceiver refreshReceiver;
	public HrCollectionAdapter adapter;
	private TextView topTagText;

	/**
	 * Registered on the host activity here and unregistered in onDestroy. Only the first call
	 * registers; later calls keep the stored receiver.
	 */
	private void registerRefreshReceiver() {
		if (refreshReceiver != null)
			return;
		refreshReceiver = new CollRefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cancel_joint");
		getActivity().registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	public void initViews(View v) {
		super.initViews(v);
		registerRefreshReceiver();
		listView = (PullToRefreshListView) v.findViewById(R.id.lvContent);
		if (listView != null)
			listView.getRefreshableView().setSelector(new BitmapDrawable());
		// 添加头
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.hr_manager_coll_top_tag_layout, null);
		topTagText = (TextView) view.findViewById(R.id.tvTopTag);

		adapter = new HrCollectionAdapter(getActivity());
		adapter.setItems(null);

		listView.getRefreshableView().addHeaderView(view);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new HRManagerCollRefreshListener(HRManagerCollFragment.this));
	}

	@Override
	public void initData() {
		loadFirstPageIfEmpty();
	}

	/**
	 * Created lazily, so the receiver, the refresh listener and the first load share one instance,
	 * whichever runs first.
	 */
	public HunterRequest getPresenter() {
		if (presenter == null)
			presenter = new HunterRequest(this);
		return presenter;
	}

	public void loadFirstPageIfEmpty() {
		// HRManagerActivity also calls this through initData; once a response has set list, those
		// calls do nothing. A response with a null List leaves list null, so the next call fetches
		// again.
		if (list == null) {
			if (listView != null)
				listView.startShowToRefresh();
			getPresenter().fetchTogetherBoles(1, 1, "0");
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Set from the request's PageIndex on each successful list response.
	 */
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
			// Unregisters from the same activity that initViews registered the receiver on.
			getActivity().unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	public void onError(RequestParams requestParams, Object object) {
		super.onError(requestParams, object);
		// Ends the pull indicator on failure, so the list does not stay in its refreshing state.
		listView.onRefreshComplete();
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object object) {
		super.onSuccess(requestParams, object);
		if (object instanceof TogetherBole) {
			TogetherBole togetherBole = (TogetherBole) object;
			// Load-more stays available until the server reports the last page.
			listView.isShowMore = !togetherBole.Result.IsLastPage;

			pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
			list = togetherBole.Result.List;

			if (pageIndex == 1) {
				int warrantHunter = UserSession.getNetWorkUrl(getActivity()).WARRANTHUNTER;
				try {
					// The header shows RecordCount and WARRANTHUNTER minus RecordCount; with 10
					// and 3 it shows 3 and 7. Any exception while formatting is swallowed, and the
					// header keeps its old text.
					topTagText.setText(String.format(getString(R.string.hrManagerCollTopTag),
							togetherBole.Result.RecordCount,
							warrantHunter - togetherBole.Result.RecordCount));
				} catch (Exception e) {
				}
				adapter.setItems(togetherBole.Result.List);
			} else
				adapter.addItems(togetherBole.Result.List);

			if (togetherBole.Result.IsLastPage) {
				// The last-page toast is skipped for page 1, so a one-page list reloads quietly.
				if (pageIndex != 1) // 最后一页
					ToastView.showToastShort(R.string.toastMoreIsLastPage);
			}

			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();// 结束下拉状态
		}
	}

	class CollRefreshReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Forces a fresh page 1, whose result replaces the adapter items in onSuccess.
			listView.startShowToRefresh();
			getPresenter().fetchTogetherBoles(1, 1, "0");
		}

	}

}
