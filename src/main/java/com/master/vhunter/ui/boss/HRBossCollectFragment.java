/*
 * Shows the user's favorites as a paged pull-to-refresh list, requested through
 * HunterRequest.searchFavorites and answered as HRFavoritesList. Unlike the sibling tabs,
 * onCreateView only builds the view and does not load. The first request therefore comes from
 * refresh() when HRBossManagerActivity selects this tab, or from the shared "resher_boss_hr_state"
 * broadcast. autoRefresh sends a request only while resultList is null. onSuccess replaces or
 * appends adapter rows by the page number found in the answered request.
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
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.boss.adapter.HRFavoritesCollectAdapter;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList_Result_Item;
import com.master.vhunter.ui.hunter.request.HunterRequest;

import java.util.List;

/**
 * 关注
 */
public class HRBossCollectFragment extends BaseFragment {

    private PullToRefreshListView listView;

    /**
     * Set from the latest page only, after the adapter has been updated; it marks that a response
     * arrived rather than holding all the rows.
     */
    public List<HRFavoritesList_Result_Item> resultList;

    public HRFavoritesCollectAdapter adapter;

    private HunterRequest requestManager;

    int pageIndex = 1;

    public void loadPage(int pageIndex) {
        // Sends a fixed first argument of 6 and an empty string as the third; only the page varies
        // between calls.
        getRequestManager().searchFavorites(6,pageIndex,"");
    }

    @Override
    public void initViews(View curView) {
        super.initViews(curView);
        // Registered at most once per instance; onDestroy unregisters it through the same
        // activity.
        if (stateReceiver == null) {
            stateReceiver = new CollectStateReceiver();
            IntentFilter filter = new IntentFilter("resher_boss_hr_state");
            getActivity().registerReceiver(stateReceiver, filter);
        }

        listView = (PullToRefreshListView) curView.findViewById(R.id.lvContent);
        if (listView != null) {
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }
        adapter = new HRFavoritesCollectAdapter(getActivity());
        // Resetting resultList together with the adapter means a rebuilt view loads again on the
        // next refresh().
        adapter.setData(null);
        resultList = null;
        listView.setAdapter(adapter);
        // Load-more is hidden until a response reports that more pages exist.
        listView.isShowMore = false;
        listView.setOnRefreshListener(new HRBossCollectRefreshListener(this));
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
        Logger.error("umeng","新建Class============"+getClass().getSimpleName());
        View contentView = inflater.inflate(R.layout.hr_manager_fragment,null);
        initViews(contentView);
        return contentView;
    }

    private CollectStateReceiver stateReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(stateReceiver != null) {
            getActivity().unregisterReceiver(stateReceiver);
        }
    }

    class CollectStateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast reloads page 1 without the resultList check, replacing whatever pages
            // were shown.
            loadPage(1);
        }
    }

    @Override
    public void onError(RequestParams paramsUrl, Object e) {
        super.onError(paramsUrl, e);
        // Only the animation is stopped; since resultList is unchanged, a failed first load is
        // retried by the next refresh().
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object e) {
        super.onSuccess(params, e);
        if(e instanceof HRFavoritesList){
            HRFavoritesList commResBean = (HRFavoritesList)e;
            listView.isShowMore = !commResBean.Result.IsLastPage;
            pageIndex = Integer.valueOf(params.getParam("PageIndex").toString());
            if (pageIndex == 1) {
                adapter.setData(commResBean.Result.List);
            } else {
                adapter.addData(commResBean.Result.List);
            }
            resultList = commResBean.Result.List;
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }
}
