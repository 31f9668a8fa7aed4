/*
 * Lists the user's favourite companies in a pull-to-refresh list, fetched page by page through a
 * HunterRequest presenter that reports to onSuccess and onError. onCreateView inflates the layout
 * and first calls initView, which finds the list and registers an "Attention_boss" broadcast
 * receiver. It then calls initData, which attaches the adapter. Loading starts when autoRefresh
 * finds the list empty or when a broadcast asks for a refresh. Each reply replaces or extends the
 * items, and the receiver is unregistered in onDestroy.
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
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.me.adapter.FavoriteBossAdapter;
import com.master.vhunter.util.ToastView;

public class HRMyFavoriteBossFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private FavoriteBossAdapter adapter;
    private FavoriteBossReceiver receiver;
    private HunterRequest presenter;

    @Override
    public void initData() {
        super.initData();
        adapter = new FavoriteBossAdapter(getActivity());
        listView.setAdapter(adapter);

    }

    /**
     * The page of the last applied reply, read back from the request's PageIndex parameter in
     * onSuccess.
     */
    int pageIndex = 1;

    public void loadPage(int page) {
        getPresenter().searchFavorites(6, page, null);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        listView = (PullToRefreshListView) v.findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new FavoriteBossRefreshListener(this));

        receiver = new FavoriteBossReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("Attention_boss");
        // Registered on the host activity, so onDestroy must unregister it from that same
        // activity.
        getActivity().registerReceiver(receiver, myIntentFilter);
    }

    @Override
    public void autoRefresh() {
        // Relies on initData having created the adapter; it loads only while nothing is shown, so
        // returning to a filled tab sends no new request.
        if (CollectionUtil.isListEmpty(adapter.getItems())) {
            listView.startShowToRefresh();
            loadPage(1);
        }
    }

    public HunterRequest getPresenter() {
        if (presenter == null)
            presenter = new HunterRequest(this);
        return presenter;
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_hr, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
        // On failure only the indicator closes; the items and pageIndex stay as they were.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        if (object instanceof HRFavoritesList) {
            HRFavoritesList result = (HRFavoritesList) object;
            // Every reply is applied, empty or not, and load-more stays on exactly while
            // IsLastPage is false.
            listView.isShowMore = !result.Result.IsLastPage;
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1)
                adapter.setItems(result.Result.List);
            else
                adapter.addItems(result.Result.List);
            adapter.notifyDataSetChanged();
            // Example: page 3 arriving with IsLastPage true shows the last-page toast, while a
            // one-page result on page 1 shows none.
            if (result.Result.IsLastPage && pageIndex != 1)
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            // This is inside the type check, so other result types leave the indicator untouched.
            listView.onRefreshComplete();
        }

    }

    class FavoriteBossReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as true, so a broadcast without it still reloads page 1.
            boolean isAttention = intent.getBooleanExtra("attention_current_is_refresh", true);
            if (isAttention) {
                listView.startShowToRefresh();
                loadPage(1);
            }
        }
    }
}
