/*
 * Lists the user's offline job posts, searched with isOffline "1", in a JobListAdapter of type
 * "2". Nothing is fetched until loadIfEmpty is called while the adapter is empty. Page 1 replies
 * are saved to SearchJobCache and replace jobItems, and later pages append to it. A failed search
 * steps pageIndex back and refills the adapter from the cache. A receiver for "resher_job_list"
 * either reloads page 1 or, when the intent has a "position" extra, sets one scene URL on a single
 * item and saves it. A CommResBeanBoolean reply broadcasts that same action.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.adapter.JobListAdapter;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.cache.SearchJobCache;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下线的职位
 * 
 */
public class JobMyOffListFragment extends BaseFragment {

    private PullToRefreshListView listView;
    JobRequests jobPresenter;
    HashMap<String, Object> params;
    private JobListAdapter adapter;
    /**
     * The fragment's own copy of the rows, kept in step with the adapter; the receiver edits it
     * and the error path hands it to the cache.
     */
    private List<SearchJobList_Item> jobItems;
    private OffListRefreshReceiver refreshReceiver;


    @Override
    public void initData() {
        super.initData();
        jobPresenter = new JobRequests(this);

        refreshReceiver = new OffListRefreshReceiver();
        IntentFilter inf = new IntentFilter("resher_job_list");
        // Registered on the host activity, so onDestroy has to unregister it through getActivity()
        // as well.
        getActivity().registerReceiver(refreshReceiver, inf);

        jobItems = new ArrayList<SearchJobList_Item>();
        // "2" is this adapter's type, which the receiver compares with the broadcast "type" extra.
        adapter = new JobListAdapter(jobItems, this, "2");
        listView.setAdapter(adapter);
        params = new HashMap<String, Object>();
        params.put("isOffline", "1");

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        listView = (PullToRefreshListView) view.findViewById(R.id.pLvJob);
        listView.isShowMore = true;
        listView.setOnRefreshListener(new JobMyOffRefreshListener(this));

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
        initView(view);
        initData();
        return view;
    }

    @Override
    public void loadIfEmpty() {
        if (CollectionUtil.isListEmpty(adapter.getItems())) {
            listView.startShowToRefresh();
            pageIndex = 1;
            jobPresenter.searchJobPage(params, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
    }

    int pageIndex = 1;

    @Override
    public void onError(RequestParams params, Object obj) {
        if (obj instanceof SearchJobList) {
            // Steps back from a failed later page but never goes below 1; a failed page 3 leaves
            // pageIndex at 2.
            if (pageIndex != 1)
                pageIndex--;
            listView.onRefreshComplete();
            // Refills the rows with what SearchJobCache.getAllInto returns for jobItems.
            adapter.setItems(SearchJobCache.getAllInto(jobItems));
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
        super.onError(params, obj);
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        if (obj instanceof SearchJobList) {
            SearchJobList result = (SearchJobList) obj;
            listView.isShowMore = !result.Result.IsLastPage;

            // pageIndex only moves to this page if the page has rows, so an empty later page keeps
            // the previous index.
            int curIndex = Integer.valueOf(params.getParam("PageIndex").toString());

            if (!CollectionUtil.isListEmpty(result.Result.Positions)) {
                pageIndex = curIndex;
                if (pageIndex == 1) {
                    // Only page 1 is written to the cache; appended pages are not saved.
                    SearchJobCache.saveAll(result.Result.Positions);
                    jobItems.clear();
                    jobItems.addAll(result.Result.Positions);
                    adapter.setItems(result.Result.Positions);
                } else {
                    jobItems.addAll(result.Result.Positions);
                    adapter.addItems(result.Result.Positions);
                }
                if (result.Result.IsLastPage && pageIndex != 1) {
                    ToastView.showToastShort(R.string.toastMoreIsLastPage);
                }
            } else {
                // An empty page 1 clears the cache and the list, while an empty later page leaves
                // the shown rows as they are.
                if (curIndex == 1) {
                    SearchJobCache.saveAll((List<SearchJobList_Item>) null);
                    jobItems.clear();
                    adapter.replaceItems(jobItems);
                }
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        } else if (obj instanceof CommResBeanBoolean) {
            // Any CommResBeanBoolean reply triggers the broadcast without checking its code,
            // reloading this fragment and JobMyMainActivity.
            Intent in = new Intent();
            in.setAction("resher_job_list");
            getActivity().sendBroadcast(in);
        }

    }

    class OffListRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String position = intent.getStringExtra("position");
            // A broadcast without "position" is a full reload; one with it is a single-item
            // update.
            if (TextUtils.isEmpty(position)) {
                listView.startShowToRefresh();
                pageIndex = 1;
                jobPresenter.searchJobPage(params, 1);
            } else {
                String type = intent.getStringExtra("type");
                // Updates for other adapter types are ignored, and the item edited is the one at
                // the index the adapter recorded in its position field.
                if (type.equals(adapter.type)) {
                    SearchJobList_Item sjl = jobItems.get(adapter.position);
                    String url = intent.getStringExtra("url");
                    // "1" and "2" pick Scene01 and Scene02; any other value writes Scene03.
                    if (position.equals("1"))
                        sjl.Scene01 = url;
                    else if (position.equals("2"))
                        sjl.Scene02 = url;
                    else
                        sjl.Scene03 = url;

                    adapter.setItems(jobItems);
                    adapter.notifyDataSetChanged();

                    // Saves just the changed item so the cache matches the edited row.
                    SearchJobCache.saveItem(sjl);
                }
            }

        }
    }

}
