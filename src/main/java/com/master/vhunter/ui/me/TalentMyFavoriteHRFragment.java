/*
 * Fragment listing collected HR entries, fetched with HunterRequest.searchTalentCollect and shown
 * through CollectHrAdapter. onCreateView inflates the layout and runs initView and then initData,
 * which registers an "Attention_hr" receiver and builds the adapter. Data loads only through
 * loadIfEmpty, a pull gesture or that broadcast. Page 1 replaces the rows, later pages append, and
 * a toast marks reaching the last page beyond page 1.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.hunter.bean.TalentCollectHRBean;
import com.master.vhunter.ui.hunter.bean.TalentCollectHRResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.me.adapter.CollectHrAdapter;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class TalentMyFavoriteHRFragment extends BaseFragment {

    private HunterRequest controller;
    private PullToRefreshListView listView;
    private CollectHrAdapter adapter;
    /**
     * Page of the last reply, set in onSuccess from the request's PageIndex. onMore asks for the
     * one after it.
     */
    int pageIndex = 1;
    private String filterType = "1";
    private FavoriteChangeReceiver receiver;
    private String businessCode;
    private List<TalentCollectHRBean> items;

    public HunterRequest getController() {
        if (controller == null) {
            controller = new HunterRequest(this);
        }
        return controller;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pLvInfo);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                loadPage(1);
            }

            @Override
            public void onMore(PullToRefreshBase refreshView) {
                loadPage(pageIndex + 1);
            }
        });
    }

    @Override
    public void loadIfEmpty() {
        // Relies on initData having built the adapter, so this must run after onCreateView. It
        // loads only while the adapter has no items.
        if (CollectionUtil.isListEmpty(adapter.getItems())) {
            listView.startShowToRefresh();
            loadPage(1);
        }
    }

    @Override
    public void initData() {
        super.initData();
        registerAttentionReceiver();
        businessCode = UserSession.getUserInfo(getActivity()).BusinessCode;
        items = new ArrayList<TalentCollectHRBean>();
        adapter = new CollectHrAdapter(items, getActivity());
        listView.setAdapter(adapter);
    }

    public void loadPage(int pageIndex) {
        getController().searchTalentCollect(5, pageIndex, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent. initView must come before initData, because initData sets
        // the adapter on listView.
        View view = inflater.inflate(R.layout.fragment_found_hr, null);
        initView(view);
        initData();
        return view;
    }

    private void registerAttentionReceiver() {
        // Any earlier receiver is unregistered before being replaced, so running initData again
        // does not leave two receivers registered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new FavoriteChangeReceiver();
        IntentFilter orderamountfilter = new IntentFilter("Attention_hr");
        getActivity().registerReceiver(receiver, orderamountfilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the host activity, which is the same context used for registration.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    class FavoriteChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as true, so only an explicit false skips the reload.
            if (intent.getBooleanExtra("attention_current_is_refresh", true)) {
                listView.startShowToRefresh();
                loadPage(1);
            }
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object responseObj) {
        super.onSuccess(params, responseObj);
        if (responseObj instanceof TalentCollectHRResult) {
            TalentCollectHRResult tacResult = (TalentCollectHRResult) responseObj;
            // Unlike the other lists, there is no empty check here: the returned Positions are set
            // or appended directly.
            listView.isShowMore = !tacResult.Result.IsLastPage;
            // The page number comes from the request params, so each reply updates the page it
            // asked for.
            pageIndex = Integer.valueOf((params.getParam("PageIndex")).toString());
            if (pageIndex == 1) {
                adapter.setItems(tacResult.Result.Positions);
            } else {
                adapter.addItems(tacResult.Result.Positions);
            }
            // Example: page 3 arriving with IsLastPage shows the toast, while a last page that is
            // page 1 shows none.
            if (tacResult.Result.IsLastPage && pageIndex != 1) {// 最后一页
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onError(RequestParams params, Object e) {
        super.onError(params, e);
        // Stops the indicator when a request fails.
        listView.onRefreshComplete();
    }
}
