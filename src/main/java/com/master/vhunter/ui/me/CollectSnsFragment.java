/*
 * Shows collected social posts in a paged pull-to-refresh list built on ReviewAdapter. It fetches
 * page 1 through a lazily created MeRequest only while the list is empty. Responses come back to
 * onSuccess, which replaces the list on page 1 and appends later pages. Unlike the resume tab, it
 * has no edit mode, so autoRefresh hides the host's right title button.
 */
package com.master.vhunter.ui.me;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.sns.adapter.ReviewAdapter;
import com.master.vhunter.ui.sns.bean.SnsList;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;

import java.util.List;

public class CollectSnsFragment extends CollectBaseFragment {

    public PullToRefreshListView listView;

    public ReviewAdapter snsAdapter;

    /**
     * Points at the adapter's items only after a later page has been appended. A page-1 response
     * does not assign it.
     */
    public List<SnsList_Result_List> snsList;

    private MeRequest presenter;

    int pageIndex = 1;

    /** The list's own title bar, hidden under the host's title. */
    private View headerView;

    @Override
    public void initView(View view) {
        super.initView(view);
        // Hides the inherited title bar so that only the host activity's title is visible.
        headerView = titleBar;
        headerView.setVisibility(View.GONE);

        listView = (PullToRefreshListView) view.findViewById(R.id.lvAction);
        if (listView != null) {
            // Replaces the row selector with an empty BitmapDrawable, so pressed rows show no
            // highlight.
            ListView list = listView.getRefreshableView();
            Drawable drawable = new BitmapDrawable();
            list.setSelector(drawable);
        }

        snsAdapter = new ReviewAdapter(getActivity());
        // rootView is assigned in onCreateView before initView runs, so the adapter binds to the
        // freshly inflated layout.
        snsAdapter.bindViews(rootView);
        listView.setAdapter(snsAdapter);
        listView.setOnRefreshListener(new CollectSnsRefreshListener(this));
    }

    @Override
    public void autoRefresh() {
        // Hides the host's right title button, since this tab has nothing to select, and then
        // starts the load.
        getMainActivity().titleBar.getIBtnTitleRight().setVisibility(View.GONE);
        loadData();
    }

    public MeRequest getPresenter() {
        if (presenter == null) {
            presenter = new MeRequest(this);
        }
        return presenter;
    }

    public void loadData() {
        // Requests page 1 only when the adapter has no items, so revisiting the tab keeps what is
        // already shown.
        if (CollectionUtil.isListEmpty(snsAdapter.getItems())) {
            if (listView != null)
                listView.startShowToRefresh();
            getPresenter().loadSnsList(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.error("umeng", "新建Class============" + getClass().getSimpleName());
        // Unlike the resume tab, no initData call follows, because initView already sets up the
        // adapter and the refresh listener.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sns_list_fragment, null);
            initView(rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onError(RequestParams params, Object error) {
        super.onError(params, error);
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object object) {
        super.onSuccess(params, object);
        if (object instanceof SnsList) {
            // Stops the refresh indicator for every SnsList response, including empty ones.
            listView.onRefreshComplete();
            SnsList result = (SnsList) object;
            listView.isShowMore = !result.Result.IsLastPage;
            int currentPageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            // An empty page is ignored entirely, so even an empty page 1 leaves the old rows in
            // place.
            if (!CollectionUtil.isListEmpty(result.Result.List)) {
                pageIndex = currentPageIndex;
                if (pageIndex == 1) {
                    snsAdapter.setItems(result.Result.List);
                } else {
                    snsAdapter.addItems(result.Result.List);
                    snsList = snsAdapter.getItems();
                }
                snsAdapter.notifyDataSetChanged();
            }
        }
    }

}
