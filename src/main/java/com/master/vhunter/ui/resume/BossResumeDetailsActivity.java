/*
 * Shows one candidate's résumé to an employer and lets them act on it. It can collect the résumé,
 * open a chat, report it, give feedback, view contact details, or pay a reward. initData reads the
 * intent extras and asks ResumeRequest for the plain résumé, and also for the recommended résumé
 * when a recommendId is present. Both responses come back through onSuccess, which passes them to
 * bindResumeDetails and bindFriendsResume. Those two methods fill the shared views and store
 * resumeDetails and friendsResume, and the click handlers later read those fields. A
 * "pay_all_success" broadcast triggers both loads again, so the screen refreshes after a payment
 * elsewhere.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.BossInfoActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.adapter.EvaluateAdapter;
import com.master.vhunter.ui.resume.adapter.ResumeEduAdapter;
import com.master.vhunter.ui.resume.adapter.ResumeProgressAdapter;
import com.master.vhunter.ui.resume.adapter.WorkExperienceAdapter;
import com.master.vhunter.ui.resume.bean.Evaluate2;
import com.master.vhunter.ui.resume.bean.Evaluate_Result_List;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Result;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Result_MatchList;
import com.master.vhunter.ui.resume.bean.FriendsResumeDetails_Result_Trade_TradeRule;
import com.master.vhunter.ui.resume.bean.ResumeDetails;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.wallet.PayResumeRewardActivity;
import com.master.vhunter.ui.wallet.PayResumeServiceActivity;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 招主看简历
 *
 */
@SuppressLint("NewApi")
public class BossResumeDetailsActivity extends BaseActivity {

	/*专业头像*/
	private CommPhotoView talentPhoto;
	/*名字*/
	private TextView nameView;
	/*性别年龄*/
	private TextView sexAgeView;
	/**
	 * These lists sit inside the scrolling page; the work and education lists show only their
	 * first entry until they are expanded.
	 */
	private NoScrollListView	workExperienceList;
	private NoScrollListView	eduList;
	private NoScrollListView progressList;
	/**
	 * Receives pages of evaluations in onSuccess: page 1 replaces the items and later pages are
	 * appended.
	 */
	private EvaluateAdapter evaluateAdapter;
	/**
	 * The evaluateAdapter is built around this list, so it starts out empty.
	 */
	private List<Evaluate_Result_List> evaluateList = new ArrayList<Evaluate_Result_List>();
	private ResumeEduAdapter eduAdapter;
	private WorkExperienceAdapter workAdapter;
	/**
	 * Loads the plain résumé and the recommended résumé, and submits feedback on the
	 * recommendation.
	 */
	private ResumeRequest resumePresenter;
	/**
	 * Used to call updateBoleStatus with the candidate's UserNo when an invitation is sent.
	 */
	private HunterRequest hunterPresenter;
	/**
	 * Adds the résumé to the collection or removes it; the results come back as request codes 212
	 * and 213.
	 */
	private JobRequests collectPresenter;
	/**
	 * The last evaluation page that returned items; it only moves forward when a page is not
	 * empty.
	 */
	private int pageIndex=1;
	private TextView originalView;
	/** 求职状态 */
	private TextView stateView;

	/** 期望行业 */
	private TextView expectTradeView;

	/** 期望职位 */
	private TextView expectJobView;
	/** 备注 */
	private TextView letterView;
	/** 推荐Hr */
	private TextView recommendHrView;
	/** 简历电话 */
	private TextView phoneView;
	/** 职位 */
	private TextView positionView;
	/*个人信息*/
	private TextView userInfoView;


	private TextView inviteHrTextView;

	/** 聊天按钮 */
	private View chatView;
	/**  聊天*/
	private View chatLayout;
	/** 原始简历布局 */
	private View originalLayout, eduLayout, workExperienceLayout, progressLayout;
	/** 工作经验展开 */
	private Button workExpandButton;
	/** 教育经历展开 */
	private TextView eduExpandButton;
	/** 推荐人信息 */
	private View hrInfoLayout;

