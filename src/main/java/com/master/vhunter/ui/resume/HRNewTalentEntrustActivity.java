/*
 * Pages through audited talents of one type for the logged-in user, with the title and type taken
 * from intent extras. refreshData shows the loading indicator and loads the current page, but only
 * while resumes is empty. loadPage sends each request through the lazily created ResumeRequest.
 * onSuccess uses the PageIndex echoed in the request params to replace the adapter rows on page 1
 * or append them on later pages, and sets isShowMore from IsLastPage.
 */
package com.master.vhunter.ui.resume;

import android.os.Bundle;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.resume.adapter.NewTalentAdapter;
import com.master.vhunter.ui.resume.bean.HRNewTalentEntrust;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.util.UserSession;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;

import java.util.List;

public class HRNewTalentEntrustActivity extends  BaseActivity2{

	public PullToRefreshListView listView;

	public NewTalentAdapter adapter;

	public List<ResumeList_Result_Resumes> resumes;

	private ResumeRequest presenter;


	/**
	 * Comes from the "type" extra and defaults to 0 when the extra is missing. Every loadPage call
	 * passes it along.
	 */
	public int type;

	public String title;

	private String userId;

	/**
	 * Holds the last page number reported back by onSuccess. refreshData reloads that page.
	 */
	int pageIndex = 1;

	final void loadPage(int pageIndex){
		getPresenter().loadAuditedTalents(userId, type, pageIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_new_talent_entrust_activity);
		super.initView();
		initView();
		initData();
	}
	@Override
	public void initView() {
		super.initView();
		listView = (PullToRefreshListView) findViewById(R.id.lvContent);
	}

	@Override
	public void initData() {
		super.initData();
		title = getIntent().getStringExtra("title");
		// The title bar text is replaced only when a non-empty title was passed, so otherwise the
		// layout's default stays.
		if(! TextUtils.isEmpty(title))
			titleBar.setTitleName(title);
		type = getIntent().getIntExtra("type", 0);
		userId = UserSession.getUserInfo(this).UserID;
		refreshData();
		adapter = new NewTalentAdapter(null, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new HRTalentEntrustRefreshListener(this));
	}

	public ResumeRequest getPresenter() {
		if(presenter == null){
			presenter = new ResumeRequest(this);
		}
		return presenter;
	}

	public void refreshData()
	{
		// Loads only while no resumes are held. When the list already has rows, this call does
		// nothing.
		if(CollectionUtil.isListEmpty(resumes))
		{
			if(listView != null)	listView.startShowToRefresh();
			loadPage(pageIndex);
		}
	}

	@Override
	public void onSuccess(RequestParams params, Object data) {
		super.onSuccess(params, data);
		if(data instanceof HRNewTalentEntrust){
			// Ends the pull-to-refresh animation before the result is applied.
			listView.onRefreshComplete();
			HRNewTalentEntrust entrust = (HRNewTalentEntrust) data;
			listView.isShowMore = !entrust.Result.IsLastPage;
			// Taken from the request params rather than the response. For example, PageIndex "3"
			// means the rows are appended after pages 1 and 2.
			pageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
			if(pageIndex ==1){
				adapter.setItems(entrust.Result.List);
			}else {
				adapter.addItems(entrust.Result.List);
			}
			adapter.notifyDataSetChanged();
		}
	}

}
