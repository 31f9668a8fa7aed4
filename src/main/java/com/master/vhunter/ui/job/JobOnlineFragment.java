/*
 * Lists online jobs, paging results from AttentionPresenter with isOffline set to "0" into a
 * pull-to-refresh list backed by JobListAdapter2. A first page replaces the list and the
 * SearchJobCache contents, later pages are appended, and a failed list load falls back to the
 * cache. A receiver on "resher_job_list" either reloads from page 1 or writes a url into one Scene
 * field of a single item. Any CommResBeanBoolean success sends that same action, so this tab and
 * the offline tab both refresh.
 */
package com.master.vhunter.ui.job;

import com.base.library.net.RequestParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.bean.CommResBeanBoolean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.adapter.JobListAdapter2;
import com.master.vhunter.ui.job.presenter.AttentionPresenter;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.cache.SearchJobCache;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已上线职位
 */
public class JobOnlineFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private JobListAdapter2 jobAdapter;
    private List<SearchJobList_Item> jobs;

    /**
     * Page currently asked for; every full reload puts it back to 1.
     */
    int pageIndex = 1;
    HashMap<String, Object> searchParams;

    AttentionPresenter jobLoader;

    /**
     * Called by JobManagerMainActivity on tab switch; it fetches page 1 only while the adapter is
     * empty, so a populated list is left as is.
     */
    public void reload() {
        if (CollectionUtil.isListEmpty(jobAdapter.getItems())) {
            listView.startShowToRefresh();
            pageIndex = 1;
            jobLoader.searchJobs(searchParams, false, pageIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View popView = inflater.inflate(R.layout.job_manager_fragment, null);
        jobLoader = new AttentionPresenter(this);
        // Unregisters a receiver kept from an earlier onCreateView so that re-creating the view
        // never leaves two registered; onDestroy removes the last one.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("resher_job_list");
        getActivity().registerReceiver(refreshReceiver, filter);
        initViews(popView);
        initData();
        return popView;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        listView = (PullToRefreshListView) view.findViewById(R.id.pLvJob);
        // More loading stays enabled until a response carries IsLastPage.
        listView.isShowMore = true;
        listView.setOnRefreshListener(new OnlineRefreshListener(this));
    }

    private RefreshReceiver refreshReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTitleRight:
                startActivityForResult(new Intent(getActivity(), EditJobInfoActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(RequestParams request, Object result) {
        super.onSuccess(request, result);
        if (result instanceof SearchJobList) {
            SearchJobList rec = (SearchJobList) result;
            // The server's last-page flag decides whether the list still offers more.
            listView.isShowMore = !rec.Result.IsLastPage;
            // With items, page 1 replaces jobs, adapter and cache, while later pages go through
            // appendItems and leave the cache unchanged. With no items, page 1 still clears the
            // list and saves the empty result; a later empty page adds nothing.
            if (!CollectionUtil.isListEmpty(rec.Result.Positions)) {
                if (pageIndex == 1) {
                    SearchJobCache.saveAll(rec.Result.Positions);
                    jobs.clear();
                    jobs.addAll(rec.Result.Positions);
                    jobAdapter.setItems(rec.Result.Positions);
                } else {
                    jobs.addAll(rec.Result.Positions);
                    jobAdapter.appendItems(rec.Result.Positions);
                }
            } else if (pageIndex == 1) {
                SearchJobCache.saveAll(rec.Result.Positions);
                jobs.clear();
                jobs.addAll(rec.Result.Positions);
                jobAdapter.setItems(rec.Result.Positions);
            }
            // Shown only when loading more reaches the end; a first load that is also the last
            // page stays silent.
            if (rec.Result.IsLastPage && pageIndex != 1)
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            jobAdapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        } else if (result instanceof CommResBeanBoolean) {

            // The bare broadcast carries no position extra, so every RefreshReceiver for this
            // action reloads its list from page 1.
            Intent intent = new Intent();
            intent.setAction("resher_job_list");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onError(RequestParams request, Object result) {
        // A failed later page rolls pageIndex back by one, e.g. a failed page 2 returns it to 1,
        // so the next load asks for that page again. The adapter is then refilled from
        // SearchJobCache so the list keeps showing cached jobs.
        if (result instanceof SearchJobList) {
            if (pageIndex != 1)
                pageIndex = pageIndex - 1;
            jobAdapter.setItems(SearchJobCache.getAllInto(jobs));
            jobAdapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
        super.onError(request, result);
    }

    @Override
    public void initData() {
        super.initData();

        jobs = new ArrayList<SearchJobList_Item>();
        // "1" is the list type handed to JobListAdapter2; RefreshReceiver only patches items when
        // a broadcast's type extra equals jobAdapter.listType.
        jobAdapter = new JobListAdapter2(jobs, this, "1", true);
        listView.setAdapter(jobAdapter);
        searchParams = new HashMap<String, Object>();
        // Search filter for this tab; the offline tab sends "1" under the same key.
        searchParams.put("isOffline", "0");
        listView.startShowToRefresh();
        // The first request is always page 1, in step with pageIndex's starting value.
        jobLoader.searchJobs(searchParams, false, 1);
    }

    /**
     * Listens for "resher_job_list", sent after any CommResBeanBoolean success in either job tab.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("ckf", "收到刷新广播。");
            // An empty or absent position reloads from page 1. Otherwise, if the type extra
            // matches this adapter's listType, the item at jobAdapter.position takes the url
            // extra: "1" goes to Scene01, "2" to Scene02 and any other value to Scene03, after
            // which the list is redrawn and that item saved to the cache.
            String position = intent.getStringExtra("position");
            if (TextUtils.isEmpty(position)) {
                listView.startShowToRefresh();
                pageIndex = 1;
                jobLoader.searchJobs(searchParams, false, pageIndex);
            } else if (intent.getStringExtra("type").equals(jobAdapter.listType)) {
                SearchJobList_Item searchJobList_Item = jobs.get(jobAdapter.position);
                String outId = intent.getStringExtra("url");
                if (position.equals("1"))
                    searchJobList_Item.Scene01 = outId;
                else if (position.equals("2"))
                    searchJobList_Item.Scene02 = outId;
                else
                    searchJobList_Item.Scene03 = outId;
                jobAdapter.setItems(jobs);
                jobAdapter.notifyDataSetChanged();
                SearchJobCache.saveItem(searchJobList_Item);
            }
        }

    }
}
