/*
 * Pull-to-refresh list of the shop's hot jobs, fetched through JobRequests with isOffline "0" and
 * Sort 8. onCreateView creates the presenter and runs initViews and then loadData, which registers
 * a "resher_job_list" receiver, binds a JobListAdapter2 over jobList and sets a
 * HotRefreshListener. Search replies replace the list on page 1 and append on later pages; a
 * failed request falls back to the jobs in SearchJobCache. A CommResBeanBoolean reply broadcasts
 * "resher_job_list", and the receiver either reloads page 1 or updates one row's scene URLs.
 */
package com.master.vhunter.ui.myshop;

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
 * 店铺职位推广（热门职位）
 */
public class MyShopJobHotFragment extends BaseFragment {

    public List<SearchJobList_Item> jobList;
    private JobListAdapter2 jobAdapter;
    private PullToRefreshListView listView;
    private HashMap requestParams;
    /**
     * Last page that returned jobs; it only advances when a reply is non-empty.
     */
    int pageIndex = 1;
    JobRequests jobPresenter;
    private JobListReceiver jobReceiver;

    /**
     * Built on first use and rebuilt if found null or empty, so every search shares this one map.
     */
    final HashMap<String, Object> getRequestParams() {
        if (CollectionUtil.isMapEmpty(requestParams)) {
            requestParams = new HashMap<>();
            requestParams.put("isOffline", "0");
            requestParams.put("Sort", 8);
        }
        return requestParams;
    }

    @Override
    public void loadData() {
        super.loadData();
        if (jobPresenter == null) {
            jobPresenter = new JobRequests(this);
        }
        // Guards against registering a second receiver if loadData runs again.
        if (jobReceiver == null) {
            jobReceiver = new JobListReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("resher_job_list");
            this.getActivity().registerReceiver(jobReceiver, intentFilter);
        }
        // A new list on each loadData; page 1 replies clear and refill this same object.
        jobList = new ArrayList();
        jobAdapter = new JobListAdapter2(jobList, this, "2", true);
        listView.setAdapter(jobAdapter);
        Logger.warn("jiang", "MyShopJobFragment  initData");
        listView.setOnRefreshListener(new HotRefreshListener(this));
    }

    @Override
    public void refreshData() {
        // Loads only when the adapter is empty, so revisiting a filled tab does not refetch.
        if (CollectionUtil.isListEmpty(jobAdapter.getItems())) {
            listView.startShowToRefresh();
            jobPresenter.searchJobPage(getRequestParams(), 1);
        }
    }

    @Override
    public void initViews(View rootview) {
        super.initViews(rootview);
        listView = (PullToRefreshListView) rootview.findViewById(R.id.pLvInfo);
        listView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.jobManagerItemMarginTop));
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        // More-loading starts enabled and is switched by each reply's IsLastPage.
        listView.isShowMore = true;
        Logger.warn("jiang", "MyShopJobFragment  rootView");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myshop_job_fragment, null);
        jobPresenter = new JobRequests(this);
        initViews(rootView);
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jobReceiver != null) {
            this.getActivity().unregisterReceiver(jobReceiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object results) {
        // On failure the list shows every job in SearchJobCache, replacing the current items.
        jobAdapter.setItems(SearchJobCache.getAll());
        jobAdapter.notifyDataSetChanged();
        listView.onRefreshComplete();
        Logger.warn("jiang", "MyShopJobFragment  onError");
        super.onError(params, results);
    }

    @Override
    public void onSuccess(RequestParams params, Object results) {
        super.onSuccess(params, results);
        if (results instanceof SearchJobList) {
            SearchJobList searchResult = (SearchJobList) results;
            listView.isShowMore = !searchResult.Result.IsLastPage;
            // The page number is read back from the request's parameters, not from this fragment's
            // state.
            int curPageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            // An empty page changes nothing except completing the refresh. For example, if page 3
            // comes back empty, pageIndex stays 2.
            if (!CollectionUtil.isListEmpty(searchResult.Result.Positions)) {
                pageIndex = curPageIndex;
                if (pageIndex == 1) {
                    jobList.clear();
                    jobList.addAll(searchResult.Result.Positions);
                    jobAdapter.setItems(jobList);
                } else {
                    // Later pages are appended through the adapter and are not added to jobList.
                    jobAdapter.appendItems(searchResult.Result.Positions);
                }
                jobAdapter.notifyDataSetChanged();
            }
            listView.onRefreshComplete();
        } else if (results instanceof CommResBeanBoolean) {
            Intent intent = new Intent();
            intent.setAction("resher_job_list");
            // This fragment's own receiver catches the broadcast and reloads page 1, as does any
            // other receiver registered for the action.
            getActivity().sendBroadcast(intent);
        }
    }

    class JobListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String position = intent.getStringExtra("position");
            // No position extra means a full reload of page 1.
            if (TextUtils.isEmpty(position)) {
                listView.startShowToRefresh();
                jobPresenter.searchJobPage(getRequestParams(), 1);
            } else {
                String resultType = intent.getStringExtra("type");
                // Only an update whose type matches this adapter's listType is applied to this
                // list.
                if (resultType.equals(jobAdapter.listType)) {
                    // The row is chosen by the adapter's stored position and read from jobList.
                    SearchJobList_Item info = jobList.get(jobAdapter.position);
                    String url = intent.getStringExtra("url");
                    // Position "1" sets Scene01, "2" sets Scene02, and any other non-empty value
                    // sets Scene03.
                    if (position.equals("1")) {
                        info.Scene01 = url;
                    } else if (position.equals("2")) {
                        info.Scene02 = url;
                    } else {
                        info.Scene03 = url;
                    }
                    jobAdapter.setItems(jobList);
                    jobAdapter.notifyDataSetChanged();
                    // Saving the edited item keeps SearchJobCache in step, so the onError fallback
                    // shows the new URL.
                    SearchJobCache.saveItem(info);
                }
            }
        }

    }

}
