/*
 * Lists boss invitations in a pull-to-refresh list, fetched through a lazily created
 * HunterRequest. onCreate sets the layout and then runs initView and initData in that order,
 * because initData fills the list view that initView looks up. initData requests page 1; onSuccess
 * reads the page number back from the request params to decide between replacing and appending
 * rows, and onError only closes the refresh indicator. A "resher_new_boss_inv_list" broadcast
 * reloads page 1 until onDestroy unregisters the receiver.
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
import com.master.vhunter.ui.boss.adapter.BossInviteAdapter;
import com.master.vhunter.ui.hunter.bean.BossInvite;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

public class HRNewBossInvActivity extends BaseActivity {

    @SuppressWarnings("rawtypes")
    private PullToRefreshListView listView;
    private NewInvRefreshReceiver receiver;
    private BossInviteAdapter adapter;
    private HunterRequest requestHelper;
    private String userId;

    /**
     * Set from the PageIndex param of each successful response, so it tracks the page the adapter
     * last received.
     */
    int pageIndex = 1;

    /**
     * Created on first call and then reused; it is given this activity.
     */
    public HunterRequest getRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new HunterRequest(this);
        }
        return requestHelper;
    }

    /**
     * Passes the fixed "0" along with the page number to the invitation fetch.
     */
    public void loadPage(int pageIndex) {
        getRequestHelper().fetchBossInvites("0", pageIndex);
    }

    @Override
    public void initData() {
        super.initData();
        userId = UserSession.getUserInfo(this).UserID;

        adapter = new BossInviteAdapter(this);
        listView.setAdapter(adapter);

        // Starting the indicator before the request lets onSuccess or onError close it.
        listView.startShowToRefresh();
        this.loadPage(1);
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.setTitleName(R.string.hr_me_my_company_inv);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        listView = (PullToRefreshListView) this.findViewById(R.id.lvAction);
        // Load-more stays off until a response says more pages exist.
        listView.isShowMore = false;
        listView.setOnRefreshListener(new HRNewBossInvActivityRefreshListener(
                this));

        // 广播
        receiver = new NewInvRefreshReceiver();
        // Any broadcast with this action reloads from page 1; the receiver stays registered until
        // onDestroy.
        IntentFilter filter = new IntentFilter("resher_new_boss_inv_list");
        registerReceiver(receiver, filter);
    }

    class NewInvRefreshReceiver extends BroadcastReceiver {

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
        // Skips unregistering when initView never created the receiver, which would otherwise
        // throw.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onError(com.base.library.net.RequestParams params,
            Object error) {
        super.onError(params, error);
        // On failure the list keeps its old rows; only the spinner is stopped.
        this.listView.onRefreshComplete();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(com.base.library.net.RequestParams params,
            Object result) {
        super.onSuccess(params, result);

        if (result instanceof BossInvite) {
            BossInvite response = (BossInvite) result;
            // Example: IsLastPage false turns load-more on, true turns it off.
            this.listView.isShowMore = !response.Result.IsLastPage;
            String pageIndexStr = params.getParam("PageIndex")
                    .toString();
            // Page 1 replaces the rows so a pull-down refresh drops stale entries; any other page
            // appends.
            this.pageIndex = Integer.valueOf(pageIndexStr);
            if (this.pageIndex == 1) {
                adapter.setInviteList(response.Result.List);
            } else {
                adapter.addInvites(response.Result.List);
            }

            // Toasts only when paging past the first page hits the end.
            if (response.Result.IsLastPage && this.pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            this.listView.onRefreshComplete();
        }
    }
}
