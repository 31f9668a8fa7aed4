/*
 * Shows a paged pull-to-refresh list of people, fetched with search parameters passed in by the
 * launching intent. onCreate builds the request helper, then initView wires the list, the title
 * button and a login broadcast receiver, and initData reads the intent and asks for page 1.
 * Replies come back through onSuccess or onError, which fill or reset the adapter and end the
 * refresh indicator. Every loadPage call reuses the same searchParams map, so the page keys are
 * overwritten each time while the other search keys stay.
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

public class SeniorPeopleListActivity extends BaseActivity {

    private HunterRequest hunterApi;

    /**
     * Handed to the adapter once in initData.
     */
    private List<PeopleBean> people = new ArrayList<PeopleBean>();

    private PeopleListAdapter adapter;

    private LoginReceiver loginReceiver;

    private CommonDialog dialog;

    private String title;

    private PullToRefreshListView listView;

    /**
     * Holds the "search_job" intent extra, or an empty map when that extra is absent; loadPage
     * adds the paging keys to it.
     */
    private HashMap<String, Object> searchParams;

    /**
     * Set from the PageIndex of each successful non-empty reply, or reset to 1.
     */
    int pageIndex = 1; // 初始页数

    /**
     * 注册登录receiver
     */
    private void registerLoginReceiver() {
        // Unregistered in onDestroy whenever it was created here.
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MainCaseReceivedvHunter");// 登录操作
        registerReceiver(this.loginReceiver, filter);
    }

    /**
     * Writes the page number and a fixed page size of 20 into searchParams before sending, so
     * initData must have set searchParams first or the put throws a NullPointerException.
     */
    final void loadPage(int index) {

        searchParams.put("PageIndex", index);
        searchParams.put("PageSize", 20);
        hunterApi.fetchPeopleListByParams(searchParams);
    }

    private void finishRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void initData() {
        super.initData();
        // Unchecked cast: the extra must be a HashMap or null, otherwise a ClassCastException is
        // thrown.
        searchParams = (HashMap<String, Object>) getIntent().getSerializableExtra("search_job");
        if (searchParams == null)
            searchParams = new HashMap<String, Object>();
        adapter = new PeopleListAdapter(people, this);
        // The adapter is attached before the network check, so the list has one even when offline.
        listView.setAdapter(adapter);
        // Without a network, no request is sent.
        if (NetworkUtil.checkNetworkOrToast(this)) {
            // The intent title is applied only when the network is available; otherwise the
            // layout's default title stays.
            title = this.getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                mLayoutTitle.setTitleName(title);
            }

            // The indicator shown here is closed by finishRefresh in onSuccess or onError.
            listView.startShowToRefresh();

            loadPage(1);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(
                new SeniorPeopleListSearchClickListener(this));
        dialog = new CommonDialog(this);

        // initData uses listView, which is why onCreate runs initView before initData.
        listView = (PullToRefreshListView) this.findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new SeniorPeopleListRefreshListener(this));
        registerLoginReceiver();

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView and initData because the loadPage(1) call in initData needs it.
        hunterApi = new HunterRequest(this);
        setContentView(R.layout.activity_senior_pepple);
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null)
            unregisterReceiver(loginReceiver);
    }

    @Override
    public void onError(RequestParams requestParams, Object data) {
        super.onError(requestParams, data);
        finishRefresh();

    }

    @Override
    public void onSuccess(RequestParams requestParams, Object data) {
        super.onSuccess(requestParams, data);
        if (data instanceof PeopleList) {
            PeopleList reBean = (PeopleList) data;
            if (reBean.isCodeSuccess()) {

                // "Load more" stays enabled only while the server reports that this is not the
                // last page.
                listView.isShowMore = !reBean.Result.IsLastPage;

                if (!CollectionUtil.isListEmpty(reBean.Result.Personals)) {
                    // The page number is read back from the request's own parameters, and that
                    // decides replace or append: a reply for PageIndex 3 with 20 people appends
                    // them after pages 1 and 2.
                    pageIndex = Integer.valueOf(requestParams.getParam("PageIndex").toString());
                    if (pageIndex == 1)
                        adapter.setPeople(reBean.Result.Personals);
                    else
                        adapter.addPeople(reBean.Result.Personals);

                    adapter.notifyDataSetChanged();
                } else if (Integer.valueOf(requestParams.getParam("PageIndex").toString()) == 1) {
                    pageIndex = 1;
                    adapter.setPeople(new ArrayList<PeopleBean>());
                    adapter.notifyDataSetChanged();
                }
            }
            // The refresh ends after every PeopleList reply, successful or not.
            finishRefresh();
        } else if (data instanceof CommResBeanBoolean) {
            CommResBeanBoolean rbBean = (CommResBeanBoolean) data;
            if (rbBean.isCodeSuccess()) {
                // Reloads the list from the first page.
                loadPage(1);
            } else {
                // A failed boolean reply gives only a short toast and leaves the list unchanged.
                ToastView.showToastShort(R.string.attention_failure);
            }
        }
    }

    /**
     * 登陆状态广播接受者
     * 
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String loginType = intent.getStringExtra("login_on_type");
            // Only login type "1" reloads; other broadcasts on this action are ignored.
            if ("1".equals(loginType)) {
                pageIndex = 1;
                loadPage(1);
            }
        }
    }
}
