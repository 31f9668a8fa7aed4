/*
 * Lists favourite positions in a pull-to-refresh list, using a MeRequest presenter's loadOrders
 * and the same CollectPositionAdapter as HRCollectPositionActivity. onCreateView calls initView,
 * which finds the list and registers an "Attention_job" receiver. It then calls initData, which
 * gives the adapter an empty list and calls autoRefresh, so page 1 is requested as soon as the
 * view is built. Page 1 replaces the items and later pages append. A broadcast whose refresh extra
 * is not false reloads page 1, and onDestroy unregisters the receiver.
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
import com.master.vhunter.ui.me.adapter.CollectPositionAdapter;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;

import java.util.ArrayList;

public class HRMyFavoritePosFragment extends BaseFragment {

    private PullToRefreshListView listView;

    private CollectPositionAdapter adapter;
    private MeRequest presenter;
    private FavoritePosReceiver receiver;

    @Override
    public void initData() {
        super.initData();
        adapter = new CollectPositionAdapter(getActivity());
        // Starting from an empty list lets autoRefresh below find no items and request page 1.
        adapter.setItems(new ArrayList());
        listView.setAdapter(adapter);
        autoRefresh();
    }

    /**
     * The page of the last applied reply, set in onSuccess.
     */
    int pageIndex = 1;

    public void loadPage(int page) {
        getPresenter().loadOrders(page);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        listView = (PullToRefreshListView) v.findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new FavoritePosRefreshListener(this));


        receiver = new FavoritePosReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("Attention_job");
        // HRCollectPositionActivity listens for the same "Attention_job" action, so one broadcast
        // reloads both screens when both are alive.
        getActivity().registerReceiver(receiver, myIntentFilter);
    }

    @Override
    public void autoRefresh() {
        // Once items exist this sends no request, so HRMyFavoritesActivity can call it on every
        // tab switch without reloading a filled list.
        if (CollectionUtil.isListEmpty(adapter.getItems())) {
            listView.startShowToRefresh();
            loadPage(1);
        }
    }

    public MeRequest getPresenter() {
        // Created on first use, so loadPage reuses one presenter bound to this fragment.
        if (presenter == null)
            presenter = new MeRequest(this);
        return presenter;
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
        // A failure only closes the indicator; the items and pageIndex stay as they were.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        if (object instanceof OrderBeanResult) {
            listView.onRefreshComplete();
            OrderBeanResult orderBeanResult = (OrderBeanResult) object;
            // An empty later page keeps the current items and isShowMore; only the indicator is closed.
            // The page number comes from the request parameters.
            int page = Integer.valueOf(params.params.get("PageIndex").toString());
            if (!CollectionUtil.isListEmpty(orderBeanResult.Result.Positions) || page == 1) {
                // Load-more here depends only on IsLastPage; for example, an empty page 1 with
                // IsLastPage false leaves load-more on.
                listView.isShowMore = !orderBeanResult.Result.IsLastPage;
                // Page 1 replaces the list, even when empty, and later pages append.
                pageIndex = page;
                if (pageIndex == 1)
                    adapter.setItems(orderBeanResult.Result.Positions);
                else
                    adapter.addItems(orderBeanResult.Result.Positions);
                adapter.notifyDataSetChanged();
            }
        }
        // Runs for any result type, so each success callback ends with the indicator closed.
        listView.onRefreshComplete();
    }

    class FavoritePosReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without this extra counts as true and reloads page 1.
            boolean isAttention = intent.getBooleanExtra("attention_current_is_refresh", true);
            if (isAttention) {
                listView.startShowToRefresh();
                loadPage(1);
            }
        }
    }

}
