/*
 * Lists one user's orders through JobRequests.loadOrders, in pages of 20, sorted by sortType (2 by
 * default) and filtered by userNo. The caller must set userNo before the view is created, because
 * onCreateView loads the first page straight away. When the network check fails and offline is
 * false, the list shows orders from OrderCache instead. onSuccess replaces the list for page 1 and
 * appends later pages.
 */
package com.master.vhunter.ui.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.adapter.OrderAdapter;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.ui.myorder.cache.OrderCache;
import com.master.vhunter.ui.myorder.presenter.OrderRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: MyOrderFragment
 * @Function: 我的订单
 */
public class MyOrderFragment extends BaseFragment {
    private OrderAdapter adapter;
    private List<OrderBean> orders = new ArrayList<OrderBean>();
    int pageIndex = 1;
    private String type;
    private boolean  offline;
    public String userNo;
    /**
     * Sent as the Sort value of every page request.
     */
    public int sortType = 2;
    private PullToRefreshListView listView;
    private OrderRequest orderModel;
    private JobRequests jobModel;
    private HashMap<String, Object> params = new HashMap<String, Object>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view is inflated on each call. The presenters and initView must come before
        // loadData, because loadData uses both the list and jobModel.
        View view = inflater.inflate(R.layout.myorder_fragment,null);
        orderModel = new OrderRequest(this);
        jobModel = new JobRequests(this);
        initView(view);
        initListeners();
        loadData();
        return view;
    }

    /**
     * Writes into params. The online path of loadData recreates it; otherwise the initial map
     * is used.
     */
    void loadPage(int pageIndex) {
        // The user number is put into params again on each page, so a changed userNo applies to
        // the next page requested.
        params.put("userno", userNo);
        params.put("PageIndex", pageIndex);
        params.put("Sort", sortType);
        params.put("PageSize", 20);
        jobModel.loadOrders(params);
    }

    private void initListeners() {
    }

    @Override
    public void loadData() {
        Logger.debug("ckf", "this.userNo===" + userNo);
        if (NetworkUtil.checkNetworkOrToast(getActivity())) {

            type = "2";

            // Each online load starts from a fresh map, so keys left over from an earlier load do
            // not carry over.
            params = new HashMap<String, Object>();
            params.put("userno", userNo);
            adapter = new OrderAdapter(orders, getActivity(), type);
            listView.setAdapter(adapter);
            loadPage(1);
        } else if (!offline) {
            type = "2";
            adapter = new OrderAdapter(orders, getActivity(), type);
            adapter.setOrders(OrderCache.loadOrders());
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pLvInfo);
        // adapter can still be null at this point; loadData assigns the adapter that the list then
        // uses.
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new MyOrderFragmentRefreshListener(this));
    }

    @Override
    public void onError(RequestParams rp, Object errorBean) {
        super.onError(rp, errorBean);
        finishRefresh();
    }

    @Override
    public void onSuccess(RequestParams rp, Object resultBean) {
        super.onSuccess(rp, resultBean);
        if (resultBean instanceof OrderBeanResult) {
            OrderBeanResult result = (OrderBeanResult) resultBean;
            Logger.debug("ckf", "查找到了订单");
            // Turns on load-more while the server reports that more pages exist.
            listView.isShowMore = !result.Result.IsLastPage;

            if (!CollectionUtil.isListEmpty(result.Result.Positions)) {
                // The page number is taken from the request that produced this response. For
                // example, PageIndex 2 appends to the list, while PageIndex 1 replaces it. An
                // empty page changes neither the list nor pageIndex.
                pageIndex = Integer.valueOf(rp.getParam("PageIndex").toString());
                if (pageIndex == 1) {
                    adapter.setOrders(result.Result.Positions);
                } else {
                    adapter.addOrders(result.Result.Positions);
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Called after every success, whatever the result type, to end the pull-to-refresh
        // indicator.
        finishRefresh();
    }

    private void finishRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
