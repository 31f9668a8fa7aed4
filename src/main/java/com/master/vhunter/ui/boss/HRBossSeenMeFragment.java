/*
 * Shows a single, non-paged pull-to-refresh list filled from BossInviteRequester.requestRelation.
 * onCreateView builds the view and calls autoRefresh, which loads only while resultList is null.
 * onSuccess accepts only NewBossInvBeanResult, stores its UserList and hands it to the adapter,
 * replacing the previous rows.
 */
package com.master.vhunter.ui.boss;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.boss.adapter.BossSeenMeHrAdapter;
import com.master.vhunter.ui.boss.bean.NewBossInvBean;
import com.master.vhunter.ui.boss.bean.NewBossInvBeanResult;
import com.master.vhunter.ui.boss.request.BossInviteRequester;

import java.util.List;

/**
 * BOSS页面 看过我的HR
 */
public class HRBossSeenMeFragment extends BaseFragment{

    private PullToRefreshListView listView;

    /**
     * Set on each success from Result.UserList; while it stays null, refresh() keeps requesting.
     */
    public List<NewBossInvBean> resultList;

    public BossSeenMeHrAdapter adapter;

    private BossInviteRequester requestManager;

    private int pageIndex = 1;

    public void loadPage(final int pageIndex) {
        // Every call sends the same fixed arguments, 22 and -100, whatever page is passed in.
        getRequestManager().requestRelation(22, -100);
    }

    @Override
    public void initViews(View curView) {
        super.initViews(curView);
        listView = (PullToRefreshListView) curView.findViewById(R.id.lvContent);
        if (listView != null) {
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }
        adapter = new BossSeenMeHrAdapter(getActivity(), 0);
        adapter.setBossInvites(null);
        listView.setAdapter(adapter);
        // Nothing in this class turns load-more back on.
        listView.isShowMore = false;
        listView.setOnRefreshListener(new HRBossSeenMeRefreshListener(this));
    }

    @Override
    public void refresh() {
        autoRefresh();
    }


    public BossInviteRequester getRequestManager(){
        if(requestManager == null){
            requestManager = new BossInviteRequester(this);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.hr_manager_fragment,null);
        initViews(contentView);
        autoRefresh();
        return contentView;
    }

    @Override
    public void onError(RequestParams paramsUrl, Object e) {
        super.onError(paramsUrl, e);
        // Stops the refresh animation on failure; resultList stays null after a failed first load,
        // so the next refresh() tries again.
        listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object e) {
        super.onSuccess(params, e);
        if(e instanceof NewBossInvBeanResult){
            NewBossInvBeanResult commResBean = (NewBossInvBeanResult)e;
            resultList = commResBean.Result.UserList;
            // Rows are always replaced, never appended, because this handler reads no page number.
            adapter.setBossInvites(commResBean.Result.UserList);
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }
}
