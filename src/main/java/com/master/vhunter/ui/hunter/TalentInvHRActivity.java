/*
 * Shows a paged, pull-to-refresh list of boss invitations. initView wires the list, its refresh
 * listener and a receiver for the "Attention_hr" broadcast, then initData attaches the adapter and
 * loads page 1. Every load goes through loadPage to a lazily built BossInviteRequester. Responses
 * come back to onSuccess or onError, which merge pages and close the refresh indicator. The
 * broadcast reloads from page 1, and onDestroy unregisters the receiver.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.boss.request.BossInviteRequester;
import com.master.vhunter.ui.hunter.adapter.TalentInviteHrAdapter;
import com.master.vhunter.ui.hunter.bean.BossInvite;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

/**
 * 邀请记录列表
 * 
 */
public class TalentInvHRActivity extends BaseActivity {

    private TalentInviteHrAdapter adapter;
    private BossInviteRequester bossRequest;
    private AttentionRefreshReceiver receiver;
    private PullToRefreshListView listView;
    private String userId;
    /**
     * Set only from a successful response, so it holds the last page actually loaded rather than
     * the one requested.
     */
    int pageIndex = 1;

    /**
     * Built on first use and reused afterwards, so every page load shares one requester.
     */
    public BossInviteRequester getBossRequest() {
        if (bossRequest == null) {
            bossRequest = new BossInviteRequester(this);
        }
        return bossRequest;
    }

    public void loadPage(int index) {
        // Only the page number varies between calls; the first argument is always -100.
        getBossRequest().requestBossInvites(-100, index);
    }

    @Override
    public void initData() {
        super.initData();
        userId = UserSession.getUserInfo(this).UserID;
        adapter = new TalentInviteHrAdapter(this);
        listView.setAdapter(adapter);
        // The indicator is shown before the request, and onSuccess or onError closes it.
        listView.startShowToRefresh();
        loadPage(1);
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.setTitleName(R.string.talent_msg_entrust_inv);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lvAction);
        listView.setOnRefreshListener(new TalentInvHRRefreshListener(this));
        receiver = new AttentionRefreshReceiver();
        IntentFilter filter = new IntentFilter("Attention_hr");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_list_activity);
        // initView must run first, because initData uses the listView it finds.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            this.unregisterReceiver(receiver);
    }

    @Override
    public void onError(RequestParams requestParams, Object obj) {
        super.onError(requestParams, obj);
        // Only the indicator is closed; pageIndex and the items stay as they were, so a failed
        // "more" asks for the same page again.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        if (result instanceof BossInvite) {
            BossInvite requestResult = (BossInvite) result;
            listView.isShowMore = !requestResult.Result.IsLastPage;
            // The page is read back from the request's own PageIndex parameter. For example, a
            // response to PageIndex 3 sets pageIndex to 3 and appends its items.
            pageIndex = Integer.valueOf(requestParams.getParam("PageIndex")
                    .toString());
            // Page 1 replaces the whole list, which is how a pull-down or broadcast reload drops
            // stale rows; any later page is appended.
            if (pageIndex == 1) {
                adapter.setItems(requestResult.Result.List);
            } else {
                adapter.addItems(requestResult.Result.List);
            }
            // The toast appears only when a later page turns out to be the last, not when page 1
            // is the only page.
            if (requestResult.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

    class AttentionRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "Attention_hr" broadcast restarts the list from page 1.
            listView.startShowToRefresh();
            loadPage(1);
        }

    }

}
