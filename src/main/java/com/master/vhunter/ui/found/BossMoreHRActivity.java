/*
 * Shows a paged, pull-to-refresh list of hunters matching a position name from the intent, sent
 * with isauthen "1" and shopType "0". onCreate builds the request helper and adapter, initView
 * sets the title and registers a receiver, and initData reads positionName and loads page 1. Each
 * list reply replaces or extends the adapter's rows, and an "Attention_hr" broadcast reloads page
 * 1.
 */
package com.master.vhunter.ui.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.found.adapter.HrListAdapter;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BossMoreHRActivity extends BaseActivity {

    private List<HunterListBean> items = new ArrayList<HunterListBean>();
    /**
     * One map reused by every loadPage call; each call overwrites all five keys.
     */
    private HashMap<String, Object> params = new HashMap<String, Object>();
    int pageIndex = 1;

    private PullToRefreshListView refreshList;
    private HrListAdapter adapter;
    /**
     * 猎头数据请求类
     */
    private HunterRequest hunterRequest;
    private RefreshReceiver refreshReceiver;
    private String positionName;
    /**
     * 认证通过的猎头
     */
    private String authenFlag = "1";

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter(
                "Attention_hr");
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * 加载第page页关注猎头，默认加载时shopType设置为0！
     *
     * @param page
     */
    final void loadPage(int page) {
        // positionName is set in initData before the first loadPage, so KeyWord is null only when
        // the intent carries no positionName.
        params.put("KeyWord", positionName);
        params.put("shopType", "0");
        params.put("isauthen", authenFlag);
        params.put("PageIndex", page);
        params.put("PageSize", 20);
        hunterRequest.fetchHunterList(params);
    }

    private void completeRefresh() {
        refreshList.onRefreshComplete();
    }

    @Override
    public void initData() {
        super.initData();
        positionName = getIntent().getStringExtra("positionName");
        refreshList.startShowToRefresh();
        refreshList.setAdapter(adapter);
        loadPage(1);
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.setTitleName(R.string.found_see_hr1);
        refreshList = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        refreshList.setOnRefreshListener(new BossMoreRefreshListener(this));
        registerRefreshReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hunterRequest = new HunterRequest(this);
        // The adapter is created before initData, which attaches it to the list.
        adapter = new HrListAdapter(items, this);
        setContentView(R.layout.activity_title_list);
        initView();
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in initView through registerRefreshReceiver.
        if (refreshReceiver != null) {
            BossMoreHRActivity.this.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
        // Failed requests only stop the refresh spinner; the rows shown stay.
        completeRefresh();
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        if (object instanceof HunterListBeanResult) {
            HunterListBeanResult result = (HunterListBeanResult) object;
            // Paging follows the request's PageIndex: page 1 replaces the rows and later pages
            // append, with items re-pointed at the adapter's list.
            refreshList.isShowMore = !result.Result.IsLastPage;
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setBeans(result.Result.Positions);
                items = adapter.getBeans();
            } else {
                adapter.appendBeans(result.Result.Positions);
                items = adapter.getBeans();
            }
            // The last-page toast shows only on a load-more, so a first load that is also the last
            // page stays quiet; e.g. page 3 flagged last shows it.
            if (result.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            refreshList.onRefreshComplete();
        }

    }

    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the refreshing state and reloads from page 1, so the adapter's rows are
            // replaced.
            refreshList.startShowToRefresh();
            loadPage(1);
        }
    }
}
