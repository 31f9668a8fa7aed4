/*
 * Shows a pull-to-refresh list of companies for the signed-in user, fetched page by page through a
 * lazily created HunterRequest. onCreate sets the layout, then initView finds the list and
 * registers a broadcast receiver, then initData builds the adapter and asks for page 1. That order
 * matters because initData uses the list view that initView assigns. Results come back through
 * onSuccess or onError, which read the page number from the request params, replace or append
 * adapter rows, and close the refresh indicator. An "Attention_boss" broadcast reloads page 1
 * until onDestroy unregisters the receiver.
 */
package com.master.vhunter.ui.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.boss.adapter.AuthCompanyAdapter;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.bean.AuthCompany;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

public class HRJointBossActivity extends BaseActivity {

    @SuppressWarnings("rawtypes")
    private PullToRefreshListView listView;
    private AttentionBossReceiver receiver;
    private AuthCompanyAdapter adapter;
    private HunterRequest requestHelper;
    private String userId;

    /**
     * Page of the last handled response, copied from the request params in onSuccess, not set by
     * loadPage.
     */
    int pageIndex = 1;

    /**
     * Built on first use and then reused, with this activity passed to it so its callbacks can
     * reach onSuccess and onError.
     */
    public HunterRequest getRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new HunterRequest(this);
        }
        return requestHelper;
    }

    /**
     * The argument shadows the field, which only changes when the response arrives; the session
     * user ID goes with every fetch.
     */
    public void loadPage(int pageIndex) {
        getRequestHelper().fetchAuthCompanies(pageIndex, userId, "1");
    }

    @Override
    public void initData() {
        super.initData();

        // Must be read before loadPage(1) below, since the fetch sends it.
        userId = UserSession.getUserInfo(this).UserID;
        adapter = new AuthCompanyAdapter(this);
        listView.setAdapter(adapter);

        // Shows the indicator before the first request so the callbacks' onRefreshComplete has a
        // refresh to close.
        listView.startShowToRefresh();
        this.loadPage(1);

    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.setTitleName(R.string.hr_me_company_joint);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        listView = (PullToRefreshListView) this.findViewById(R.id.lvAction);
        listView.setOnRefreshListener(new HRJointBossRefreshListener(this));
        // 广播
        receiver = new AttentionBossReceiver();
        IntentFilter filter = new IntentFilter("Attention_boss");
        registerReceiver(receiver, filter);
    }

    class AttentionBossReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            listView.startShowToRefresh();
            loadPage(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.title_list_activity);
        this.initView();
        this.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if initView never ran; unregistering a receiver that was never registered
        // throws.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onError(com.base.library.net.RequestParams params,
            Object error) {
        super.onError(params, error);
        // Ends the spinner on failure; the adapter keeps whatever rows it already had.
        this.listView.onRefreshComplete();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(com.base.library.net.RequestParams params,
            Object result) {
        super.onSuccess(params, result);

        if (result instanceof AuthCompany) {
            AuthCompany response = (AuthCompany) result;
            // Once the server flags the last page, the list stops offering to load more.
            this.listView.isShowMore = !response.Result.IsLastPage;
            String pageIndexStr = params.getParam("PageIndex")
                    .toString();
            // Example: PageIndex "1" replaces the rows (a fresh load), while "3" appends to them.
            this.pageIndex = Integer.valueOf(pageIndexStr);
            if (this.pageIndex == 1) {
                adapter.setCompanyList(response.Result.List);
            } else {
                adapter.addCompanies(response.Result.List);
            }

            // The last-page toast only fires for later pages, so a single-page first load stays
            // silent.
            if (response.Result.IsLastPage && this.pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            this.listView.onRefreshComplete();
        }
    }
}
