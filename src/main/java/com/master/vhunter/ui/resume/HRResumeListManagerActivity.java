/*
 * Shows a pull-to-refresh list of resumes, optionally tied to a position id from the intent, with
 * a popup for filtering by work status. onCreate builds the views, then initData wires the title
 * bar, adapter and broadcast receiver and requests page 1, then initFilterPopup builds the popup
 * from stored filter options. Every load goes through the shared ResumeRequest and lands in
 * onSuccess, which replaces the adapter's items for page 1 and appends them for later pages. The
 * workStatus field carries the current filter into later reloads, including those triggered by the
 * resher_resume_list broadcast.
 */
package com.master.vhunter.ui.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.util.ViewUtil;
import com.base.library.view.NoScrollListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.resume.adapter.ResumeListAdapter2;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.UpdateDialog;
import com.master.vhunter.ui.update.adapter.FilterOptionAdapter;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.List;

public class HRResumeListManagerActivity extends BaseActivity2 implements UpdateDialog.OnItemSelectListener {

	public TextView resumeTypeText;
	private View resumeTypeLayout;
	/**
	 * Mirrors the adapter's items after each load; loadResumes only sends a request when this is
	 * empty.
	 */
	public List<ResumeList_Result_Resumes> resumeList;
	public ResumeListAdapter2 resumeAdapter;
	public PullToRefreshListView resumeListView;
	/**
	 * Id of the last clicked view; onItemSelected uses it to decide which key the chosen item
	 * sets.
	 */
	int clickedId;
	String positionId;
	private String workExperienceKey, recommendJobKey;
	private ResumeListReceiver receiver;
	private ResumeRequest resumePresenter;
	PopupWindow filterPopup;
	/**
	 * -1 is the unfiltered value; onSuccess overwrites it from the workstatus param of a request
	 * that carries requestData.
	 */
	public String workStatus = "-1";	//全部

	private void initFilterPopup(){
		MutlipeValueBean_Result b = FilterDictionary.loadFilterBean(this);
		// The popup is built only when stored filter options include work statuses; otherwise
		// filterPopup stays null and tapping the type row does nothing.
		if(b != null && !CollectionUtil.isListEmpty(b.getFilterWorkStatus())){
			View popupView = LayoutInflater.from(this).inflate(R.layout.hr_my_resume_pool_popuwindow, null);
			filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			NoScrollListView filterListView = (NoScrollListView) popupView.findViewById(R.id.nLvType);
			FilterOptionAdapter mFilterOptionAdapter = new FilterOptionAdapter(this);
			mFilterOptionAdapter.setItems(b.getFilterWorkStatus());
			ViewGroup.LayoutParams layoutParams = filterListView.getLayoutParams();
			// The list takes 40% of the screen width, e.g. a 1080 px screen gives 1080 / 2.5 = 432
			// px.
			layoutParams.width = (int) (ScreenUtil.getScreenWidth(this) / 2.5f);
			filterListView.setLayoutParams(layoutParams);
			filterListView.setAdapter(mFilterOptionAdapter);
			filterListView.setOnItemClickListener(new ResumeFilterItemClickListener(this, b));
			
			filterPopup.setOutsideTouchable(true);
			filterPopup.setAnimationStyle(android.R.style.Animation_Dialog);
			filterPopup.update();
			filterPopup.setTouchable(true);
			filterPopup.setClippingEnabled(true);
			filterPopup.setOnDismissListener(new ResumeFilterDismissListener(this));
			filterPopup.setFocusable(true);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
		}
	}
	
