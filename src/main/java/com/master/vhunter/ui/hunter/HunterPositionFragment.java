/*
 * Loads the positions posted by the user given as "ShopNo" and shows them inside a JobTabActivity
 * tab. When the first page has more than five positions, only five are shown and the full list is
 * kept in allPositions. In that case the host's leftTabLayout is made visible, and refreshList
 * later shows everything. After each update the list's measured height is copied onto the host's
 * tabPager so the pager fits the list. A "resher_job_list" broadcast without a "position" extra
 * reloads page 1. The Callback is told when every position is already on screen.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.hunter.adapter.JobListAdapter;
import com.master.vhunter.ui.job.JobTabActivity;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.util.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 猎头 >>  主 >>  发布的职位列表
 *
 */
public class HunterPositionFragment extends BaseFragment {
    /**
     * Fired from onSuccess when a loaded page leaves no hidden positions.
     */
    public static interface Callback {
        public void onDataChanged();
    }
    public String shopNo;
    public Callback callback;
    private RefreshReceiver refreshReceiver;
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info( "ckf", "收到刷新广播。");
            String msg = intent.getStringExtra("position");
            if(TextUtils.isEmpty(msg))
            {
                // Reloading from page 1 makes onSuccess replace the list instead of appending to
                // it.
                pageIndex = 1;
                presenter.loadOrders(searchParams);
            }
        }
    }
    
    private ListView listView;
    private JobRequests presenter;
    private JobListAdapter adapter;
    /**
     * 展示出来的职位
     */
    private List<OrderBean> shownPositions;
    /**
     * 全部职位
     */
    private List<OrderBean> allPositions;
    /**
     * Request filter: the posting user's number plus "isreward" = 0.
     */
    private HashMap<String, Object> searchParams;
    /**
     * Page 1 means the next result replaces the list and applies the five-item limit.
     */
    private int pageIndex = 1;
    
    @Override
    public void loadInitialData() {
        super.loadInitialData();
        // The user number comes from the host activity's intent.
        shopNo = getActivity().getIntent().getStringExtra("ShopNo");
        presenter = new JobRequests(this);

        // Registered here and unregistered in onDestroy.
        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter("resher_job_list");
        getActivity().registerReceiver(refreshReceiver, intentFilter);

        shownPositions = new ArrayList<OrderBean>();
        adapter = new JobListAdapter(shownPositions, this,false);
        listView.setAdapter(adapter);
        searchParams = new HashMap<String, Object>();
        searchParams.put("userno", shopNo);
        searchParams.put("isreward", 0);
        Logger.warn("wx","加载他发布的职位");
        presenter.loadOrders(searchParams);
    }
    
    public void setParentVisibility(int visibility)
    {
        // instanceof is already false for null; the remaining check skips hosts whose
        // leftTabLayout is missing.
        if(getActivity() instanceof JobTabActivity && (JobTabActivity)getActivity()!=null
                &&((JobTabActivity)getActivity()).leftTabLayout!=null)
        {
            ((JobTabActivity)getActivity()).leftTabLayout.setVisibility(visibility);
        }
    }
    
    @Override
    public void initViews(View view) {
        super.initViews(view);
        listView = (ListView) view.findViewById(R.id.pLvInfo);
    }
    
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Expands the list to every stored position. It then resizes the tab pager to the new list
     * height and hides the layout that offers the full list. The host is cast to JobTabActivity
     * without a check.
     */
    public void refreshList() {
        adapter.setOrders(allPositions);
        adapter.notifyDataSetChanged();
        // The height comes from ListViewUtil measuring the list content; setting it on tabPager
        // makes the pager fit all rows.
        int height = ListViewUtil
                .adjustListViewHeight(listView);
        ViewGroup.LayoutParams layoutParams = ((JobTabActivity) getActivity()).tabPager.getLayoutParams();
        layoutParams.height = height;
        ((JobTabActivity) getActivity()).tabPager.setLayoutParams(layoutParams);
        setParentVisibility(View.GONE);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated, wired and loaded only once, and reused on later calls.
        if(rootView == null){
            Logger.warn("wx","初始化职位列表");
            rootView = inflater.inflate(R.layout.hunter_position_fragment, null);
            initViews(rootView);
            loadInitialData();
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(refreshReceiver != null)
        {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding requests when the view goes away.
        presenter.requestManager.dismissAllTasks();
    }
    
    @Override
    public void onError(RequestParams requestParams, Object data) {
        if (data instanceof SearchJobList) {
            // For a SearchJobList error, the page counter steps back, unless it is already on page
            // 1.
            if (pageIndex != 1) {
                pageIndex--;
            }
            adapter.notifyDataSetChanged();
        }
        super.onError(requestParams, data);
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object data) {
        super.onSuccess(requestParams, data);
        if (data instanceof OrderBeanResult) {
            OrderBeanResult result = (OrderBeanResult) data;
            if (result.isCodeSuccess()) {
                if (!CollectionUtil.isListEmpty(result.Result.Positions)) {
                    if (pageIndex == 1) {
                        // For example, 8 positions show the first 5, keep all 8 in allPositions
                        // and reveal the layout; 3 positions show all 3, clear allPositions and
                        // hide it.
                        if(result.Result.Positions.size() > 5)
                        {
                            allPositions = result.Result.Positions;
                            adapter.setOrders(result.Result.Positions.subList(0, 5));
                            setParentVisibility(View.VISIBLE);
                        }
                        else
                        {
                            allPositions = null;
                            adapter.setOrders(result.Result.Positions);
                            setParentVisibility(View.GONE);
                        }
                    } else
                        adapter.addOrders(result.Result.Positions);
                    adapter.notifyDataSetChanged();
                    // A cast of null stays null, so this only checks that the fragment is
                    // attached.
                    if((JobTabActivity)getActivity()!=null)
                    {
                        int height = ListViewUtil
                                .adjustListViewHeight(listView);
                        ViewGroup.LayoutParams layoutParams = ((JobTabActivity) getActivity()).tabPager.getLayoutParams();
                        layoutParams.height = height;
                        ((JobTabActivity) getActivity()).tabPager.setLayoutParams(layoutParams);
                        // While hidden positions remain, the layout stays visible. Otherwise the
                        // callback is told and the layout is hidden.
                        if(!CollectionUtil.isListEmpty(allPositions))
                        {
                            setParentVisibility(View.VISIBLE);
                        }
                        else
                        {
                            if(callback !=null)
                            {
                                callback.onDataChanged();
                            }
                            setParentVisibility(View.GONE);
                        }
                    }
                } 
                else {
                    // With no positions at all, the right tab and the title are hidden, but only
                    // when the host has a leftTabLayout.
                    if((JobTabActivity)getActivity()!=null)
                    {
                        if(((JobTabActivity)getActivity()).leftTabLayout!=null)
                        {
                            ((JobTabActivity)getActivity()).rightTabLayout.setVisibility(View.GONE);
                            ((JobTabActivity)getActivity()).tabTitleView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } 
    }

}
