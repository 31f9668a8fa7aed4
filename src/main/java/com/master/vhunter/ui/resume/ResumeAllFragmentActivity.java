/*
 * Hosts a fragment that shows a pull-to-refresh resume list with a time-sort toggle and two filter
 * popups, one for recommended position and one for progress state. The activity reads resume_tab:
 * when it is 325 the fragment uses the sorted, filterable request and a recommend title, and
 * otherwise it uses the plain paged request. All requests go through one lazily created
 * ResumeRequest, and onSuccess stores the sort, filters and page that the request used, so the
 * state on screen follows the response rather than the tap. A "resher_resume_list" broadcast
 * either replaces one row in place or clears the list and reloads it, and onActivityResult
 * forwards umeng SSO results.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.resume.adapter.ResumeListAdapter3;
import com.master.vhunter.ui.resume.bean.MyRecommendJob;
import com.master.vhunter.ui.resume.bean.MyRecommendJob_Result;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.UpdateDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历列表界面
 * 
 */
@SuppressLint("ValidFragment")
public class ResumeAllFragmentActivity extends BaseActivity2 {
	private FragmentManager fragmentManager;
	private ResumeListFragment listFragment;

	// 简历列表 Fragment
	public class ResumeListFragment extends BaseResumeFragment implements
			UpdateDialog.OnItemSelectListener {
		/**
		 * The page of the last successful response, read back from that request's PageIndex
		 * parameter.
		 */
		int pageIndex = 1;
		/**
		 * Starts at 2, which draws the down arrow; onSuccess overwrites it with the sort value the
		 * request used.
		 */
		int sortType = 2;
		/**
		 * Both filters start null and are passed as null until a popup choice or a response sets
		 * them.
		 */
		String positionId;
		String feedbackType;
		final ResumeAllFragmentActivity activity = ResumeAllFragmentActivity.this;
		private UpdateDialog filterPopup;
		/**
		 * Id of the last view passed to onClick; onItemSelected uses it to decide which filter a
		 * popup choice belongs to.
		 */
		int clickedId;
		private TextView timeView, progressView, recommendJobView;
		private View recommendJobLayout;
		public ResumeListAdapter3 resumeAdapter;
		public List<ResumeList_Result_Resumes> resumes;

		private ResumeRequest requestHelper;

		@Override
		public ResumeRequest getPresenter() {
			// Created on first use and then shared by every request this fragment makes.
			if (requestHelper == null) {
				requestHelper = new ResumeRequest(this);
			}
			return requestHelper;
		}

		@Override
		public void bindViews(View rootView) {
			super.bindViews(rootView);
			listView = (PullToRefreshListView) rootView
					.findViewById(R.id.lvContent);
			timeView = (TextView) rootView.findViewById(R.id.tvTime);
			progressView = (TextView) rootView
					.findViewById(R.id.tvProgressState);
			recommendJobView = (TextView) rootView
					.findViewById(R.id.tvRecommendJob);
			rootView.findViewById(R.id.llTime).setOnClickListener(this);
			recommendJobLayout = rootView.findViewById(R.id.llRecommendJob);
			recommendJobLayout.setOnClickListener(this);
			rootView.findViewById(R.id.llProgressState)
					.setOnClickListener(this);
			if (listView != null) {
				ListView lv = ((ListView) listView.getRefreshableView());
				// An empty BitmapDrawable draws nothing, so rows get no pressed or selected
				// highlight.
				lv.setSelector(new BitmapDrawable());
			}
			// Starts with no data; rows arrive through setResumes or appendResumes in onSuccess.
			resumeAdapter = new ResumeListAdapter3(null,this);

			listView.setAdapter(resumeAdapter);

			listView.setOnRefreshListener(new ResumeListRefreshListener(this));

			// RecommendSucceedCoopeActivity opens this screen with resume_tab 325.
			if (resumeTab == 325) {// 我推荐的
				titleBar.getTitleNameTv().setText(R.string.title_resume_recommend);
			}
			filterPopup = new UpdateDialog(ResumeAllFragmentActivity.this);
			filterPopup.setOnItemSelectListener(this);
		}

		/** 推荐的职位列表 */
		private ArrayList<BaseTextValueBean> jobOptions;

		@Override
		public void onItemSelected(UpdateDialog updateDialog,
				BaseTextValueBean bean) {
			switch (clickedId) {
			case R.id.llRecommendJob:// 推荐的职位
				// A choice from the position popup changes only positionId; the progress filter
				// and the sort are kept.
				positionId = bean.Key;
				break;
			case R.id.llProgressState:
				feedbackType = bean.Key;
				break;
			default:// 无
				break;
			}
			// Every choice restarts from page 1 with the current sortType and both filters.
			listView.startShowToRefresh();
			getPresenter().loadResumeListSorted(1, false, sortType, positionId,
					feedbackType);
		}

		@Override
		public void loadData() {
			// Skips the fetch when rows are already cached, so reload refetches only after the
			// cache is cleared, as the broadcast receiver does.
			if (CollectionUtil.isListEmpty(resumes)) {
				if (listView != null) {
					listView.startShowToRefresh();
				}
				if (resumeTab == 325) {
					getPresenter().loadResumeListSorted(1, false, sortType,
							positionId, feedbackType);
				} else {
					getPresenter().loadResumeList(1, false);
				}
			}
		}

		public void reload() {
			loadData();
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}

		@Override
		public void onSuccess(RequestParams params, Object resultBean) {
			super.onSuccess(params, resultBean);
			if (resultBean instanceof ResumeList) {
				ResumeList base = (ResumeList) resultBean;

				listView.isShowMore = !base.Result.IsLastPage;// 如果是最后一页，则不显示上拉
				// The sort shown follows the request that produced this response, so a failed
				// request leaves sortType unchanged.
				sortType = (Integer) params.getParam("sort");
				if (sortType == 2) {
					timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_new_down_gray, 0);
				} else {
					timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.arrow_new_up_gray, 0);
				}
				// 记录已选中的筛选条件
				Object object = params.getParam("positionid");
				// A request without this parameter keeps the previous value, so an earlier filter
				// is not cleared here.
				if (object != null) {
					positionId = object.toString();
				}
				object = params.getParam("feedbacktype");
				if (object != null) {
					feedbackType = object.toString();
				}
				pageIndex = Integer.valueOf(params.params.get("PageIndex")
						.toString());
				// Page 1 replaces the rows; PageIndex 2, for example, appends the new Recommends
				// after the rows already shown.
				if (pageIndex == 1) {
					resumeAdapter.setResumes(((ResumeList) resultBean).Result.Recommends);
				} else {
					resumeAdapter
							.appendResumes(((ResumeList) resultBean).Result.Recommends);
				}
				// Keeps the adapter's list so that loadData and the broadcast receiver can check
				// and edit it.
				resumes = resumeAdapter.getResumes();
				resumeAdapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			} else if (resultBean instanceof MyRecommendJob) {// 推荐的职位
				MyRecommendJob base = (MyRecommendJob) resultBean;
				if (!CollectionUtil.isListEmpty(base.Result)) {
					// Each position becomes an option with PositionName as its text and PositionNo
					// as its key.
					jobOptions = new ArrayList<BaseTextValueBean>();
					BaseTextValueBean beanTemp;
					for (MyRecommendJob_Result myRecommendJob_Result : base.Result) {
						beanTemp = new BaseTextValueBean();
						beanTemp.Value = myRecommendJob_Result.PositionName;
						beanTemp.Key = myRecommendJob_Result.PositionNo;
						jobOptions.add(beanTemp);
					}
					// Runs the click again now that options exist, so the first tap, which only
					// fetched, ends with a filled popup. An empty result builds no options and
					// does not reopen the popup.
					onClick(recommendJobLayout);
				}
			}

		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			// Recorded before the switch, llTime included, so a later onItemSelected is matched to
			// this tap.
			clickedId = v.getId();
			switch (v.getId()) {
			case R.id.llTime:// 排序[添加简历时间]
				// From 1 the request asks for 2, and from 2 or any other value it asks for 1;
				// sortType itself changes only when onSuccess reads the value back.
				int rv = sortType == 1 ? 2 : 1;
				listView.startShowToRefresh();
				getPresenter().loadResumeListSorted(1, false, rv,
						positionId, feedbackType);
				break;
			case R.id.llRecommendJob:// 推荐的职位
				// The first tap fetches the positions while the popup is still shown below;
				// onSuccess calls this method again once the list arrives.
				if (CollectionUtil.isListEmpty(jobOptions)) {
					getPresenter().loadMyRecommendJobs();
				} else {
					// Items are set only while the popup has none, so a later change to jobOptions
					// does not replace them.
					if (CollectionUtil.isListEmpty(filterPopup
							.getSearchItems())) {
						filterPopup.setSearchItems(jobOptions);
					}
				}
				// Seeds the popup's selectedValue with the label's current text before it is
				// shown.
				filterPopup.typeAdapter.selectedValue = recommendJobView.getText()
						.toString();
				filterPopup.showFor(1,
						recommendJobView, false);
				break;
			case R.id.llProgressState:// 进展状态
				filterPopup.typeAdapter.selectedValue = progressView.getText()
						.toString();
				filterPopup.showFor(2,
						progressView, false);
				break;
			default:// 无
				break;
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			Logger.error("umeng", "新建Class============"
					+ this.getClass().getSimpleName());

			View rootView = inflater.inflate(R.layout.resume_all_fragment_activity, null);
			bindViews(rootView);
			// Loads on every view creation, and loadData returns early when rows are already
			// cached.
			loadData();
			return rootView;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (resumeListReceiver != null) {
				// When this fragment is destroyed, releases the receiver that the activity
				// registered in onCreate.
				unregisterReceiver(resumeListReceiver);
			}
		}

	}

	// 更新单个简历广播接收器
	private ResumeListReceiver resumeListReceiver;

	int resumeTab;// 简历 tab

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_content_not_title_activity);

		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		listFragment = new ResumeListFragment();
		// commit only schedules the transaction, so the fragment's view, which reads resumeTab, is
		// built after resumeTab is assigned below.
		transaction.replace(R.id.content, listFragment);
		transaction.commit();
		// The null check prevents a second registration on the same instance.
		if (resumeListReceiver == null) {

			resumeListReceiver = new ResumeListReceiver();
			IntentFilter filter = new IntentFilter("resher_resume_list");
			registerReceiver(resumeListReceiver, filter);
		}

		// Defaults to -1 when the extra is absent, which selects the plain list request.
		resumeTab = getIntent().getIntExtra("resume_tab", -1);
	}

	class ResumeListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Object extra = intent.getSerializableExtra("RESULTBEAN");
			// An extra of any other type is ignored, while a missing extra means a full refresh.
			if (extra != null && !(extra instanceof ResumeList_Result_Resumes)) {
				return;
			}
			ResumeList_Result_Resumes rs = (ResumeList_Result_Resumes) extra;
			if (listFragment != null) {
				// 更新单个简历
				if (rs == null) {
					// Clearing the cache lets loadData pass its empty check and refetch page 1.
					listFragment.resumes = null;
					listFragment.reload();
				} else if (listFragment.resumes != null && rs.position >= 0
						&& rs.position < listFragment.resumes.size()) {
					// position is the row index carried by the bean: with 10 cached rows, position
					// 3 replaces row 3, while -1 or 10 is ignored.
					listFragment.resumes.set(rs.position, rs);
					listFragment.resumeAdapter.notifyDataSetChanged();
				}

			}

		}
	}

	// umeng
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 使用SSO授权必须添加如下代码 */
		super.onActivityResult(requestCode, resultCode, data);

		// Either an OK result or any returned data is enough to forward the result.
		if (resultCode == RESULT_OK || data != null) {
			UMSocialService mUMengSocialService = UMServiceFactory
					.getUMSocialService("com.umeng.share");
			UMSsoHandler ssoHandler = mUMengSocialService.getConfig()
					.getSsoHandler(requestCode);
			// A result is forwarded only for a request code that umeng has a handler for.
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

}
