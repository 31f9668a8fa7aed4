/*
 * Fragment version of the together-bole list. onCreateView inflates the layout and finds the list
 * in initView; initData then creates the presenter and an adapter over an empty list. The request
 * itself is sent from loadData, and only while no first page has been kept in boles. onSuccess
 * replaces or appends items according to the page in the request, and onError stops the refresh
 * spinner.
 */
package com.master.vhunter.ui.hunter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.hunter.adapter.TogetherHrAdapter;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.TogetherBole;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

public class BossHRApplyFragment extends BaseFragment {

    private PullToRefreshListView listView;

    private TogetherHrAdapter adapter;

    private List<HunterListBean> beans = new ArrayList<HunterListBean>();

    // paging
    int pageIndex = 1;

    HunterRequest presenter;
    List<TogetherBoleList> boles;

    @Override
    public void initData() {
        super.initData();
        presenter = new HunterRequest(this);
        adapter = new TogetherHrAdapter(getActivity());
        // Starts with an empty list so the adapter has data before any response.
        adapter.setItems(new ArrayList<TogetherBoleList>());
        listView.setAdapter(adapter);

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        listView = (PullToRefreshListView) view.findViewById(R.id.lvContent);
        listView.setOnRefreshListener(new BossHRApplyRefreshListener(this));
    }

    @Override
    public void loadData() {
        // only load when nothing has been loaded yet
        if (CollectionUtil.isListEmpty(boles)) {
            listView.startShowToRefresh();
            // A first page that came back empty leaves boles empty, so the next loadData call asks
            // again.
            presenter.fetchTogetherBoles(0, pageIndex, "0");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comm_refresh_listview, null);
        initView(view);
        initData();

        return view;
    }

    @Override
    public void onError(RequestParams params, Object data) {
        super.onError(params, data);
        // Ends the refresh indicator so the user can pull to retry.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);
        if (data instanceof TogetherBole) {
            TogetherBole bole = (TogetherBole) data;
            listView.isShowMore = !bole.Result.IsLastPage;
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                // Only page 1 sets boles, which is what loadData checks to avoid reloading.
                boles = bole.Result.List;
                adapter.setItems(bole.Result.List);
            } else {
                // Later pages extend the adapter but not boles.
                adapter.addItems(bole.Result.List);
            }

            if (bole.Result.IsLastPage && (pageIndex != 1)) {
                // Only when a later page is the final one.
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }
}
