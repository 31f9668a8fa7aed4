/*
 * Lists collected talent resumes in a pull-to-refresh list, loaded page by page through
 * MeRequest.loadCollectedResumes; replies arrive in onSuccess and onError. onCreateView first
 * calls initView, which creates the presenter and wires the list. It then calls initData, which
 * builds the adapter over a new list and reads the user's business code from the session. Nothing
 * loads until autoRefresh runs on an empty list or the refresh listener asks for a page. Page 1
 * replaces the items, later pages append, and after each reply the resumes field points at the
 * adapter's current items.
 */
package com.master.vhunter.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.me.adapter.CollectResumeAdapter2;
import com.master.vhunter.ui.me.bean.CollectResumeBean;
import com.master.vhunter.ui.me.bean.CollectResumeBeanResult;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收藏的人才
 */
public class HRMyFavoriteResumeFragment extends BaseFragment {

    /**
     * Starts as the list given to the adapter in initData and is reassigned to adapter.getItems()
     * after each applied reply.
     */
    private List<CollectResumeBean> resumes;
    private PullToRefreshListView listView;
    private CollectResumeAdapter2 adapter;
    private MeRequest presenter;

    private String businessCode;
    private FavoriteResumeReceiver receiver;

    @Override
    public void initData() {
        super.initData();
        resumes = new ArrayList<CollectResumeBean>();
        adapter = new CollectResumeAdapter2(resumes, getActivity());
        listView.setAdapter(adapter);
        // Load-more is on before any reply arrives; the first reply then sets it from IsLastPage.
        listView.isShowMore = true;
        businessCode = UserSession.getUserInfo(getActivity()).BusinessCode;
    }

    int pageIndex = 1;

    public void loadPage(int page) {
        // presenter is only set in initView, so this must not run before initView.
        presenter.loadCollectedResumes(page);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Created before the refresh listener is attached, so any load the listener triggers finds
        // a presenter.
        presenter = new MeRequest(this);
        listView = (PullToRefreshListView) v.findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new FavoriteResumeRefreshListener(this));

    }

    @Override
    public void autoRefresh() {
        // Needs the adapter from initData; page 1 is requested only while the adapter is empty, so
        // repeated tab selections do not reload a filled list.
        if (CollectionUtil.isListEmpty(adapter.getItems())) {
            listView.startShowToRefresh();
            loadPage(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_hr, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
        // A failure closes the indicator and keeps the items and pageIndex.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);

        if (object instanceof CollectResumeBeanResult) {
            CollectResumeBeanResult result = (CollectResumeBeanResult) object;
            // Example: page 1 with IsLastPage true replaces the items, turns off load-more and
            // shows no toast; page 2 with IsLastPage true appends, turns it off and shows the
            // last-page toast.
            listView.isShowMore = !result.Result.IsLastPage;
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setItems(result.Result.List);
                resumes = adapter.getItems();
            } else {
                adapter.addItems(result.Result.List);
                resumes = adapter.getItems();
            }

            if (result.Result.IsLastPage && pageIndex != 1)
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            adapter.notifyDataSetChanged();
            // This is inside the type check, so other result types leave the indicator untouched.
            listView.onRefreshComplete();
        }

    }

    class FavoriteResumeReceiver extends BroadcastReceiver {
        HRMyFavoriteResumeFragment fragment;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as true.
            boolean isAttention = intent.getBooleanExtra("attention_current_is_refresh", true);
            if (isAttention) {
                fragment.listView.startShowToRefresh();
                fragment.loadPage(1);
            }
        }
    }
}
