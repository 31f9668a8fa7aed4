/*
 * Shows hunter search results for a parameter map passed in the "search_job" intent extra, paged
 * in a pull-to-refresh list. The title search button, the pull-to-refresh listener and an
 * "Attention_hr" broadcast all reload through loadPage. loadPage writes the page number, page size
 * and authentication flag into that same shared map, then asks HunterRequest for the list.
 * onSuccess replaces the rows for page 1 and appends them for later pages, then stops the refresh
 * indicator; onError only stops it.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.found.adapter.HunterListAdapter2;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * HR搜索结果
 * </p>
 * 
 */
public class TalentFoundHRresultActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private HunterListAdapter2 adapter;

    private ImageButton btnBack;
    private ImageButton btnTitleRight;
    private EditText searchEdit;

    private String keyword;

    /**
     * Parameter map from the calling screen, edited in place: each loadPage call overwrites its
     * paging keys, so later requests keep the keyword and filters already in it.
     */
    private HashMap<String, Object> searchParams;
    private HunterRequest hunterRequest;

    private List<HunterListBean> hunters = new ArrayList<HunterListBean>();

    int pageIndex = 1;

    /**
     * Sent as "isauthen" with every page request; this class never changes it.
     */
    private String isAuthen = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request helper and adapter are built before initView and initData, because initData
        // attaches the adapter and starts the first load.
        hunterRequest = new HunterRequest(this);
        adapter = new HunterListAdapter2(hunters, this);
        setContentView(R.layout.activity_found_result);
        initView();
        initData();
    }

    /** 注册关注事件广播接收器 */
    private void registerAttentionReceiver() {
        attentionReceiver = new HrAttentionReceiver();
        IntentFilter ifrsh = new IntentFilter("Attention_hr");
        registerReceiver(attentionReceiver, ifrsh);
    }

    private HrAttentionReceiver attentionReceiver;

    class HrAttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on this action reloads from page 1, which replaces the whole list in
            // onSuccess.
            listView.startShowToRefresh();
            loadPage(1);
        }
    }

    final void loadPage(int pageIndex) {
        searchParams.put("isauthen", isAuthen);
        searchParams.put("PageIndex", pageIndex);
        // Page size is fixed at 20. The page number read back in onSuccess decides whether results
        // replace or extend the list.
        searchParams.put("PageSize", 20);
        hunterRequest.fetchHunterList(searchParams);
    }

    private void completeRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void initData() {
        super.initData();
        // The extra must hold a non-null "KeyWord" entry, since its toString is called to prefill
        // the search box.
        searchParams = (HashMap<String, Object>)this.getIntent().getSerializableExtra("search_job");
        searchEdit.setText(searchParams.get("KeyWord").toString());
        listView.startShowToRefresh();
        listView.setAdapter(adapter);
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
        listView.setOnRefreshListener(new TalentFoundHRResultRefreshListener(this));
        registerAttentionReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.iBtnTitleRight:
                keyword = searchEdit.getText().toString().trim();
                // An empty keyword is allowed and searches with no keyword. Only a one-character
                // keyword is refused: for example "a" shows the hint toast and nothing is sent.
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

    @Override
    public void onSuccess(RequestParams request, Object result) {
        super.onSuccess(request, result);
        if (result instanceof HunterListBeanResult) {
            HunterListBeanResult hunterResult = (HunterListBeanResult)result;
            listView.isShowMore = !hunterResult.Result.IsLastPage;
            // The page number comes from the request that produced this reply, not from the field.
            // So a reply to page 1 always resets the list, even if a later page was requested in
            // the meantime.
            pageIndex = Integer.valueOf(request.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setHunters(hunterResult.Result.Positions);
                hunters = adapter.getHunters();
            } else {
                adapter.addHunters(hunterResult.Result.Positions);
                hunters = adapter.getHunters();
            }
            // The end-of-list toast is only for loading more; a first page that is also the last
            // shows nothing.
            if (hunterResult.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            completeRefresh();
        }

    }

    @Override
    public void onError(RequestParams request, Object error) {
        super.onError(request, error);
        // Failures just stop the refresh indicator; the list is not touched here.
        completeRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (attentionReceiver != null) {
            unregisterReceiver(attentionReceiver);
        }
    }
}
