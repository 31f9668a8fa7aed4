/*
 * Fragment showing a pull-to-refresh list of favorited positions, filled page by page through a
 * lazily created MeRequest whose replies arrive in onSuccess and onError. onCreateView runs
 * initView before initAdapter, so the list view exists before the adapter is attached and the
 * first load starts. A page 1 reply replaces the adapter rows and later pages append, while
 * pageIndex records the last non-empty page so the refresh listener can ask for the next one. A
 * broadcast with action "Attention_job" reloads page 1 while the fragment is alive.
 */
package com.master.vhunter.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.me.adapter.CollectJobAdapter2;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;

/**
 * 收藏的职位
 */
public class TalentMyFavoriteJobFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private CollectJobAdapter2 adapter;
    /**
     * The last page number that came back with rows; the refresh listener reads it for load-more.
     */
    int pageIndex = 1;
    private MeRequest jobPresenter;
    private FavoriteJobReceiver receiver;

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new CollectJobAdapter2(getActivity());
        listView.setAdapter(adapter);
        // Starts the first request, but only when the adapter is still empty (see loadData).
        loadData();
    }

    public void loadPage(int page) {
        getJobPresenter().loadOrders(page);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new FavoriteJobRefreshListener(this));
        // The null check keeps a single receiver registered if initView runs again for a recreated
        // view; onDestroy unregisters it.
        if (receiver == null) {
            receiver = new FavoriteJobReceiver();
            IntentFilter f = new IntentFilter("Attention_job");
            getActivity().registerReceiver(receiver, f);
        }
    }

    @Override
    public void loadData() {
        // Loads only when nothing is shown yet, so returning to this tab does not refetch a filled
        // list.
        if (CollectionUtil.isListEmpty(adapter.getOrders())) {
            listView.startShowToRefresh();
            loadPage(1);
        }
    }

    public MeRequest getJobPresenter() {
        if (jobPresenter == null) {
            jobPresenter = new MeRequest(this);
        }
        return jobPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_found_hr, null);
        initView(v);
        initAdapter();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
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
        if (object instanceof OrderBeanResult) {
            listView.onRefreshComplete();

            OrderBeanResult resultBean = (OrderBeanResult) object;

            if (!CollectionUtil.isListEmpty(resultBean.Result.Positions)) {
                // More rows can be fetched only while the server does not flag this page as the
                // last.
                listView.isShowMore = !resultBean.Result.IsLastPage;
                // The page number is read back from the request's own PageIndex parameter, so each
                // reply is matched to the page that was asked for, not to the current field value.
                pageIndex = Integer.valueOf(rp.params.get("PageIndex").toString());
                if (pageIndex == 1) {
                    adapter.setOrders(resultBean.Result.Positions);
                } else {
                    adapter.addOrders(resultBean.Result.Positions);
                }
                adapter.notifyDataSetChanged();
            } else {
                // Empty result: if the requested page is 1 the list is cleared, otherwise the current
                // rows stay. pageIndex here still holds the last non-empty page, not the page just
                // requested.
                if (Integer.valueOf(rp.params.get("PageIndex").toString()) == 1) {
                    adapter.setOrders(null);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        listView.onRefreshComplete();
    }

    /**
     * 收藏的职位 接收刷新的广播
     */
    class FavoriteJobReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as true, so a broadcast with no extras also triggers a
            // reload.
            boolean isRefresh = intent.getBooleanExtra("attention_current_is_refresh", true);

            if (isRefresh) {
                listView.startShowToRefresh();
                loadPage(1);
            }
        }
    }
}
