/*
 * Lists resumes for the signed-in user's business code in a pull-to-refresh list and loads page 1
 * as soon as the view is created. onCreateView runs initView, which registers a broadcast receiver
 * and builds the request helper, adapter and refresh listener, then initData starts the first
 * load. Replies arrive in onSuccess, which replaces the rows for page 1 and appends later pages.
 * An Attention_resume broadcast reloads from page 1.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.found.adapter.ResumeListAdapter;
import com.master.vhunter.ui.hunter.bean.PeopleBean;
import com.master.vhunter.ui.hunter.bean.PeopleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class FoundResumeFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private ResumeListAdapter resumeAdapter;
    private List<PeopleBean> peopleList;
    private HunterRequest hunterRequest;
    private String businessCode;
    private FragmentResumeReceiver attentionReceiver;

    private void registerAttentionReceiver() {
        // If initView runs again, the earlier receiver is unregistered first, so only one stays
        // registered.
        if (null != attentionReceiver)
            this.getActivity().unregisterReceiver(attentionReceiver);
        attentionReceiver = new FragmentResumeReceiver();
        IntentFilter filter = new IntentFilter("Attention_resume");
        this.getActivity().registerReceiver(attentionReceiver, filter);
    }

    @Override
    public void initData() {
        super.initData();
        // businessCode must be read before refreshList, because every request carries it.
        businessCode = UserSession.getUserInfo(getActivity()).BusinessCode;
        refreshList();
    }

    public void loadData(int i) {
        // Only the page number varies between calls; the other two arguments stay fixed for the
        // fragment's life.
        hunterRequest.fetchPeopleList("0", i, businessCode);
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        registerAttentionReceiver();

        hunterRequest = new HunterRequest(this);
        listView = (PullToRefreshListView) v.findViewById(R.id.pLvInfo);
        peopleList = new ArrayList<PeopleBean>();
        resumeAdapter = new ResumeListAdapter(peopleList, getActivity());
        listView.setAdapter(resumeAdapter);
        // Load-more starts enabled; onSuccess turns it off once a reply is the last page.
        listView.isShowMore = true;
        listView.setOnRefreshListener(new FoundResumeFragmentRefresher(this));
    }

    public void refreshList() {
        listView.setVisibility(View.VISIBLE);
        listView.startShowToRefresh();
        loadData(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_found_hr, null);
        initView(v);
        // initView must come before initData, which needs listView and hunterRequest.
        initData();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != attentionReceiver)
            getActivity().unregisterReceiver(attentionReceiver);
    }

    
	@Override
	public void onError(RequestParams params, Object result) {
		super.onError(params, result);
		 // On failure only the refresh indicator stops; the rows and pageIndex are left unchanged.
		 listView.onRefreshComplete();
	}

	int pageIndex=1;

	@Override
	public void onSuccess(RequestParams params, Object result) {
		super.onSuccess(params, result);
		if (result instanceof PeopleList){
			 PeopleList peopleResult = (PeopleList)result;
			 listView.isShowMore = !peopleResult.Result.IsLastPage;

	            // The page number comes from the request's own PageIndex parameter. Page 1
	            // replaces the rows and later pages append; e.g. a page-2 reply marked last
	            // appends, disables load-more and shows the last-page toast.
	            pageIndex = Integer.valueOf(params.getParam("PageIndex")
	                    .toString());
	            if (pageIndex==1){    //下拉刷新
	            	resumeAdapter.setBeans(peopleResult.Result.Personals);
	            	peopleList = resumeAdapter.getBeans();
	            } else  {//上拉加载  
	            	resumeAdapter.appendBeans(peopleResult.Result.Personals);
	            	peopleList = resumeAdapter.getBeans();
	            }
	         
	            if (peopleResult.Result.IsLastPage&&pageIndex!=1){
	                ToastView.showToastShort(R.string.toastMoreIsLastPage);
	            }
				resumeAdapter.notifyDataSetChanged();
				listView.onRefreshComplete();
		}
	}

	

    class FragmentResumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver reads the attention_is_refresh extra; a missing extra counts as true
            // and triggers the reload.
            if (intent.getBooleanExtra("attention_is_refresh", true)) {
                listView.startShowToRefresh();
                loadData(1);
            }
        }
    }
}
