/*
 * Lists authenticated-company records for the current user page by page, using fetchAuthCompanies
 * with a null third argument. onCreateView inflates the layout, runs initViews and then
 * autoRefresh, and refresh() from the manager activity goes through the same resultList gate. A
 * "resher_boss_hr_state" broadcast reloads page 1 regardless of that gate. onSuccess replaces or
 * appends adapter rows depending on the page number carried by the answered request.
 */
package com.master.vhunter.ui.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.boss.adapter.BossApplyAdapter;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.bean.AuthCompany;
import com.master.vhunter.ui.job.bean.AuthCompanyResultList;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.List;

public class HRBossApplyFragment extends BaseFragment{

    private PullToRefreshListView listView;

    /**
     * Holds only the most recent page's list, not the accumulated rows, and serves to mark that a
     * response has arrived. A null List from the server leaves it null, so the next refresh()
     * loads again.
     */
    public List<AuthCompanyResultList> resultList;

    public BossApplyAdapter adapter;

    private HunterRequest requestManager;

    int pageIndex = 1;

    private String userId;

    public void loadPage(int pageIndex) {
        // The null third argument is what sets this tab's request apart from HRBossJointFragment,
        // which passes "1".
        getRequestManager().fetchAuthCompanies(pageIndex,userId,null);
    }

    @Override
    public void initViews(View curView) {
        super.initViews(curView);
        // The null check stops a second initViews call on the same instance from registering a
        // second receiver; the single registration is undone in onDestroy.
        if (stateReceiver == null) {
            stateReceiver = new ApplyStateReceiver();
            IntentFilter filter = new IntentFilter("resher_boss_hr_state");
            getActivity().registerReceiver(stateReceiver, filter);
        }
        userId = UserSession.getUserInfo(getActivity()).UserID;
        listView = (PullToRefreshListView) curView.findViewById(R.id.lvContent);
        if (listView != null) {
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }
        adapter = new BossApplyAdapter(getActivity());
        // Clearing both the adapter and resultList each time the view is created makes autoRefresh
        // reload after the view is rebuilt.
        adapter.setData(null);
        resultList = null;
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new HRBossApplyRefreshListener(this));
    }

    @Override
    public void refresh() {
        autoRefresh();
    }


    public HunterRequest getRequestManager(){
        if(requestManager == null){
            requestManager = new HunterRequest(this);
        }
        return requestManager;
    }

    /**
     * Only loads while resultList is null, meaning before the first successful response for the
     * current view. After
     * that, refresh() from a tab switch sends no request.
     */
    public void autoRefresh() {
        if (resultList == null) {
            if (listView != null) listView.startShowToRefresh();
            loadPage(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.hr_manager_fragment,null);
        initViews(contentView);
        autoRefresh();
        return contentView;
    }

    private ApplyStateReceiver stateReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(stateReceiver != null) {
            getActivity().unregisterReceiver(stateReceiver);
        }
    }

    /**
     * Reloads page 1 on every broadcast it receives, bypassing the resultList check in
     * autoRefresh. HRBossCollectFragment and HRBossJointFragment register for the same action, so
     * one broadcast reloads each of them that is registered.
     */
    class ApplyStateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            loadPage(1);
        }
    }

    @Override
    public void onError(RequestParams paramsUrl, Object e) {
        super.onError(paramsUrl, e);
        // The pull animation ends on failure too; resultList stays as it was, so a null list keeps
        // autoRefresh willing to retry.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object e) {
        super.onSuccess(params, e);
        if(e instanceof AuthCompany){
            AuthCompany commResBean = (AuthCompany)e;
            listView.isShowMore = !commResBean.Result.IsLastPage;
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            resultList = commResBean.Result.List;
            if (pageIndex == 1) {
                adapter.setData(commResBean.Result.List);
            } else {
                adapter.addData(commResBean.Result.List);
            }
            // The last-page toast appears only for pages after the first, so a list that fits on
            // one page shows none.
            if (commResBean.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }
}