	//按钮区域
	private LinearLayout bottomLayout;
	/**查看联系方式*/
	private View lookContactView;
	/**存在不合适*/
	private View inappropriateView;
	/**离职*/
	private View dimissionView;
	/**面试后不合适*/
	private View workedView;
	/**面试上班*/
	private View probationOkView;
	/**感兴趣*/
	private View interestView;
	/**邀HR员工入职*/
	private View inviteHrView;
	/**回复HR*/
	private View chatToHrView;
	/**评价HR*/
	private View evaluateToHrView;
	/**赏金*/
	private View rewardView;
	/**
	 * Shown only when the trade rule map has an entry under key 9; that entry's Gold value is the
	 * price printed in resumePriceView.
	 */
	private View resumePriceLayout;
	private TextView resumePriceView;


	/** 简历数据 */
	private ResumeDetails_Result resumeDetails;
	/** 简历id */
	private String resumeId, recommendId, buyId = "0";
	/**
	 * Read from the intent extra "type"; the value 100 hides the bottom action bar and both
	 * title-bar buttons.
	 */
	private int entryType;


	private int pageNo = 0;


	/**
	 * Read from the "resume_from_type" extra, with -1 when it is absent. The value 1 changes the
	 * hidden-phone text, 5 and 7 pick the bottom actions, and 2 keeps the collect icon hidden.
	 */
	private int fromType;

	/**
	 * initView must run before initData, because initData changes the visibility of views that
	 * initView looks up.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.boss_resume_detail_activity);

            initView();
        initData();
    }

	@Override
	public void initData() {
		super.initData();
		// A value of 100 hides the bottom actions and both title buttons, so nothing on the page
		// can be acted on.
		entryType = getIntent().getIntExtra("type", 0);
		if (entryType == 100) {
			bottomLayout.setVisibility(View.GONE);
			mLayoutTitle.getIBtnTitleRight().setVisibility(View.GONE);
			mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
		}
		fromType = getIntent().getIntExtra("resume_from_type", -1);
		resumeId = getIntent().getStringExtra("ResumeID");
		recommendId = getIntent().getStringExtra("recommendId");
		// buyId is reset to "0" on every load and is never changed afterwards; it is passed as is
		// to PayResumeRewardActivity.
		buyId = "0";
		hunterPresenter = new HunterRequest(this);
		resumePresenter = new ResumeRequest(this);
		collectPresenter = new JobRequests(this);
		// The plain résumé is always requested. Its response supplies resumeDetails, which the
		// collect, chat, invite and contact actions all read.
		resumePresenter.loadResumeDetails(resumeId);
		// The title's text button (report) is only wired up and left visible when the résumé came
		// through a recommendation, because reporting needs friendsResume.RecommendID.
		if (!TextUtils.isEmpty(recommendId)) {
			mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
			resumePresenter.loadFriendResumeDetails(recommendId);
		}else {
			mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
		}
		evaluateAdapter = new EvaluateAdapter(this, evaluateList);
		// 注册支付结果广播接收
		if (payResultReceiver == null) {
			payResultReceiver = new PayResultReceiver();
			IntentFilter payFilter = new IntentFilter("pay_all_success");
			registerReceiver(payResultReceiver, payFilter);
		}
	}

    private PayResultReceiver payResultReceiver;
	/**
	 * Reloads both résumés after a successful payment broadcast, so the prices, the phone number
	 * and the progress buttons reflect the new trade state.
	 */
	class PayResultReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			resumePresenter.loadResumeDetails(resumeId);
			if (!TextUtils.isEmpty(recommendId)) {
				resumePresenter.loadFriendResumeDetails(recommendId);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The same null check as at registration, so a receiver that was never registered is not
		// unregistered.
		if (payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
		}
	}


	/**
	 * Swaps the title's text button for the image button. As a result, any later bind with
	 * fromType other than 2 hides the report button, even for recommended résumés.
	 */
	private void updateCollectIcon(boolean isCollect){
		mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
		mLayoutTitle.getIBtnTitleRight().setVisibility(View.VISIBLE);
		if (isCollect) {
			mLayoutTitle.getIBtnTitleRight().setImageResource(R.drawable.collect_boss);
		}else {
			mLayoutTitle.getIBtnTitleRight().setImageResource(R.drawable.collect_no_boss);
	        }
		}

