/*
 * Shows a paged, pull-to-refresh list of candidates matching search parameters passed in the
 * search_job extra. Every request goes through loadPage, which writes PageIndex and a page size of
 * 20 into the shared searchParams map and hands it to HunterRequest, so the filters carry over
 * between pages. In onSuccess, page 1 replaces the adapter's rows and later pages append; a
 * successful boolean reply or a login broadcast reloads from page 1. Both replies and errors end
 * the refresh animation.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.adapter.PeopleListAdapter;
import com.master.vhunter.ui.hunter.bean.PeopleBean;
import com.master.vhunter.ui.hunter.bean.PeopleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * ========人才列表页========
 *
 */
public class PeopleListActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private String title;
    /**
     * Filters from the caller; created empty in initData when the extra is absent, and changed by
     * every loadPage call.
     */
    private HashMap<String, Object> searchParams;
    private HunterRequest peopleManager;
    private PeopleListAdapter adapter;
    private List<PeopleBean> peopleList = new ArrayList<PeopleBean>();
    private CommonDialog dialog;
    /**
     * Number of the last page answered, read back from the reply's own params rather than from the
     * latest request sent.
     */
    int pageIndex = 1;
    /**
     * 登录后刷新页面，根据已选择的条件
     */
    private LoginReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peopleManager = new HunterRequest(this);
        setContentView(R.layout.people_list_activity);
        // Unchecked cast; a missing extra gives null, which initData replaces with an empty map.
        searchParams = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
        initView();
        initData();
    }

    /**
     * 注册新消息的广播，登录成功后刷新
     */
    private void registerLoginReceiver() {
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter("MainCaseReceivedvHunter");
        this.registerReceiver(loginReceiver, intentFilter);
    }

    /**
     * Example: loadPage(3) puts PageIndex 3 and PageSize 20 into the same map, overwriting the
     * previous page number, and sends it.
     */
    final void loadPage(int pageIndex) {
        searchParams.put("PageIndex", pageIndex);
        searchParams.put("PageSize", 20);
        peopleManager.fetchPeopleListByParams(searchParams);
    }

    private void finishRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void initData() {
        super.initData();
        if (searchParams == null)
            searchParams = new HashMap<String, Object>();
        adapter = new PeopleListAdapter(peopleList, this);
        listView.setAdapter(adapter);
        // Without a network, no page is requested.
        if (NetworkUtil.checkNetworkOrToast(this)) {
            title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title))
                mLayoutTitle.setTitleName(title);

            // The refresh indicator runs until onSuccess or onError calls finishRefresh.
            listView.startShowToRefresh();

            loadPage(1);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        dialog = new CommonDialog(this);
        listView = (PullToRefreshListView) findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new PeopleListRefreshListener(this));
        registerLoginReceiver();
    }

    @Override
    public void onClick(View v) {
        // The id is read but no view is matched, so taps on the title's right button do nothing
        // here.
        v.getId();
    }

    @Override
    public void onSuccess(RequestParams reqParams, Object obj) {
        super.onSuccess(reqParams, obj);
        if (obj instanceof PeopleList) {
            PeopleList list = (PeopleList) obj;
            // More pages are offered only while the server reports that this is not the last page.
            listView.isShowMore = !list.Result.IsLastPage;
            pageIndex = Integer.valueOf(reqParams.params.get("PageIndex").toString());
            // An empty page 1 clears the list, while an empty later page leaves the loaded rows
            // untouched. Example: a full page 3 appends its 20 rows after those of pages 1 and 2.
            if (CollectionUtil.isListEmpty(list.Result.Personals)) {
                if (pageIndex == 1) {
                    adapter.setPeople(new ArrayList<PeopleBean>());
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (pageIndex == 1) {
                    adapter.setPeople(list.Result.Personals);
                } else {
                    adapter.addPeople(list.Result.Personals);
                }
                adapter.notifyDataSetChanged();
            }
            finishRefresh();
        } else if (obj instanceof CommResBeanBoolean) {
            CommResBeanBoolean result = (CommResBeanBoolean) obj;
            if (result.isCodeSuccess()) {
                // Reloads the list from the first page with the current params.
                pageIndex = 1;
                loadPage(1);
            } else {
                // On failure only a toast is shown, and the current list stays as it is.
                ToastView.showToastShort(R.string.attention_failure);
            }

        }
    }

    @Override
    public void onError(RequestParams reqParams, Object obj) {
        super.onError(reqParams, obj);
        // Ends the refresh animation even when the request fails.
        finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }


    /**
     * 登录成功后，更新数据，根据已选择的条件
     */
    class LoginReceiver extends BroadcastReceiver {
        /**
         * Fires on the MainCaseReceivedvHunter action; only an extra login_on_type of "1" reloads
         * page 1 with the filters already in searchParams.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //"1" 登录成功后刷新
            if ("1".equals(intent.getStringExtra("login_on_type"))) {
                pageIndex = 1;
                loadPage(1);
            }
        }
    }

}
