/*
 * Shows the user's online job posts (request flag isOffline "0") as a paged pull-to-refresh list.
 * onCreateView creates the presenter and registers a receiver for the "resher_job_list" broadcast.
 * It then runs initViews and initData, which requests page one. Replies arrive in onSuccess and
 * onError: page one replaces both jobList and the adapter's items and rewrites SearchJobCache, and
 * later pages append to both. The receiver either reloads page one or writes a new scene URL into
 * the item at adapter.position.
 */
package com.master.vhunter.ui.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.adapter.JobListAdapter2;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.cache.SearchJobCache;
import com.master.vhunter.ui.job.presenter.JobRequests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在线商机列表
 * 
 * @package com.master.vhunter.ui.job
 * 
 */
public class JobMyOnListFragment extends BaseFragment {

    private PullToRefreshListView refreshList;
    private List<SearchJobList_Item> jobList;
    private JobListAdapter2 adapter;
    JobRequests presenter;
    /**
     * Page of the last reply that returned rows. onSuccess sets it, onError steps it back, and
     * reloads reset it to 1.
     */
    int pageIndex = 1;
    HashMap<String, Object> params;

    @Override
    public void initData() {
        super.initData();
        jobList = new ArrayList<SearchJobList_Item>();
        // Every handler below keeps jobList in step with the adapter's items, so the receiver can
        // look items up in it by adapter.position.
        adapter = new JobListAdapter2(jobList, this, "1", true);
        refreshList.setAdapter(adapter);
        params = new HashMap<String, Object>();
        params.put("isOffline", "0");
        // Shows the refresh indicator before the first request; onSuccess or onError closes it.
        refreshList.startShowToRefresh();
        presenter.searchJobPage(params, 1);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        refreshList = (PullToRefreshListView) view.findViewById(R.id.pLvJob);
        refreshList.isShowMore = true;
        refreshList.setOnRefreshListener(new JobMyOnRefreshListener(this));

    }

    @Override
    public void reloadIfEmpty() {
        // Reloads only when the adapter holds no items, so a filled list keeps its rows and its
        // page.
        if (CollectionUtil.isListEmpty(adapter.getItems())) {
            refreshList.startShowToRefresh();
            pageIndex = 1; // 下拉刷新返回第一页
            presenter.searchJobPage(params, 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btnTitleRight:
            startActivityForResult(new Intent(getActivity(), EditJobInfoActivity.class), 1);
            break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.job_manager_fragment, null);
        // Created before initViews and initData because initData sends the first request through
        // it.
        presenter = new JobRequests(this);
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("resher_job_list");
        // Registered on the activity, so onDestroy must unregister it there.
        getActivity().registerReceiver(receiver, filter);
        initViews(view);
        initData();
        return view;
    }

    private RefreshReceiver receiver;

    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("tmo", "收到刷新广播。");
            // An empty position means a plain reload; a value means one item's scene link changed.
            String position = intent.getStringExtra("position");
            if (TextUtils.isEmpty(position)) {
                refreshList.startShowToRefresh();
                pageIndex = 1; // 下拉刷新返回第一页
                presenter.searchJobPage(params, 1);
            } else {
                // 更新情景
                String sceneType = intent.getStringExtra("type");

                // Acts only when the sender's type matches this adapter's list type. The item
                // patched is the one at adapter.position, not one named by the broadcast.
                if (sceneType.equals(adapter.listType)) {
                    SearchJobList_Item item = jobList.get(adapter.position);
                    String shareSence = intent.getStringExtra("url");
                    // "1" sets Scene01, "2" sets Scene02, and any other value sets Scene03.
                    if (position.equals("1")) {
                        item.Scene01 = shareSence;
                    } else if (position.equals("2")) {
                        item.Scene02 = shareSence;
                    } else {
                        item.Scene03 = shareSence;
                    }
                    adapter.setItems(jobList);
                    adapter.notifyDataSetChanged();
                    // Persists the patched item so the cache fallback in onError also shows the
                    // new link.
                    SearchJobCache.saveItem(item);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object datas) {
        if (datas instanceof SearchJobList) {

            // Steps back one page after a failed load, never below 1.
            if (pageIndex != 1) {
                pageIndex--;
            }
            // Falls back to what SearchJobCache.getAllInto gives for jobList, so a failed request
            // still shows cached rows.
            adapter.setItems(SearchJobCache.getAllInto(jobList));
            adapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
        }
        super.onError(params, datas);
    }

    @Override
    public void onSuccess(RequestParams params, Object datas) {
        super.onSuccess(params, datas);
        if (datas instanceof SearchJobList) {
            SearchJobList model = (SearchJobList) datas;
            refreshList.isShowMore = !model.Result.IsLastPage;
            // The page number comes from the request's own PageIndex parameter, so each reply is
            // placed by the page it asked for, not by the current pageIndex.
            int index = Integer.valueOf(params.getParam("PageIndex").toString());
            // Example: page 3 with rows sets pageIndex to 3 and appends. Page 3 with no rows
            // leaves pageIndex at 2 and the list unchanged.
            if (!CollectionUtil.isListEmpty(model.Result.Positions)) {
                pageIndex = index;
                if (pageIndex == 1) {
                    SearchJobCache.saveAll(model.Result.Positions);
                    jobList.clear();
                    jobList.addAll(model.Result.Positions);
                    adapter.setItems(model.Result.Positions);
                } else {
                    jobList.addAll(model.Result.Positions);
                    adapter.appendItems(model.Result.Positions);
                }
            } else {
                if (index == 1) {
                    // An empty first page clears both the cache and the shown list.
                    SearchJobCache.saveAll(null);
                    jobList.clear();
                    adapter.replaceItems(jobList);
                }
            }
            adapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
        } else if (datas instanceof CommResBeanBoolean) {
            // A boolean result means an edit succeeded. The broadcast reaches this fragment's own
            // receiver without a position, so page one reloads.
            Intent intent = new Intent();
            intent.setAction("resher_job_list");
            getActivity().sendBroadcast(intent);
        }
    }

}
