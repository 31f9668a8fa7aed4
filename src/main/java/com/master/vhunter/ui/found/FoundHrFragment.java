/*
 * Shows a pull-to-refresh list of hunter profiles and loads it one page at a time. Each request
 * carries the user's business code and an authentication flag of "1". onCreateView first runs
 * initView, which registers the "Attention_hr" receiver and builds the adapter and request helper.
 * It then runs loadData, which reads the business code and requests page 1. Replies arrive in
 * onSuccess, which replaces the rows for page 1 and appends them for later pages, or in onError,
 * and both close the refresh indicator.
 */
package com.master.vhunter.ui.found;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.found.adapter.HrListAdapter;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.HunterListBeanResult;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现人脉
 */
public class FoundHrFragment extends BaseFragment {

    private HrListAdapter adapter;
    private List<HunterListBean> hunters;

    private PullToRefreshListView listView;
	/**
	 * Holds the page of the latest reply, read back from the request in onSuccess; loadPage takes
	 * its page as an argument and never reads this field.
	 */
	int pageIndex =1;//第一次加载页数一定是1
    private String authenFlag = "1";
    private HunterRequest hunterRequest;
    private AttentionReceiver attentionReceiver;
    private String businessCode;

    private void registerAttentionReceiver() {
        // The previous receiver is unregistered first, so a repeated call does not leave two
        // receivers that would each reload page 1 on one broadcast.
        if (null != attentionReceiver)
            getActivity().unregisterReceiver(attentionReceiver);
        attentionReceiver = new AttentionReceiver();
        IntentFilter intentFilter = new IntentFilter("Attention_hr");
        getActivity().registerReceiver(attentionReceiver, intentFilter);
    }

    @Override
    public void loadData() {
        super.loadData();
        // This code must be set before refreshList, because every loadPage call sends it; it is
        // read from the session once per loadData.
        businessCode = UserSession.getUserInfo(getActivity()).BusinessCode;
        refreshList();
    }

    /**
     * 加载页面资源的方法
     *
     * @param pageIndex
     */
    public void loadPage(int pageIndex) {
        // The page goes out with the request, and onSuccess later reads it back as PageIndex to
        // choose between replacing and appending.
        hunterRequest.fetchHunterList(authenFlag, pageIndex, businessCode);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        registerAttentionReceiver();
        hunterRequest = new HunterRequest(this);
        listView = (PullToRefreshListView) v.findViewById(R.id.pLvInfo);
        hunters = new ArrayList<HunterListBean>();
        adapter = new HrListAdapter(hunters, getActivity());
        listView.setAdapter(adapter);
        // Loading more is enabled until the first reply arrives; onSuccess then turns it off when
        // the server reports the last page.
        listView.isShowMore = true;
        listView.setOnRefreshListener(new FoundHrFragmentRefresher(this));
    }

    /***
     * 设置刷新 启动一个刷新
     */
    public void refreshList() {
        listView.setVisibility(View.VISIBLE);
        // The indicator shown here is closed by onRefreshComplete in onSuccess or onError.
        listView.startShowToRefresh();
        loadPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_hr, null);
        // initView must run before loadData, because the refresh in loadData uses the list view
        // and the request helper created there.
        initView(view);
        loadData();
        Logger.info("alder", "onCreateView");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity, so it is removed from the activity as well.
        if (attentionReceiver != null)
            getActivity().unregisterReceiver(attentionReceiver);
    }

    @Override
    public void onError(RequestParams param, Object errorResult) {
        super.onError(param, errorResult);
        // Only the indicator is closed; the rows already shown stay as they were.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams param, Object successResult) {
        super.onSuccess(param, successResult);
        // Other result types are ignored entirely, and for them the refresh indicator is not
        // closed here.
        if (successResult instanceof HunterListBeanResult) {
            HunterListBeanResult hunterListBeanResult = (HunterListBeanResult) successResult;
            listView.isShowMore = !hunterListBeanResult.Result.IsLastPage;
            pageIndex = Integer.valueOf(param.getParam("PageIndex").toString());
            // Page 1 replaces the rows, as after a pull-down refresh; page 3, for example, adds
            // its entries below the rows already shown.
            if (pageIndex == 1) {
                adapter.setBeans(hunterListBeanResult.Result.Positions);
                hunters = adapter.getBeans();
            } else {
                adapter.appendBeans(hunterListBeanResult.Result.Positions);
                hunters = adapter.getBeans();
            }
            // A last page reached by paging shows a toast; a first page that is also the last does
            // not.
            if ( hunterListBeanResult.Result.IsLastPage && pageIndex != 1)
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }

    class AttentionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to true, so only a broadcast that sets it to false skips the
            // reload of page 1.
            if (intent.getBooleanExtra("attention_is_refresh", true)) {
                listView.startShowToRefresh();
                loadPage(1);
            }
        }
    }
}
