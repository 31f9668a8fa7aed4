/*
 * Same boss-invitation list as an activity elsewhere in the package, but hosted as a fragment with
 * no broadcast receiver. onCreateView inflates the layout, calls initViews to find the list, then
 * initData to build the adapter and fetch page 1; initData depends on the list view initViews
 * sets. refresh() reloads only while the adapter has no invitations. onSuccess uses the PageIndex
 * param of the finished request to replace or append rows and toggles load-more from the last-page
 * flag.
 */
package com.master.vhunter.ui.boss;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.util.CollectionUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.boss.adapter.BossInviteAdapter;
import com.master.vhunter.ui.hunter.bean.BossInvite;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

public class HRNewBossInvFragment extends BaseFragment {

    @SuppressWarnings("rawtypes")
    private PullToRefreshListView listView;
    private BossInviteAdapter adapter;
    private HunterRequest requestHelper;
    private String userId;

    /**
     * Page of the last handled response, read from request params in onSuccess.
     */
    int pageIndex = 1;

    /**
     * Runs after initViews, since it sets the adapter on the list found there.
     */
    @Override
    public void initData() {
        super.initData();
        userId = UserSession.getUserInfo(getActivity()).UserID;

        adapter = new BossInviteAdapter(getActivity());
        listView.setAdapter(adapter);

        // Shows the indicator before fetching so the response callbacks can close it.
        listView.startShowToRefresh();
        loadPage(1);
    }

    /**
     * Sends the fixed "0" with the page; the argument hides the field of the same name.
     */
    public void loadPage(int pageIndex) {
        getRequestHelper().fetchBossInvites("0", pageIndex);
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.lvContent);
        // No load-more until a response reports further pages.
        listView.isShowMore = false;
        listView.setOnRefreshListener(new HRNewBossInvFragmentRefreshListener(
                this));
    }

    /**
     * Called from outside the fragment; it fetches only when CollectionUtil reports the invite
     * list empty, so it does not wipe rows already loaded.
     */
    @Override
    public void refresh() {
        if (CollectionUtil.isListEmpty(adapter.getInviteList())) {
            // listView can be null here if refresh is called before onCreateView.
            if (listView != null) {
                listView.startShowToRefresh();
            }
            loadPage(1);
        }
    }

    /**
     * Lazily built once and reused, with this fragment passed to it.
     */
    public HunterRequest getRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new HunterRequest(this);
        }
        return requestHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.comm_refresh_listview, null);
        initViews(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(
            com.base.library.net.RequestParams params,
            Object error) {
        super.onError(params, error);
        // Closes the spinner on failure and leaves the rows untouched.
        this.listView.onRefreshComplete();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(
            com.base.library.net.RequestParams params,
            Object result) {
        super.onSuccess(params, result);

        if (result instanceof BossInvite) {
            BossInvite response = (BossInvite) result;
            this.listView.isShowMore = !response.Result.IsLastPage;
            String pageIndexStr = params.getParam("PageIndex")
                    .toString();
            // Example: a PageIndex of "1" replaces the list, "2" appends.
            this.pageIndex = Integer.valueOf(pageIndexStr);
            if (this.pageIndex == 1) {
                adapter.setInviteList(response.Result.List);
            } else {
                adapter.addInvites(response.Result.List);
            }

            // Toast only when a later page is the last one.
            if (response.Result.IsLastPage && this.pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            this.listView.onRefreshComplete();
        }
    }
}