	@Override
	public void initView() {
		super.initView();
		resumeListView = ((PullToRefreshListView) findViewById(R.id.lvContent));
		resumeTypeText = (TextView) findViewById(R.id.tvMyResumeType);
		resumeTypeLayout = findViewById(R.id.layoutMyResumeType);
		resumeTypeLayout.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(UpdateDialog dialog, BaseTextValueBean item) {
		// Both keys persist across selections, so each reload filters by the latest recommend-job
		// and work-experience choices together. A click id other than those two rows changes
		// neither key but still reloads page 1.
		switch (this.clickedId) {
		case R.id.llRecommendJob: {
			recommendJobKey = item.Key;
			break;
		}
		case R.id.llWorkExperience: {
			workExperienceKey = item.Key;
			break;
		}
		}
		
		resumeListView.startShowToRefresh();
		getResumePresenter().loadResumeListByStartWork(recommendJobKey, null, null, workExperienceKey, 1, false);
	}
	
	@Override
	public void initData() {
		super.initData();
		String title = getIntent().getStringExtra("title");
		// A title extra overrides the default; type 3 then replaces it again with a fixed string.
		if (!TextUtils.isEmpty(title)) {
			titleBar.setTitleName(title);
		}
		// Registered here and released in onDestroy; the null check avoids a second registration
		// if initData runs again.
		if (receiver == null) {
			receiver = new ResumeListReceiver();
			IntentFilter filter = new IntentFilter("resher_resume_list");
			registerReceiver(receiver, filter);
		}
		
		int type = getIntent().getIntExtra("resume_from_type", -1);
		positionId = getIntent().getStringExtra("positionID");
		Logger.warn("wx", "mPositionID="+positionId);
		resumeAdapter = new ResumeListAdapter2(null, this);
		if(type == 3){
			this.titleBar.getTitleNameTv().setText(R.string.jianjianTabcjMyTalentStore);
		}else if(type == 6){
			this.titleBar.getBtnTitleRight().setVisibility(View.GONE);
		}
		titleBar.getBtnTitleRight().setOnClickListener(this);

		if (this.resumeListView != null) {
			// An empty drawable as selector removes the list's pressed highlight.
			resumeListView.getRefreshableView().setSelector(new BitmapDrawable());
		}
		resumeAdapter = new ResumeListAdapter2(null, this);
		resumeListView.setAdapter(resumeAdapter);
		resumeListView.setOnRefreshListener(new ResumeManagerRefreshListener(this));
		loadResumes();
	}
	
	public ResumeRequest getResumePresenter(){
		// Created on first use and then shared by every request this screen sends.
		if (resumePresenter == null) {
			resumePresenter = new ResumeRequest(this);
		}
		return resumePresenter;
	}
	
	public void loadResumes() {
		// Skips the request when items are already present, so it acts only on the first load or
		// after an empty result.
		if (CollectionUtil.isListEmpty(resumeList)) {
			if (resumeListView != null) {
				resumeListView.startShowToRefresh();
			}
			getResumePresenter().loadResumeListByStatus(1, false, workStatus, null, positionId);
		}
	}
	
	/**
	 * 通过requestCode找到对应的SSO授权回调。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// For any returned data, hands the result to the Umeng SSO handler registered for that
		// request code, if there is one.
		if (intent != null) {
			UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
			UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
			}
			Logger.info("sns", "data=======" + intent.getExtras());
		}
		Logger.info("sns", "onActivityResult===requestCode====" + requestCode);
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		clickedId = v.getId();
		switch (clickedId) {
		case R.id.btnTitleRight: {
			// Reuses this screen's intent, so its extras, such as positionID, carry over to the
			// editor, which is told it came from type 1.
			Intent intent = getIntent();
			intent.setClass(this, HRResumeAndOrEditActivity.class);
			intent.putExtra("resume_from_type", 1);
			startActivity(intent);
			break;
		}
		case R.id.layoutMyResumeType:{
			// the popup only exists when filter options were loaded
			if(filterPopup != null && !filterPopup.isShowing()){
				resumeTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_new_up_gray, 0);
				// Anchors the popup just below the type label: y is the label's screen top plus
				// its measured height, e.g. top 200 and height 48 give y 248. The arrow icon is
				// flipped up while the popup is open.
				filterPopup.showAtLocation(v, Gravity.TOP, 0, ViewUtil.measureHeight(resumeTypeText) + ViewUtil.getScreenY(resumeTypeText));
			}
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_my_resume_list_activity);
		// The views must exist before initData, which sets the adapter on resumeListView and
		// starts loading.
		initView();
		initData();
		initFilterPopup();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	
	int pageIndex = 1;
	@Override
	public void onSuccess(RequestParams params, Object data) {
		super.onSuccess(params, data);
		if (data instanceof ResumeList) {
			resumeListView.onRefreshComplete();
			ResumeList rl = (ResumeList) data;
			// More-loading stays enabled until the server marks the last page.
			resumeListView.isShowMore = !rl.Result.IsLastPage;

			// When the request carried requestData, its text becomes the type label and its
			// workstatus param becomes the filter for later reloads.
			if(params.requestData != null){
				resumeTypeText.setText(params.requestData.toString());
				workStatus = params.getParam("workstatus").toString();
			}
			// The page number is taken from the request that was sent, not from the response.
			pageIndex = Integer.valueOf(params.params.get("PageIndex").toString());
			if (pageIndex == 1) {
				// Under the unfiltered status, an empty first page hides the status selector.
				// After a filter is chosen, its visibility is left as it is, so it stays shown.
				if("-1".equals(workStatus)){
					if(CollectionUtil.isListEmpty(rl.Result.Recommends)){
						resumeTypeLayout.setVisibility(View.GONE);
					}else{
						resumeTypeLayout.setVisibility(View.VISIBLE);
					}
				}
				resumeList = rl.Result.Recommends;
				resumeAdapter.setItems(rl.Result.Recommends);
			} else {
				resumeAdapter.addItems(rl.Result.Recommends);
			}
			// resumeList now points at the adapter's full list, so loadResumes sees what has been
			// loaded.
			resumeList = resumeAdapter.getItems();
			resumeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Reloads page 1 with the current filter and position on each resher_resume_list broadcast,
	 * without the refresh indicator that loadResumes shows.
	 */
	class ResumeListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			getResumePresenter().loadResumeListByStatus(1, false, workStatus, null, positionId);
		}
	}
}
