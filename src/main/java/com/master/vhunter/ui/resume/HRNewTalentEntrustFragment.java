/*
 * Fragment that lists audited talents of a given type for the logged-in user in a pull-to-refresh
 * list backed by TalentResumeAdapter. onCreateView inflates the layout and calls initView and then
 * initData. initData only wires the adapter and the refresh listener, so nothing loads until
 * refreshData is called. onSuccess replaces the rows on page 1 or appends them on later pages and
 * records page 1's list in resumes, which keeps later refreshData calls from reloading.
 */
package com.master.vhunter.ui.resume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.me.adapter.TalentResumeAdapter;
import com.master.vhunter.ui.resume.bean.HRNewTalentEntrust;
import com.master.vhunter.ui.resume.bean.HRNewTalentEntrust_Result_Item;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.UserSession;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;

import java.util.List;

public class HRNewTalentEntrustFragment extends BaseFragment{

	public PullToRefreshListView listView;

	public TalentResumeAdapter adapter;

	public List<HRNewTalentEntrust_Result_Item> resumes;

	private ResumeRequest presenter;

	/**
	 * Public and never assigned in this class, so it stays 0 unless the owner sets it before
	 * refreshData runs.
	 */
	public int type;

	private String userId;

	int pageIndex = 1;

	/**
	 * Sends the request for the given page. The response comes back through onSuccess, which
	 * stores the echoed PageIndex.
	 */
	void loadPage(int pageIndex){
		getPresenter().loadAuditedTalents(userId, type, pageIndex);
	}

    @Override
    public void initData() {
        super.initData();
        // getActivity() must be non-null here. It is, because initData is only called from
        // onCreateView.
        userId = UserSession.getUserInfo(getActivity()).UserID;
        adapter = new TalentResumeAdapter(null, getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new HRTalentFragmentRefreshListener(this));
    }

	@Override
	public void initView(View view) {
		super.initView(view);
		listView = (PullToRefreshListView) view.findViewById(R.id.lvContent);
	}

	@Override
	public void refreshData() {
		if(CollectionUtil.isListEmpty(resumes))
		{
			if(listView != null)	listView.startShowToRefresh();
			loadPage(pageIndex);
		}
	}

	public ResumeRequest getPresenter() {
		if(presenter == null){
			presenter = new ResumeRequest(this);
		}
		return presenter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout params on the layout's root element are
		// not applied.
		View view = inflater.inflate(R.layout.comm_refresh_listview, null);
		// initView must come before initData, because initData sets the adapter on the listView
		// that initView finds.
		initView(view);
		initData();
		return view;
	}

	@Override
	public void onSuccess(RequestParams params, Object data) {
		super.onSuccess(params, data);
		if(data instanceof HRNewTalentEntrust){
			listView.onRefreshComplete();
			HRNewTalentEntrust entrust = (HRNewTalentEntrust) data;
			// isShowMore is the inverse of IsLastPage, so the list keeps offering more rows until
			// the server reports the last page.
			listView.isShowMore = !entrust.Result.IsLastPage;
			pageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
			if(pageIndex ==1){
				adapter.setItems(entrust.Result.List);
				// Only page 1 sets resumes. If page 1 comes back empty, CollectionUtil.isListEmpty
				// stays true and the next refreshData sends the request again.
				resumes = entrust.Result.List;
			}else {
				adapter.addItems(entrust.Result.List);
			}
			adapter.notifyDataSetChanged();
		}
	}

}
