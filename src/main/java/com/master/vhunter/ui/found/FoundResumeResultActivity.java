/*
 * Shows resume search results for a filter map passed in the search_job extra, with
 * pull-to-refresh paging and a keyword box to search again. onCreate builds the request helper and
 * adapter, and initView then binds views and registers two receivers. initData then takes the map,
 * prefills the keyword and requests page 1. Every request goes through loadData with the same map,
 * so the passed-in filters apply to each page and each re-search. Replies land in onSuccess, which
 * replaces or appends rows by page.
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
import com.master.vhunter.ui.found.adapter.ResumeListAdapter;
import com.master.vhunter.ui.hunter.bean.PeopleBean;
import com.master.vhunter.ui.hunter.bean.PeopleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoundResumeResultActivity extends BaseActivity {
    private ImageButton backButton, searchButton;

    private EditText searchEdit;
    private PullToRefreshListView peopleList;
    private ResumeListAdapter resumeAdapter;
    ResultResumeReceiver resumeReceiver;
    /**
     * This is the map from the launching intent, kept for the whole screen; only its paging keys
     * and KeyWord are rewritten here.
     */
    private HashMap<String, Object> searchParams;
    private HunterRequest hunterRequest;
    private int refreshMode;
    private String keyword;

    private List<PeopleBean> resultList = new ArrayList<PeopleBean>();

    private void registerResumeReceiver() {
        resumeReceiver = new ResultResumeReceiver();
        IntentFilter filter = new IntentFilter("Attention_resume");
        this.registerReceiver(resumeReceiver, filter);
    }

    /**
     * Sets only the paging keys, at 20 rows per page; the keyword and filters already in the map
     * are sent unchanged.
     */
    final void loadData(int pageIndex) {
        searchParams.put("PageIndex", pageIndex);
        searchParams.put("PageSize", 20);
        hunterRequest.fetchPeopleListByParams(searchParams);
    }

    /**
     * Any Attention_resume broadcast reloads page 1; no extra is checked.
     */
    class ResultResumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            peopleList.startShowToRefresh();
            refreshMode = 1;
            loadData(1);
        }
    }

    private ResultHrReceiver hrReceiver;

    private void registerHrReceiver() {
        hrReceiver = new ResultHrReceiver();
        IntentFilter filter = new IntentFilter("Attention_hr");
        this.registerReceiver(hrReceiver, filter);
    }

    /**
     * Any Attention_hr broadcast also reloads page 1 of the same resume search.
     */
    class ResultHrReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            peopleList.startShowToRefresh();
            refreshMode = 0;
            loadData(1);
        }
    }

    private void finishRefresh() {
        peopleList.onRefreshComplete();
    }

    @Override
    public void initData() {
        super.initData();
        // The search_job extra is required and must hold a KeyWord entry; no empty map is put in
        // its place.
        searchParams = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
        searchEdit.setText(searchParams.get("KeyWord").toString());
        peopleList.startShowToRefresh();
        // The adapter is attached only after the refresh indicator has started, just before the
        // first request.
        peopleList.setAdapter(resumeAdapter);
        loadData(1);
    }

    @Override
    public void initView() {
        super.initView();
        backButton = (ImageButton) findViewById(R.id.iBtnBack);
        searchButton = (ImageButton) findViewById(R.id.iBtnTitleRight);
        searchEdit = (EditText) findViewById(R.id.etTitleSearch);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        peopleList = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        peopleList.setOnRefreshListener(new FoundResumeResultRefresher(this));
        registerResumeReceiver();
        registerHrReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.iBtnTitleRight:
                // An empty keyword is allowed and searches with no keyword. One character shows a
                // toast and sends nothing. Two or more characters replace KeyWord and reload from
                // page 1.
                keyword = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword) && keyword.length() < 2) {
                    ToastView.showToastShort(R.string.key_search);
                } else {
                    searchParams.put("KeyWord", keyword);
                    peopleList.startShowToRefresh();
                    loadData(1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request helper and adapter are created before initView and initData, which rely on
        // them.
        hunterRequest = new HunterRequest(this);
        resumeAdapter = new ResumeListAdapter(resultList, this);
        setContentView(R.layout.activity_found_result);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != hrReceiver)
            unregisterReceiver(hrReceiver);
        if (null != resumeReceiver)
            unregisterReceiver(resumeReceiver);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onError(RequestParams params, Object result) {
        super.onError(params, result);
        // A failure only stops the refresh indicator; rows and pageIndex keep their previous
        // values.
        finishRefresh();
    }

    int pageIndex = 1;

    @SuppressWarnings("rawtypes")
    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);

        if (result instanceof PeopleList) {
            PeopleList peopleResult = (PeopleList) result;
            peopleList.isShowMore = !peopleResult.Result.IsLastPage;

            // The page number is read back from the request that produced this reply. For example,
            // a page-1 reply replaces the rows, while a page-4 reply marked last appends, disables
            // load-more and shows the last-page toast.
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {    //下拉刷新
                resumeAdapter.setBeans(peopleResult.Result.Personals);
                resultList = resumeAdapter.getBeans();
            } else {//上拉加载
                resumeAdapter.appendBeans(peopleResult.Result.Personals);
                resultList = resumeAdapter.getBeans();
            }
            if (peopleResult.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            resumeAdapter.notifyDataSetChanged();
            peopleList.onRefreshComplete();
        }
    }

}
