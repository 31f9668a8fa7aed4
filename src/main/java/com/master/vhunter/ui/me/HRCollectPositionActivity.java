/*
 * Shows a pull-to-refresh list of collected positions, loaded page by page through a MeRequest
 * presenter whose replies arrive in onSuccess or onError. onCreate sets the layout, then initView
 * finds the list, sets its refresh listener and registers an "Attention_job" broadcast receiver,
 * and then initData attaches the adapter and requests page 1. initView must run first because
 * initData uses the list field. Each reply closes the refresh indicator and then replaces or
 * extends the adapter's items, and pageIndex records the page that was applied. A matching
 * broadcast starts again from page 1, and onDestroy unregisters the receiver.
 */
package com.master.vhunter.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.me.adapter.CollectPositionAdapter;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;

public class HRCollectPositionActivity extends BaseActivity {

    private PullToRefreshListView listView;

    private CollectPositionAdapter adapter;

    /**
     * Created on first use by getCollectPresenter, so every page load shares one instance that
     * reports back to this activity.
     */
    private MeRequest collectPresenter;
    private CollectPositionReceiver receiver;

    public MeRequest getCollectPresenter() {

        if (this.collectPresenter == null) {
            this.collectPresenter = new MeRequest(this);
        }
        return this.collectPresenter;
    }

    /**
     * onSuccess does not use this argument: it reads the page back from the request's PageIndex
     * parameter.
     */
    public void loadPage(int page) {
        getCollectPresenter().loadOrders(page);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new CollectPositionAdapter(this);
        listView.setAdapter(adapter);
        // The indicator is shown before the first request and stays visible until onSuccess or
        // onError closes it.
        listView.startShowToRefresh();
        loadPage(1);
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.setTitleName(R.string.hr_me_collect_position);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lvAction);;
        listView.setOnRefreshListener(new HrCollectPositionRefreshListener(this));

        // Registered here and unregistered in onDestroy; on each "Attention_job" broadcast it
        // reloads page 1.
        receiver = new CollectPositionReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("Attention_job");
        registerReceiver(receiver, myIntentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_list_activity);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws for a receiver that was never registered, so this step is
        // skipped when initView did not create one.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
        // A failed request only closes the indicator, so the current items and pageIndex stay as
        // they were.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        if (object instanceof OrderBeanResult) {
            listView.onRefreshComplete();
            OrderBeanResult orderBeanResult = (OrderBeanResult) object;
            // An empty later page keeps the current items and isShowMore as they are; only the
            // refresh indicator is closed. An empty page 1 clears the list and turns off load-more.
            // The page number is read back from the request that produced this response.
            int page = Integer.valueOf(params.params.get("PageIndex").toString());
            boolean empty = CollectionUtil.isListEmpty(orderBeanResult.Result.Positions);
            if (!empty || page == 1) {
                // Example: page 2 with five positions and IsLastPage false keeps load-more on,
                // while the same page with IsLastPage true turns it off.
                listView.isShowMore = !empty && !orderBeanResult.Result.IsLastPage;
                // Page 1 replaces the list and any later page appends to it.
                pageIndex = page;
                if (pageIndex == 1)
                    adapter.setItems(orderBeanResult.Result.Positions);
                else
                    adapter.addItems(orderBeanResult.Result.Positions);
                adapter.notifyDataSetChanged();
            }
        }
        // Runs for every result type, including ones the check above does not match, so each
        // success callback ends with the indicator closed.
        listView.onRefreshComplete();
    }

    /**
     * Holds the page of the most recently applied reply and is 1 before any reply arrives.
     */
    int pageIndex = 1;

    class CollectPositionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's extras are not read, so every matching broadcast rebuilds the whole
            // list from page 1.
            listView.startShowToRefresh();
            loadPage(1);
        }
    }
}
