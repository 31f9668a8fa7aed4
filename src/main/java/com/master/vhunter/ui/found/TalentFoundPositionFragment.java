/*
 * Lists orders from JobRequests.loadOrders for the talent-position tab in a pull-to-refresh list.
 * initData loads page 1 through refreshList, then listens for "Attention_job" broadcasts, which
 * reload page 1 unless the intent turns refreshing off. Paging state lives in one lazily built
 * parameter map. onSuccess uses the request's page number to decide whether to replace or append
 * rows.
 */
package com.master.vhunter.ui.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.found.adapter.TalentOrderAdapter;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.util.ToastView;

import java.util.HashMap;

/**
 * <p>
 * 发现-人才-职位
 * </p>
 * 
 */
public class TalentFoundPositionFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private TalentOrderAdapter adapter;

    private JobRequests positionRequest;

    private HashMap<String, Object> searchParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_found_hr, null);
        // initView must come first, because initData uses the list view and adapter it creates.
        this.initView(v);
        this.initData();
        return v;
    }

    void loadPage(int pageIndex) {
        // The map and its fixed filters, rewardMin 1 and page size 20, are built on the first call
        // only; later calls just change PageIndex.
        if (searchParams == null) {
            searchParams = new HashMap<String, Object>();
            searchParams.put("rewardMin", 1);
            searchParams.put("PageSize", 20);
        }
        searchParams.put("PageIndex", pageIndex);
        positionRequest.loadOrders(searchParams);
    }

    @Override
    public void initData() {
        super.initData();
        refreshList();
        registerAttentionReceiver();
    }

    @Override
    public void onSuccess(RequestParams request, Object result) {
        super.onSuccess(request, result);
        if (result instanceof OrderBeanResult) {
            OrderBeanResult orderResult = (OrderBeanResult)result;
            listView.isShowMore = !orderResult.Result.IsLastPage;

            // The page number is taken from the answered request. Page 1 replaces the orders, any
            // other page appends them, and the last-page toast shows only when loading past page
            // 1.
            pageIndex = Integer.valueOf(request.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setOrders(orderResult.Result.Positions);
            } else {
                adapter.addOrders(orderResult.Result.Positions);
            }
            if (orderResult.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }

    }

    @Override
    public void onError(RequestParams request, Object error) {
        super.onError(request, error);
        listView.onRefreshComplete();
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        listView = (PullToRefreshListView)v.findViewById(R.id.pLvInfo);
        adapter = new TalentOrderAdapter(getActivity());
        listView.setAdapter(adapter);
        // Loading more starts enabled; each reply then sets it from IsLastPage.
        listView.isShowMore = true;
        listView.setOnRefreshListener(new TalentFoundPositionRefreshListener(this));
    }

    /** 注册关注事件广播接收器 */
    private void registerAttentionReceiver() {
        // Drops a receiver left from an earlier initData, so the fragment is not registered twice.
        if (attentionReceiver != null) {
            getActivity().unregisterReceiver(attentionReceiver);
        }
        attentionReceiver = new PositionAttentionReceiver();
        IntentFilter ifrsh = new IntentFilter("Attention_job");
        getActivity().registerReceiver(attentionReceiver, ifrsh);
    }

    private PositionAttentionReceiver attentionReceiver;

    class PositionAttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to true, so a broadcast without it still refreshes.
            boolean fresh = intent.getBooleanExtra("attention_is_refresh", true);
            if (fresh) {
                listView.startShowToRefresh();
                loadPage(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (attentionReceiver != null) {
            getActivity().unregisterReceiver(attentionReceiver);
        }
    }

    public void refreshList() {
        // A new request helper is made on every refresh, before page 1 is requested.
        positionRequest = new JobRequests(this);
        listView.setVisibility(View.VISIBLE);
        listView.startShowToRefresh();
        loadPage(1);
    }

    /**
     * Page of the latest reply, set in onSuccess.
     */
    int pageIndex = 1;

}
