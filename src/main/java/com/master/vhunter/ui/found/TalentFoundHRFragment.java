/*
 * Lists hunters for the current user's business code one page at a time, with pull-to-refresh, and
 * reloads from page 1 on each "Attention_hr" broadcast. onCreateView calls initViews to build the
 * helper, adapter and list. initData then registers the receiver, reads the business code and
 * calls refreshData for page 1. onSuccess replaces the adapter's hunters for page 1 and appends
 * them for later pages, and both onSuccess and onError end the refresh animation. onDestroy
 * unregisters the receiver.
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
import com.master.vhunter.ui.found.adapter.HunterListAdapter2;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现人才
 */
public class TalentFoundHRFragment extends BaseFragment {

    private PullToRefreshListView listView;         //下拉刷新列表
    private HunterRequest requestHelper;            //人才相关网络请求
    private HunterListAdapter2 adapter;         //自定义适配器

    /**
     * Read from the stored user info in initData and sent with every page request.
     */
    private String businessCode;                    //当前用户BusinessCode
    private List<HunterListBean> talentList;
    private TalentAttentionReceiver attentionReceiver;//关注监听

    /**
     * Holds the page number of the last successful response, taken from its request params.
     */
    int pageIndex = 1;          //默认第一页
    /**
     * Fixed at "1" and passed as the first argument of every fetchHunterList call.
     */
    private String jobType = "1";

    /**
     * 初始化关注广播
     */
    private void registerAttentionReceiver() {
        //注销之前注册的关注监听
        if (attentionReceiver != null)
            getActivity().unregisterReceiver(attentionReceiver);
        //初始化关注监听对象
        attentionReceiver = new TalentAttentionReceiver();
        //初始化关注监听过滤器
        IntentFilter filter = new IntentFilter("Attention_hr");
        //注册同时需要指定过滤器
        getActivity().registerReceiver(attentionReceiver, filter);
    }

    /**
     * 监听人才关注变化的广播类
     */
    class TalentAttentionReceiver extends BroadcastReceiver {
        public TalentAttentionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra counts as true, so a bare "Attention_hr" broadcast reloads page 1.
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

        // Must be read before refreshData, whose loadPage sends it.
        businessCode = UserSession.getUserInfo(getActivity()).BusinessCode;

        refreshData();
    }

    /**
     * 获取猎头基本信息
     *
     * @param pageIndex 当前页
     */
    public void loadPage(int pageIndex) {
        requestHelper.fetchHunterList(jobType, pageIndex, businessCode);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Created here so it exists before initData makes the first loadPage call.
        requestHelper = new HunterRequest(this);

        listView = (PullToRefreshListView) view.findViewById(R.id.pLvInfo);
        talentList = new ArrayList<HunterListBean>();
        adapter = new HunterListAdapter2(talentList, getActivity());
        listView.setAdapter(adapter);
        // Lets the list offer more items until the first response sets the value from IsLastPage.
        listView.isShowMore = true;
        listView.setOnRefreshListener(new TalentFoundHRRefreshListener(this));
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        //重新去请求第一页的数据，也是去默认加载重新刷新的数据
        listView.setVisibility(View.VISIBLE);
        listView.startShowToRefresh();
        loadPage(1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_hr, null);
        // initViews must run before initData, which uses listView, adapter and requestHelper.
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from initData so broadcasts stop reaching a destroyed fragment.
        super.onDestroy();
        /*销毁广播*/
        if (attentionReceiver != null)
            getActivity().unregisterReceiver(attentionReceiver);
    }

    @Override
    public void onError(RequestParams requestParams, Object errorInfo) {
        super.onError(requestParams, errorInfo);
        // Ends the refresh animation so a failed request does not leave the list loading.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
        super.onSuccess(requestParams, object);
        if (object instanceof HunterListBeanResult) {
            HunterListBeanResult result = (HunterListBeanResult) object;
            //判断是否有更多，如果有，空间适配器就需要显示更多...item
            listView.isShowMore = !result.Result.IsLastPage;
            //获取当前是第几页的查询结果
            pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
            // A PageIndex of 1 means a fresh load and replaces the hunters; page 2 or later is
            // appended, so after loading page 3 the list holds pages 1 to 3 in order.
            if (pageIndex == 1) {
                //重新加载数据之前，清空原有的数据
                adapter.setHunters(result.Result.Positions);
                // talentList is repointed at the adapter's list so the field tracks what is
                // displayed.
                talentList = adapter.getHunters();
            } else {
                //需要添加数据到listAdapter,所以不能重新去请求数据，因为如果这样去请求新的数据，之前原有的数据就被新请求到的数据覆盖了
                adapter.addHunters(result.Result.Positions);
                talentList = adapter.getHunters();
            }
            // The toast shows only when loading more reaches the last page, not when the first
            // page is already the last.
            if (result.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }
}
