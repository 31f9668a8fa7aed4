/*
 * Lists positions with a minimum reward filter one page at a time, with pull-to-refresh, and
 * reloads from page 1 when an "Attention_job" broadcast arrives. onCreateView calls initViews to
 * set up the list and adapter. initData then registers the receiver and calls refreshData, which
 * creates the request helper and requests page 1. loadPage keeps one search map across calls and
 * changes only its page number. onSuccess replaces the adapter's orders for page 1 and appends
 * them for later pages.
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
import com.master.vhunter.ui.found.adapter.JobOrderAdapter;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.util.ToastView;

import java.util.HashMap;

/**
 * 发现职位---职位列表
 */
public class HrFoundPositionFragment extends BaseFragment {

    private PullToRefreshListView listView;          //下拉刷新列表
    private JobOrderAdapter adapter;                 //自定义适配器
    private JobRequests requestHelper;                     //职位相关网络请求

    /*查询条件*/
    private HashMap<String, Object> searchParams;

    /**
     * Holds the page number of the last successful response, read back from its request params.
     */
    int pageIndex = 1;          //默认第一页

    private PositionAttentionReceiver attentionReceiver;//关注监听


    /**
     * 加载指定页
     */
    void loadPage(int pageIndex) {
        // The map is built once with fixed values; later calls overwrite only PageIndex, so
        // rewardMin 1 and page size 20 go out with every request.
        if (searchParams == null) {
            searchParams = new HashMap<String, Object>();
            /*固定值*/
            searchParams.put("rewardMin", 1);
            searchParams.put("PageSize", 20);
        }

        searchParams.put("PageIndex", pageIndex);
        // requestHelper is created in refreshData, so loadPage depends on refreshData having run
        // at least once.
        requestHelper.loadOrders(searchParams);
    }

    /**
     * 初始化关注广播
     */
    private void registerAttentionReceiver() {
        // Any earlier receiver is unregistered before a new one replaces it, so this field never
        // leaves more than one registered.
        if (attentionReceiver != null)
            getActivity().unregisterReceiver(attentionReceiver);
        //初始化关注监听对象
        attentionReceiver = new PositionAttentionReceiver();
        //初始化关注监听过滤器
        IntentFilter filter = new IntentFilter("Attention_job");
        //注册同时需要指定过滤器
        getActivity().registerReceiver(attentionReceiver, filter);
    }

    /**
     * 监听职位关注变化的广播类
     */
    class PositionAttentionReceiver extends BroadcastReceiver {
        public PositionAttentionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra counts as true, so a bare "Attention_job" broadcast reloads page 1.
            boolean info = intent.getBooleanExtra("attention_is_refresh", true);
            //如果为true则需要刷新重新加载数据
            if (info) {
                listView.startShowToRefresh();
                loadPage(1);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        //注册广播监听
        registerAttentionReceiver();


        // refreshData creates requestHelper, so it has to run before a broadcast or a
        // pull-to-refresh calls loadPage.
        refreshData();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        listView = (PullToRefreshListView) view.findViewById(R.id.pLvInfo);
        adapter = new JobOrderAdapter(getActivity());
        listView.setAdapter(adapter);
        // Lets the list offer more items until the first response sets the value from IsLastPage.
        listView.isShowMore = true;
        listView.setOnRefreshListener(new HrFoundPositionRefreshListener(this));
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        //重新去请求第一页的数据，也是去默认加载重新刷新的数据
        requestHelper = new JobRequests(this);
        listView.setVisibility(View.VISIBLE);
        listView.startShowToRefresh();
        loadPage(1);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_hr, null);

        // initViews must come first, since initData and refreshData use listView and adapter.
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from initData so it stops receiving broadcasts after
        // destruction.
        super.onDestroy();
    /*销毁广播*/
        if (attentionReceiver != null)
            getActivity().unregisterReceiver(attentionReceiver);
    }

    @Override
    public void onError(RequestParams requestParams, Object errorInfo) {
        super.onError(requestParams, errorInfo);
        // Ends the refresh animation on a failed request.
        listView.onRefreshComplete();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(RequestParams requestParams, Object object) {
        super.onSuccess(requestParams, object);
        if (object instanceof OrderBeanResult) {
            OrderBeanResult result = (OrderBeanResult) object;
            //判断是否有更多，如果有，空间适配器就需要显示更多...item
            listView.isShowMore = !result.Result.IsLastPage;
            //获取当前是第几页的查询结果
            pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
            // A PageIndex of 1 means a fresh load, so the orders are replaced; page 2 and later
            // are appended after the rows already shown.
            if (pageIndex == 1) {
                //重新加载数据之前，清空原有的数据
                adapter.setOrders(result.Result.Positions);
            } else {
                //需要添加数据到listAdapter,所以不能重新去请求数据，因为如果这样去请求新的数据，之前原有的数据就被新请求到的数据覆盖了
                adapter.addOrders(result.Result.Positions);
            }
            // Only a load-more that reaches the end shows the toast; a single-page first load
            // stays silent.
            if (result.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }
}