	@Override
	public void onSuccess(com.base.library.net.RequestParams params, Object model) {
		super.onSuccess(params, model);
		// Request code 941 is handled before the type checks, because its model is a
		// CommResBeanBoolean and would otherwise reach the generic branch at the bottom. On
		// success, WarrantStatus is set to -2 and the page is bound again.
		if (params.requestCode==941) {
			if (((CommResBeanBoolean) model).isCodeSuccess()) {
				resumeDetails.WarrantStatus=-2;
				bindResumeDetails(resumeDetails);
			}
		}else if (params.requestCode == 212) {// 收藏
			if (((CommResBeanBoolean) model).isCodeSuccess()) {
				updateCollectIcon(true);
				resumeDetails.IsCollect=true;
				Intent intent = new Intent("Attention_resume");
		        intent.putExtra("attention_is_refresh", true);
		        sendBroadcast(intent);
				ToastView.showToastShort(R.string.collect_succeed);
			} else {
				ToastView.showToastShort(R.string.collect_failure);
			}
		} else if (params.requestCode == 213) {// 取消收藏
			if (((CommResBeanBoolean) model).isCodeSuccess()) {
				updateCollectIcon(false);
				resumeDetails.IsCollect=false;
				Intent intent = new Intent("Attention_resume");
		        intent.putExtra("attention_is_refresh", true);
		        sendBroadcast(intent);
				ToastView.showToastShort(R.string.cancel_collect_succeed);
			} else {
				ToastView.showToastShort(R.string.cancel_collect_failure);
			}
		} else if (model instanceof Evaluate2) {
			Evaluate2 bean = (Evaluate2) model;
			// The page number is read back from the request parameters rather than from pageIndex,
			// so each response is placed on the page it actually asked for.
			int index = Integer.valueOf(params.getParam("PageIndex").toString());
			if (!CollectionUtil.isListEmpty(bean.Result.List)) {
				pageIndex = index;
				// If the page is 1, the adapter's items are replaced; otherwise they are appended.
				// For example, pages 1, 2 and 3 with 10 items each leave 30 rows.
				if (pageIndex==1) {
					evaluateAdapter.setItems(bean.Result.List);
				}else {
					evaluateAdapter.addItems(bean.Result.List);
				}

				evaluateAdapter.notifyDataSetChanged();
			} else {
				// An empty first page is silent. An empty later page shows the "last page" toast
				// and leaves pageIndex where it was.
				if (index!=1) {
					ToastView.showToastShort(R.string.toastMoreIsLastPage);
				}
			}
		} else if (model instanceof ResumeDetails) {
			ResumeDetails entity = (ResumeDetails) model;
			bindResumeDetails(entity.Result);
		} else if (model instanceof FriendsResumeDetails) {
			FriendsResumeDetails entity = (FriendsResumeDetails) model;
			bindFriendsResume(entity.Result);
		}else if (model instanceof CommResBeanBoolean) {
			CommResBeanBoolean entity = (CommResBeanBoolean) model;
			if (entity.isCodeSuccess()) {
				resumePresenter.loadFriendResumeDetails(recommendId);
			}
		}
	}

	@Override
	public void onError(com.base.library.net.RequestParams params, Object arg1) {
		super.onError(params, arg1);
	}

