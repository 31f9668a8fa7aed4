/*
 * Shows invites in a pull-to-refresh list. Page one loads when the view is created, or when
 * loadData is called before any result has arrived. loadPage requests a page through a requester
 * created on first use, always passing -100 as the first argument. onSuccess replaces the adapter
 * items for page one and appends them for later pages, based on the page index echoed in the
 * request parameters. onError only ends the refresh indicator.
 */
package com.master.vhunter.ui.resume;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.boss.request.BossInviteRequester;
import com.master.vhunter.ui.hunter.bean.BossInvite;
import com.master.vhunter.ui.hunter.bean.BossInvite_Result_Item;
import com.master.vhunter.ui.resume.adapter.BossInviteAdapter;

import java.util.List;

public class HRInvResumeFragment extends BaseFragment {
    private PullToRefreshListView listView;
    /**
     * Null until the first successful result, then set to the latest page's list only. Pages are
     * not accumulated here; the adapter holds the combined rows.
     */
    public List<BossInvite_Result_Item> invites;
    public BossInviteAdapter adapter;
    private BossInviteRequester invitePresenter;

    public BossInviteRequester getInvitePresenter() {
        if (invitePresenter == null)
            invitePresenter = new BossInviteRequester(this);
        return invitePresenter;
    }

    public void loadIfEmpty() {
        // Tests for null rather than emptiness, so once an empty page has arrived, later calls do
        // not reload.
        if (invites == null) {
            if (listView != null) {
                listView.startShowToRefresh();
            }
            loadPage(1);
        }
    }

    int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mLayout = inflater.inflate(R.layout.hr_manager_fragment, null);
        initView(mLayout);
        loadIfEmpty();
        return mLayout;
    }

    @Override
    public void initView(View mLayout) {
        super.initView(mLayout);
        listView = (PullToRefreshListView) mLayout.findViewById(R.id.lvContent);
        if (listView != null) {
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }

        // The adapter starts without items; rows come only from onSuccess.
        adapter = new BossInviteAdapter(null,getActivity());
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new HRInvResumeRefreshListener(this));
    }

    @Override
    public void loadData() {
        loadIfEmpty();
    }

    public void loadPage(int pageIndex) {
        getInvitePresenter().requestBossInvites(-100, pageIndex);
    }

    @Override
    public void onError(RequestParams param, Object pRtndata) {
        super.onError(param, pRtndata);
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);
        if (data instanceof BossInvite) {
            listView.onRefreshComplete();
            BossInvite pInvite = (BossInvite) data;
            invites = pInvite.Result.List;
            listView.isShowMore = !pInvite.Result.IsLastPage;
            // The page number is read back from the request's "PageIndex" parameter, so results
            // are placed by the page that was asked for. For example, PageIndex 2 appends its
            // items after page one's.
            pageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setItems(pInvite.Result.List);
            } else {
                adapter.addItems(pInvite.Result.List);
            }
            adapter.notifyDataSetChanged();
        }
    }


}
