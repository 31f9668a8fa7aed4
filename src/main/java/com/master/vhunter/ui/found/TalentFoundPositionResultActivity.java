/*
 * Shows order search results for the parameter map passed as the "search_job" extra, using
 * JobRequests.loadOrders with a page size of 20. onCreate runs initView and then initData.
 * initData wires the refresh listener and an "Attention_job" receiver, builds the adapter and
 * request helpers, prefills the search box and loads page 1. The title button, the refresh
 * listener and the broadcast all reload through loadPage. onSuccess replaces or appends rows
 * according to the page number of the request it answers.
 */
package com.master.vhunter.ui.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.found.adapter.TalentOrderAdapter;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.util.ToastView;

import java.util.HashMap;

/**
 * <p>
 * 职位搜索结果
 * </p>
 * 
 */
public class TalentFoundPositionResultActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private TalentOrderAdapter adapter;

    private ImageButton btnBack;
    private ImageButton btnTitleRight;
    private EditText searchEdit;

    private String keyword;

    /**
     * Received map, edited in place: the search button rewrites KeyWord and every load rewrites
     * the paging keys.
     */
    private HashMap<String, Object> searchParams;
    private JobRequests positionRequest;
    private HunterRequest hunterRequest;

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_result);

        initView();
        initData();
    }

    /** 注册关注事件广播接收器 */
    private void registerAttentionReceiver() {
        attentionReceiver = new PositionResultAttentionReceiver();
        IntentFilter ifrsh = new IntentFilter("Attention_job");
        registerReceiver(attentionReceiver, ifrsh);
    }

    private PositionResultAttentionReceiver attentionReceiver;

    class PositionResultAttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            listView.startShowToRefresh();
            // Resets the field before the reply arrives; onSuccess sets it again from the request.
            pageIndex = 1;
            loadPage(1);
        }
    }

    final void loadPage(int pageIndex) {
        // Only the page number and size change here; the keyword and filters come from the
        // received map.
        searchParams.put("PageIndex", pageIndex);
        searchParams.put("PageSize", 20);
        positionRequest.loadOrders(searchParams);
    }

    private void completeRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void initData() {
        super.initData();
        position = this.getIntent().getIntExtra("position", 0);

        listView.setOnRefreshListener(new TalentFoundPositionResultRefreshListener(this));
        registerAttentionReceiver();
        // positionRequest must be built before the loadPage call at the end of this method.
        this.positionRequest = new JobRequests(this);
        this.hunterRequest = new HunterRequest(this);

        adapter = new TalentOrderAdapter(this);
        listView.setAdapter(adapter);

        // The extra must contain a non-null "KeyWord", which is shown in the search box.
        searchParams = (HashMap<String, Object>)this.getIntent().getSerializableExtra("search_job");
        searchEdit.setText(searchParams.get("KeyWord").toString());
        listView.startShowToRefresh();
        loadPage(1);
    }

    @Override
    public void initView() {
        super.initView();
        btnBack = (ImageButton)this.findViewById(R.id.iBtnBack);
        btnTitleRight = (ImageButton)this.findViewById(R.id.iBtnTitleRight);
        searchEdit = (EditText)this.findViewById(R.id.etTitleSearch);
        btnBack.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        listView = (PullToRefreshListView)this.findViewById(R.id.pLvInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.iBtnTitleRight:
                keyword = searchEdit.getText().toString().trim();
                // Empty keywords are allowed. A one-character keyword such as "a" is refused with
                // a toast, and the current results stay.
                if (!TextUtils.isEmpty(keyword)) {
                    if (keyword.length() < 2) {
                        ToastView.showToastShort(R.string.key_search);
                        return;
                    }
                }
                searchParams.put("KeyWord", keyword);
                listView.startShowToRefresh();
                loadPage(1);

                break;
            default:
                break;
        }
    }

    int pageIndex = 1;

    @Override
    public void onSuccess(RequestParams request, Object result) {
        super.onSuccess(request, result);
        if (result instanceof OrderBeanResult) {
            OrderBeanResult orderResult = (OrderBeanResult)result;
            listView.isShowMore = !orderResult.Result.IsLastPage;
            // The page number comes from the answered request: page 1 replaces the orders, later
            // pages append, and the end-of-list toast appears only past page 1. For example, a
            // reply for page 3 with IsLastPage set appends its rows, shows the toast and turns off
            // loading more.
            pageIndex = Integer.valueOf(request.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setOrders(orderResult.Result.Positions);
            } else {
                adapter.addOrders(orderResult.Result.Positions);
            }
            if (orderResult.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            completeRefresh();
        }

    }

    @Override
    public void onError(RequestParams request, Object error) {
        super.onError(request, error);
        // Errors only stop the refresh animation; the rows are left as they were.
        completeRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered in initData, so it is removed here when the activity ends.
        if (attentionReceiver != null) {
            unregisterReceiver(attentionReceiver);
        }
    }
}