	/** 推荐来的简历 */
	private FriendsResumeDetails_Result friendsResume;
	/**
	 * Fills in the parts that come from the recommendation: position, phone, recommender, progress
	 * history and action buttons. It stores data in friendsResume, which the click handlers read.
	 * A null response stores null and changes no views.
	 */
	public void bindFriendsResume(FriendsResumeDetails_Result data) {
		friendsResume = data;
		if (data != null) {
			// 期望数据
			positionView.setText(data.Position.PositionName);
			// An empty phone means the contact has not been paid for. When fromType is 1 the text
			// asks the user to pay to view it; otherwise it shows a mask.
			if (TextUtils.isEmpty(data.Personal.MPhone)) {
				if (fromType==1) {
					phoneView.setText("请付费查看");
				}else {
					phoneView.setText("***********");
				}
			}else {
				phoneView.setText(data.Personal.MPhone);
			}
			// Only the first match entry is shown, and it gives the recommending HR's nickname and
			// remark.
			if (!CollectionUtil.isListEmpty(data.MatchList)) {
				hrInfoLayout.setVisibility(View.VISIBLE);
				FriendsResumeDetails_Result_MatchList matchList = data.MatchList.get(0);
				recommendHrView.setText(matchList.NickName);
				letterView.setText(matchList.Remark);
			}
			if (!CollectionUtil.isListEmpty(data.ProgressList)) {
				progressLayout.setVisibility(View.VISIBLE);
				ResumeProgressAdapter adapter =new ResumeProgressAdapter(data.ProgressList, this);
				progressList.setAdapter(adapter);
			}

			// Every progress-dependent control is hidden first, so that a rebind after a feedback
			// or payment starts from a blank state and only the branch below turns controls back
			// on.
			chatView.setVisibility(View.GONE);
			chatLayout.setVisibility(View.GONE);
			lookContactView.setVisibility(View.GONE);
			inappropriateView.setVisibility(View.GONE);
			workedView.setVisibility(View.GONE);
			evaluateToHrView.setVisibility(View.GONE);
			probationOkView.setVisibility(View.GONE);
			rewardView.setVisibility(View.GONE);
			interestView.setVisibility(View.GONE);
			if (TextUtils.isEmpty(data.ProgressText)) {
				stateView.setVisibility(View.GONE);
			}else {
				stateView.setVisibility(View.VISIBLE);
				stateView.setText(data.ProgressText);
                // The progress text "已查阅" is shown to the employer as "未处理" instead.
                if (data.ProgressText.equals("已查阅"))
                {
                    stateView.setText("未处理");
                }
			}

			if (data.Trade!=null) {
				FriendsResumeDetails_Result_Trade_TradeRule tradeRule= data.Trade.getTradeRuleMap().get(9);

				if (data.Trade.getTradeRuleMap().get(9)!=null) {
					resumePriceLayout.setVisibility(View.VISIBLE);
					resumePriceView.setText("¥"+MoneyFormat.divideByTen(tradeRule.Gold, 0));
				}
				// When there is no entry under key 11, only the chat layout is offered. Otherwise
				// the buttons follow Progress: 0 or 7 gives contact, reject and chat; 6 adds
				// probation-ok and reward; 8, 10 and 11 give chat and evaluate; 9 gives chat,
				// reject and worked; 3 and 12 give only the chat layout.
				if (data.Trade.getTradeRuleMap().get(11)==null) {
					chatLayout.setVisibility(View.VISIBLE);
				}else {
					switch (data.Progress) {
					case 0:
					case 7:
						lookContactView.setVisibility(View.VISIBLE);
						inappropriateView.setVisibility(View.VISIBLE);
						chatView.setVisibility(View.VISIBLE);
						break;
					case 6:
						chatView.setVisibility(View.VISIBLE);
						inappropriateView.setVisibility(View.VISIBLE);
						probationOkView.setVisibility(View.VISIBLE);
						rewardView.setVisibility(View.VISIBLE);
						break;
					case 8:
					case 10:
					case 11:
						chatView.setVisibility(View.VISIBLE);
						evaluateToHrView.setVisibility(View.VISIBLE);
						break;
					case 9:
						chatView.setVisibility(View.VISIBLE);
						inappropriateView.setVisibility(View.VISIBLE);
						workedView.setVisibility(View.VISIBLE);
						break;
					case 3:
					case 12:
						chatLayout.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}else {
				// Without any trade data, the only action offered is chat.
				chatLayout.setVisibility(View.VISIBLE);
			}

		}
	}
	/** 绑定求职简历 */
	public void bindResumeDetails(ResumeDetails_Result data) {
		resumeDetails = data;
		nameView.setText(data.Name);
		sexAgeView.setText(data.getSexAge());
		userInfoView.setText(data.getUserInfo());


		// When a recommendId is present, the position and phone come from bindFriendsResume
		// instead, so they are not overwritten here.
		if (TextUtils.isEmpty(recommendId)) {
			// 期望数据
			positionView.setText(data.getPositionText());
			if (TextUtils.isEmpty(data.MPhone)) {
				phoneView.setText("***********");
			}else {
				phoneView.setText(data.MPhone);
			}

		}
		if (!TextUtils.isEmpty(data.ResumeText)) {
			originalLayout.setVisibility(View.VISIBLE);
			originalView.setText(Html.fromHtml(data.ResumeText));
		}

		// stateView is hidden only for a direct résumé with no work status. For a recommended
		// résumé it is made visible here, and bindFriendsResume may hide it again, so whichever
		// response arrives last sets the final visibility.
		if (TextUtils.isEmpty(recommendId)&&TextUtils.isEmpty(data.WorkStatusText)) {
			stateView.setVisibility(View.GONE);
		}else {
			stateView.setVisibility(View.VISIBLE);
		}
		// fromType 5 shows the work status and the chat layout while hiding the chat icon.
		// fromType 7 shows the work status and the "chat to HR" action. Other values leave the
		// controls as they were.
		switch (fromType) {
		case 5:
			stateView.setText(data.WorkStatusText);
			chatView.setVisibility(View.GONE);
			chatLayout.setVisibility(View.VISIBLE);
			break;
		case 7:
			stateView.setText(data.WorkStatusText);
			chatToHrView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// With fromType 2 the collect icon is never shown.
		if (fromType!=2) {
			updateCollectIcon(data.IsCollect);
		}
		// 期望行业
		expectTradeView.setText(data.getTradeText());
		// 期望职位
		expectJobView.setText(data.getPositionText());
		if (CollectionUtil.isListEmpty(data.EducationExperiences)) {
			eduLayout.setVisibility(View.GONE);
		} else {
			eduLayout.setVisibility(View.VISIBLE);
			eduAdapter = new ResumeEduAdapter(data.EducationExperiences, this);
			// A single education entry needs no expand button, because the collapsed view already
			// shows it.
			if (data.EducationExperiences.size()==1) {
				eduExpandButton.setVisibility(View.GONE);
			}else {
				eduExpandButton.setVisibility(View.VISIBLE);
			}
			// selectedIndex acts as the number of visible entries here. Setting it to 1 starts the
			// list collapsed, and the btnEdu handler toggles it.
			eduAdapter.selectedIndex=1;
			eduList.setAdapter(eduAdapter);
		}
		if (CollectionUtil.isListEmpty(data.WorkExperiences)) {
			workExperienceLayout.setVisibility(View.GONE);
		} else {
			workExperienceLayout.setVisibility(View.VISIBLE);
			workAdapter =new WorkExperienceAdapter(data.WorkExperiences, this);
			if (data.WorkExperiences.size()==1) {
				workExpandButton.setVisibility(View.GONE);
			}else {
				workExpandButton.setVisibility(View.VISIBLE);
			}
			// The work list starts collapsed to one entry; btnWorkExperience toggles it.
			workAdapter.visibleCount=1;
			workExperienceList.setAdapter(workAdapter);
		}

		// The name is passed along with the avatar, which lets the photo view fall back to
		// something drawn from the name.
		talentPhoto.setPhoto(data.Avatar, data.Name);
	}

	@Override
	public void initView() {
		super.initView();
		bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
		nameView = (TextView) findViewById(R.id.tvName);
		sexAgeView = (TextView) findViewById(R.id.tvSexAge);
		positionView = (TextView) findViewById(R.id.tvPosition);
		userInfoView = (TextView) findViewById(R.id.tvUserInfo);
		stateView = (TextView) findViewById(R.id.tvState);
		phoneView = (TextView) findViewById(R.id.tvResumePhone);
		letterView = (TextView) findViewById(R.id.tvLetter);
		recommendHrView = (TextView) findViewById(R.id.tvRecommendHr);
		expectTradeView = (TextView) findViewById(R.id.tvExpectTrade);
		// 原始简历布局
		originalLayout = findViewById(R.id.layoutOriginal);
		originalView = (TextView) findViewById(R.id.tvOriginal);
		expectJobView = (TextView) findViewById(R.id.tvExpectJob);
		talentPhoto = (CommPhotoView) findViewById(R.id.ivTalent);
		resumePriceLayout= findViewById(R.id.layoutResumePrice);
		resumePriceView = (TextView) findViewById(R.id.tvResumePrice);

		inviteHrTextView = (TextView) findViewById(R.id.tvInviteHR);
		chatView = findViewById(R.id.ivChat);
		chatView.setOnClickListener(this);
		workExpandButton = (Button) findViewById(R.id.btnWorkExperience);
		workExpandButton.setOnClickListener(this);
		eduExpandButton = (Button) findViewById(R.id.btnEdu);
		eduExpandButton.setOnClickListener(this);
		workExperienceList =(NoScrollListView) findViewById(R.id.nLvWorkExperience);
		eduList =(NoScrollListView) findViewById(R.id.nLvEdu);
		progressList = (NoScrollListView) findViewById(R.id.nLvResumeProgress);

		lookContactView =findViewById(R.id.lauyoutLookContact);
		lookContactView.setOnClickListener(this);
		inappropriateView =findViewById(R.id.lauyoutInappropriate);
		inappropriateView.setOnClickListener(this);
		dimissionView =findViewById(R.id.lauyoutDimission);
		dimissionView.setOnClickListener(this);
		inviteHrView =findViewById(R.id.lauyoutInviteHR);
		inviteHrView.setOnClickListener(this);
		workedView =findViewById(R.id.lauyoutWorked);
		workedView.setOnClickListener(this);
		evaluateToHrView =findViewById(R.id.lauyoutEvaluateToHr);
		evaluateToHrView.setOnClickListener(this);
		probationOkView =findViewById(R.id.lauyoutProbationedOk);
		probationOkView.setOnClickListener(this);
		interestView =findViewById(R.id.lauyoutInterest);
		interestView.setOnClickListener(this);

		eduLayout =findViewById(R.id.layoutEdu);
		workExperienceLayout =findViewById(R.id.layoutWorkExperience);

		rewardView =findViewById(R.id.lauyoutReward);
		rewardView.setOnClickListener(this);

		progressLayout =findViewById(R.id.layoutResumeProgress);
		hrInfoLayout =findViewById(R.id.layoutHrInfo);

		chatLayout =findViewById(R.id.layoutChat);
		chatLayout.setOnClickListener(this);
		chatToHrView =findViewById(R.id.lauyoutChatToHr);
		chatToHrView.setOnClickListener(this);
		findViewById(R.id.layoutRecommendHr).setOnClickListener(this);

		// The image button in the title is the collect toggle; onClick decides whether to add or
		// remove the résumé based on resumeDetails.IsCollect.
		mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK, such as the user backing out of BossInfoActivity, are
		// ignored.
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			// Code 101 returns from BossInfoActivity, which is opened when the user has no EntId.
			// Once that returns OK, the pending invitation goes ahead.
			case 101:
				hunterPresenter.updateBoleStatus(resumeDetails.UserNo);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//举报
		case R.id.btnTitleRight:
			Intent reportIntent=new Intent(this, ReportActivity.class);
			reportIntent.putExtra("recommendId", friendsResume.RecommendID);
			startActivity(reportIntent);
			break;
		case R.id.iBtnTitleRight:
			// Chooses collect or cancel from the cached flag, which onSuccess updates only after
			// the server confirms.
			if (resumeDetails.IsCollect) {
				collectPresenter.cancelCollect(resumeDetails, resumeDetails.PersonalNo, "2",this);
			} else {
				collectPresenter.collectJob(resumeDetails, resumeDetails.PersonalNo, "2",this);
			}
			break;
		case R.id.layoutRecommendHr://查看hr信息
			// This reuses the activity's own intent, so its extras (ResumeID, type and the others)
			// go to BossHRDetailActivity along with userId and isproper.
			Intent hrIntent=getIntent();
			hrIntent.setClass(this,BossHRDetailActivity.class);
			hrIntent.putExtra("userId", friendsResume.Referee);
			hrIntent.putExtra("isproper", "1");
			startActivity(hrIntent);
			break;
		case R.id.btnWorkExperience:// 工作经验展开
			// This toggles between one visible entry and all of them. For example, with three
			// experiences it goes 1 to 3, then back to 1, with the button text switching between
			// "shrink" and "look all".
			if (workAdapter.visibleCount==1) {
				workAdapter.visibleCount = workAdapter.getExperiences().size();
				workExpandButton.setText(R.string.desc_shrinkup);
			}else {
				workExpandButton.setText(R.string.resume_look_all);
				workAdapter.visibleCount = 1;
			}
			workAdapter.notifyDataSetChanged();
			break;
		case R.id.btnEdu://教育展开
			if (eduAdapter.selectedIndex==1) {
				eduAdapter.selectedIndex = eduAdapter.getEducations().size();
				eduExpandButton.setText(R.string.desc_shrinkup);
			}else {
				eduAdapter.selectedIndex = 1;
				eduExpandButton.setText(R.string.resume_look_all);
			}
			eduAdapter.notifyDataSetChanged();
			break;
		case R.id.ivChat:
		case R.id.layoutChat:
			// Chat needs the plain résumé's UserNo and profile, so it stops with a toast until
			// that résumé has loaded.
			if (resumeDetails == null) {
				ToastView.showToastLong("简历数据异常。");
				return;
			}
			IntentUtils.openChatting(this, 1, resumeDetails.UserNo, resumeDetails.NickName,resumeDetails.Avatar,resumeDetails.RoleType,resumeDetails.ShopType, null, null);
			break;
			//不合适
		case R.id.lauyoutInappropriate:
			// The feedback code depends on Progress: 0 or 7 sends "3", 9 sends "12", and 6 sends
			// "10". Any other progress sends nothing.
			if (friendsResume.Progress==0||
					friendsResume.Progress==7) {
				resumePresenter.submitResumeFeedback(friendsResume.RecommendID, "3");
			}else if (friendsResume.Progress==9) {
				resumePresenter.submitResumeFeedback(friendsResume.RecommendID, "12");
			}else if (friendsResume.Progress==6) {
				resumePresenter.submitResumeFeedback(friendsResume.RecommendID, "10");
			}

			break;
			//查看联系方式
		case R.id.lauyoutLookContact:
			onLookContact();
			break;
			//邀请入职
		case R.id.lauyoutInviteHR:
			// An EntId of "0" means no company is set up yet. The user is sent to BossInfoActivity
			// first, and onActivityResult code 101 continues the invitation afterwards.
			if (UserSession.getUserInfo(this).EntId.equals("0")) {
				Intent entIntent = new Intent(this,BossInfoActivity.class);
				entIntent.putExtra("type", 1);
				startActivityForResult(entIntent, 101);
			}else {
				// A WarrantStatus of 1 or -4 shows the "already cooperating" dialog instead of
				// calling updateBoleStatus.
				if (resumeDetails.WarrantStatus==1||
						resumeDetails.WarrantStatus==-4) {
					showCooperatedDialog();
				}else {
					hunterPresenter.updateBoleStatus(resumeDetails.UserNo);
				}
			}
			break;
			//离职了
		case R.id.lauyoutDimission:
			// This branch uses the recommendId extra, while the other feedback branches use
			// friendsResume.RecommendID.
			resumePresenter.submitResumeFeedback(recommendId, "10");
			break;
			//面试后不合适
		case R.id.lauyoutWorked:
			resumePresenter.submitResumeFeedback(friendsResume.RecommendID, "6");
			break;
			//评价HR
		case R.id.lauyoutEvaluateToHr:
			Intent evaluateIntent =new Intent(this, BossHREvaluateActivity.class);
			evaluateIntent.putExtra("recommendId", friendsResume.RecommendID);
			startActivity(evaluateIntent);
			break;

			//支付赏金
		case R.id.lauyoutProbationedOk:
		case R.id.lauyoutReward:
			// The reward is the Gold value stored under key 11, or 0 when that key is missing, and
			// it is compared with the remaining deposit.
			FriendsResumeDetails_Result_Trade_TradeRule tradeRule= friendsResume.Trade.getTradeRuleMap().get(11);
			long _RewardMoney=0;
			if (tradeRule!=null) {
				_RewardMoney = tradeRule.Gold;
			}

			//待付赏金不足
			if (friendsResume.Trade.OddDeposit<_RewardMoney) {
				Intent intent2 =new Intent(this,PayResumeRewardActivity.class);
				// The amounts are only attached when trade rules exist, so the payment screen may
				// receive just the ids.
				if (friendsResume.Trade != null && !CollectionUtil.isArrayEmpty(friendsResume.Trade.getTradeRule())) {
                    intent2.putExtra("resume_pay_money_reward", _RewardMoney);
                    intent2.putExtra("resume_pay_money_odd_deposit", friendsResume.Trade.OddDeposit);
				}
				intent2.putExtra("recommendId", friendsResume.RecommendID);
				intent2.putExtra("buyId", buyId);
				intent2.putExtra("pay_type", 100100);
				intent2.putExtra("tradeid",friendsResume.Position.TradeId);
				intent2.putExtra("feedbacktype","11");
				startActivity(intent2);
			}else {
				Intent payIntent =new Intent(this,ResumeConfirmPaymentActivity.class);
				payIntent.putExtra("recommendId", friendsResume.RecommendID);
				payIntent.putExtra("feedbacktype", "11");
				payIntent.putExtra("pay_Money", _RewardMoney);
				startActivity(payIntent);
			}
			break;
			//聊天反馈
		case R.id.lauyoutChatToHr:
			IntentUtils.openChatting(this, 1, resumeDetails.UserNo, resumeDetails.NickName, null, resumeDetails.RoleType, 0, null, null);
			break;
		default:
			break;
		}
	}

	//查看联系方式
	private void onLookContact() {
		if (friendsResume.Trade!=null&&!TextUtils.isEmpty(friendsResume.Trade.TradeRule)) {
			if (friendsResume.Trade.TradeType!=6) {
				ToastView.showToastLong("交易数据异常。");
			}else {
				if (friendsResume.Trade.getTradeRuleMap().get(9)==null) {
					ToastView.showToastLong("交易数据异常。");
				}else {
					long _RewardMoney=0,_ResumeMoney=0;
					FriendsResumeDetails_Result_Trade_TradeRule tradeRule2= friendsResume.Trade.getTradeRuleMap().get(11);
					if (tradeRule2!=null) {
						_RewardMoney = tradeRule2.Gold;
					}
					FriendsResumeDetails_Result_Trade_TradeRule tradeRule= friendsResume.Trade.getTradeRuleMap().get(9);
					// The key 9 entry was checked above, so it is present here; its Gold value is
					// the résumé price.
					_ResumeMoney=tradeRule.Gold;
					Logger.info("wx","_RewardMoney=11="+_RewardMoney);
					Logger.info("wx","_ResumeMoney=9="+_ResumeMoney);
					// A deposit below the reward goes to PayResumeRewardActivity with the reward,
					// the price and the deposit. Otherwise it goes to PayResumeServiceActivity,
					// since the deposit already covers the reward and only the price is left.
					if (friendsResume.Trade.OddDeposit<_RewardMoney) {
						Intent intent =new Intent(this,PayResumeRewardActivity.class);
						if (friendsResume.Trade != null && !CollectionUtil.isArrayEmpty(friendsResume.Trade.getTradeRule())) {
							intent.putExtra("resume_pay_money_reward", _RewardMoney);
							intent.putExtra("resume_pay_money_price", _ResumeMoney);
							intent.putExtra("resume_pay_money_odd_deposit", friendsResume.Trade.OddDeposit);
						}
						intent.putExtra("ResumeID",friendsResume.PersonalNo);
						intent.putExtra("recommendId", friendsResume.RecommendID);
						intent.putExtra("buyId", buyId);
						// resume_iscloud comes from resumeDetails, so this path also needs the
						// plain résumé to have loaded.
						intent.putExtra("resume_iscloud", resumeDetails.IsCloud);
						intent.putExtra("pay_type", 100100);
						intent.putExtra("tradeid",friendsResume.Position.TradeId);
						intent.putExtra("feedbacktype","9");
						startActivity(intent);
					}else {
						long restMoney=friendsResume.Trade.OddDeposit-_RewardMoney;
						Intent intent2 =new Intent(this,PayResumeServiceActivity.class);
						intent2.putExtra("tradeid",friendsResume.Position.TradeId);
						intent2.putExtra("recommendId", friendsResume.RecommendID);
						intent2.putExtra("ResumeID",friendsResume.PersonalNo);
						intent2.putExtra("feedbacktype","9");
						intent2.putExtra("resume_iscloud", resumeDetails.IsCloud);
						intent2.putExtra("resume_pay_money_reward", _RewardMoney);
						intent2.putExtra("resume_pay_money_price", _ResumeMoney);
						intent2.putExtra("resume_pay_money_odd_deposit", friendsResume.Trade.OddDeposit);
						startActivity(intent2);
					}
				}
			}
		}else {
			ToastView.showToastLong("交易数据异常。");
		}
	}

	CommDialogBlue cooperatedDialog;
	/**
	 * The dialog is built once with a single "知道了" button and centred text, then reused on later
	 * calls. Its click handling goes to BossDetailsDialogListener.
	 */
	public void showCooperatedDialog() {
		if (cooperatedDialog == null) {
			cooperatedDialog = new CommDialogBlue(this);
			cooperatedDialog.setBtnRight("知道了");
			cooperatedDialog.setLeftGone();
			cooperatedDialog.setMessage("该人选的委托伯乐已与您合作，\n快去和伯乐沟通吧！");
			cooperatedDialog.setMsgGravity(Gravity.CENTER);
			cooperatedDialog.setOnClickListener(new BossDetailsDialogListener(BossResumeDetailsActivity.this));
		}
		cooperatedDialog.show();
	}

}
