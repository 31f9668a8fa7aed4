/*
 * Activity listing who is interested in a pull-to-refresh list, paged through a lazily built
 * BossInviteRequester whose replies come back to onSuccess and onError. onCreate runs initView
 * before initData. initView finds the list, sets the refresh listener and registers a receiver for
 * the "Attention_boss" action. initData then attaches the adapter and requests page 1. Each
 * broadcast on that action reloads page 1, and onDestroy unregisters the receiver.
 */
package com.master.vhunter.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.boss.bean.WhoInterestResult;
import com.master.vhunter.ui.boss.request.BossInviteRequester;
import com.master.vhunter.ui.me.adapter.WhoInterestAdapter;
import com.master.vhunter.util.ToastView;

/**
 * 职位推荐（谁感兴趣）
 */
public class TalentWhoInterestActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private WhoInterestAdapter adapter;
    private BossInviteRequester presenter;
    /**
     * Page number of the latest successful reply; the refresh listener reads it to request the
     * next page.
     */
    int pageIndex = 1;
    private AttentionBossReceiver receiver;

    /**
     * Created on first use and reused for every later page request.
     */
    public BossInviteRequester getPresenter() {
        if (presenter == null) {
            presenter = new BossInviteRequester(this);
        }
        return presenter;
    }

    public void loadPage(int page) {
        getPresenter().requestWhoInterest(page, null, 9);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new WhoInterestAdapter(this);
        listView.setAdapter(adapter);
        listView.startShowToRefresh();
        loadPage(1);
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutTitle.setTitleName(R.string.talent_me_who_interested);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lvAction);
        // Load-more stays off until the first reply says whether more pages exist.
        listView.isShowMore = false;
        listView.setOnRefreshListener(new WhoInterestRefreshListener(this));
        receiver = new AttentionBossReceiver();
        IntentFilter f = new IntentFilter("Attention_boss");
        registerReceiver(receiver, f);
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
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onError(RequestParams rp, Object object) {
        super.onError(rp, object);
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams rp, Object object) {
        super.onSuccess(rp, object);
        if (object instanceof WhoInterestResult) {
            WhoInterestResult resultBean = (WhoInterestResult) object;
            listView.isShowMore = !resultBean.Result.IsLastPage;
            // Read from the request's PageIndex parameter, so a page 1 reply resets the list even
            // after later pages were loaded.
            pageIndex = Integer.valueOf(rp.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setInterests(resultBean.Result.Recommends);
            } else {

                adapter.addInterests(resultBean.Result.Recommends);
            }

            // The toast appears only on a load-more that reaches the end. For example, page 3
            // flagged as last shows it, but page 1 flagged as last does not.
            if (resultBean.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }

            adapter.notifyDataSetChanged();
            // This runs only for WhoInterestResult replies; onError ends the refresh indicator on
            // failures.
            listView.onRefreshComplete();
        }
    }

    /**
     * 谁对我感兴趣 接收关注的广播刷新
     */
    class AttentionBossReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the refresh header first, so the user sees the reload that loadPage(1) starts.
            listView.startShowToRefresh();
            loadPage(1);
        }
    }
}
