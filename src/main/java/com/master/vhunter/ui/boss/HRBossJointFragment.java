/*
 * Lists the authenticated companies linked to the current user, using fetchAuthCompanies with "1"
 * as its third argument, under a header line that shows a record count. onCreateView builds the
 * view through initViews and immediately calls autoRefresh, which requests page 1 only while
 * resultList is null. Once a response has arrived, a later refresh() from HRBossManagerActivity
 * sends nothing, while a "resher_boss_hr_state" broadcast reloads page 1 unconditionally.
 * onSuccess reads the answered page number from the request. For page 1 it sets the header and
 * replaces the rows; for later pages it appends them.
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
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.boss.adapter.BossJointAdapter;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.bean.AuthCompany;
import com.master.vhunter.ui.job.bean.AuthCompanyResultList;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.List;

/**
 * 合作的HR
 */
public class HRBossJointFragment extends BaseFragment{

    private PullToRefreshListView listView;

    /**
     * Holds the latest page's list only; a non-null value means a response has arrived, which
     * stops autoRefresh from loading again.
     */
    public List<AuthCompanyResultList> resultList;

    public BossJointAdapter adapter;

    private HunterRequest requestManager;

    int pageIndex = 1;

    private String userId;

    private TextView topTagView;

    public void loadPage(int pageIndex) {
        getRequestManager().fetchAuthCompanies(pageIndex,userId,"1");
    }

    @Override
    public void initViews(View curView) {
        super.initViews(curView);
        if (stateReceiver == null) {
            stateReceiver = new JointStateReceiver();
            IntentFilter filter = new IntentFilter("resher_boss_hr_state");
            // Registered on the activity once per fragment instance and removed in onDestroy. Any broadcast
            // reloads page 1.
            getActivity().registerReceiver(stateReceiver, filter);
        }
        userId = UserSession.getUserInfo(getActivity()).UserID;
        listView = (PullToRefreshListView) curView.findViewById(R.id.lvContent);
        if (listView != null) {
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }

        // The header is inflated without a parent and added to the inner ListView before
        // setAdapter, the order ListView required for header views on older Android versions.
        View topTag = LayoutInflater.from(getActivity()).inflate(R.layout.hr_manager_coll_top_tag_layout, null);
        topTagView = (TextView) topTag.findViewById(R.id.tvTopTag);

        adapter = new BossJointAdapter(getActivity());
        adapter.setData(null);
        // Cleared together with the adapter so that a rebuilt view triggers a fresh first load.
        resultList = null;
        listView.getRefreshableView().addHeaderView(topTag);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new HRBossJointRefreshListener(this));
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
        View contentView = inflater.inflate(R.layout.hr_manager_fragment,null);
        initViews(contentView);
        autoRefresh();
        return contentView;
    }

    private JointStateReceiver stateReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(stateReceiver != null) {
            getActivity().unregisterReceiver(stateReceiver);
        }
    }

    class JointStateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            loadPage(1);
        }
    }

    @Override
    public void onError(RequestParams paramsUrl, Object e) {
        super.onError(paramsUrl, e);
        // The refresh animation ends on failure as well; resultList is left untouched, so a failed
        // first load is retried by the next refresh().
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
                // The header takes RecordCount from the response, not the number of rows received,
                // and is updated only when page 1 arrives.
                int recordCount = commResBean.Result.RecordCount;
                try {
                    // Any formatting failure, such as a format string that does not accept an
                    // integer, is swallowed, and the header keeps its previous text.
                    topTagView.setText(String.format(getString(R.string.hr_boss_joint_num),recordCount));
                }catch (Exception e2){

                }
                adapter.setData(commResBean.Result.List);
            } else {
                adapter.addData(commResBean.Result.List);
            }
            // There is no toast when page 1 is also the last page, so a short list loads silently.
            if (commResBean.Result.IsLastPage && pageIndex != 1) {
                ToastView.showToastShort(R.string.toastMoreIsLastPage);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
        }
    }
}
