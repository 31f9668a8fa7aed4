/*
 * Shows together-bole entries in a pull-to-refresh list that pages through HunterRequest results.
 * initData loads the first page once the network check passes. onSuccess either replaces or
 * extends the adapter's items, depending on which page answered.
 */
package com.master.vhunter.ui.hunter;

import android.os.Bundle;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.adapter.TogetherHrAdapter;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.TogetherBole;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged pull-to-refresh list of the together-bole entries.
 */
public class BossHRApplyCollListActivity extends BaseActivity {

    private PullToRefreshListView listView;

    private TogetherHrAdapter adapter;

    private List<HunterListBean> beans = new ArrayList<HunterListBean>();

    // paging
    int pageIndex = 1;

    HunterRequest presenter;

    @Override
    public void initData() {
        super.initData();

        // With no network, nothing is requested and no adapter is attached.
        if (NetworkUtil.checkNetworkOrToast(this)) {
            listView.startShowToRefresh();
            adapter = new TogetherHrAdapter(this);
            adapter.setItems(null);
            listView.setAdapter(adapter);
            presenter.fetchTogetherBoles(0, pageIndex, "0");
        }
    }

    @Override
    public void initView() {
        super.initView();

        listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new BossHRApplyCollListRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView and initData, since initData sends the first request through it.
        presenter = new HunterRequest(this);
        setContentView(R.layout.hr_apply_colllist_activity);
        this.initView();
        this.initData();

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onError(RequestParams params, Object data) {
        super.onError(params, data);
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);
        if (data instanceof TogetherBole) {
            TogetherBole bole = (TogetherBole) data;
            // The list offers loading more only while the server says more pages exist.
            listView.isShowMore = !bole.Result.IsLastPage;
            // Taken from the request that produced this response, so a late answer still lands on
            // the right page; page 1 replaces the items, and any later page appends.
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setItems(bole.Result.List);
            } else {
                adapter.addItems(bole.Result.List);
            }

            if (bole.Result.IsLastPage && (pageIndex != 1)) {
                // Shown only when a later page turns out to be the last, not when everything fits
                // on the first page.
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }
}
