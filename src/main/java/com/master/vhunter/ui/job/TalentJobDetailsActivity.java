/*
 * Shows one job position to a talent user, who can collect it, open the boss's profile or open
 * TalentBossJointHRActivity for the recruiter. onCreate inflates the layout, then initView finds
 * the views, and initData reads the launch extras, creates JobRequests and registers a receiver
 * for "resher_job_list". onResume fetches the position through loadPositionSee while none is
 * loaded. onSuccess binds a PositionSee reply with bindPosition, or for a CommResBeanBoolean reply
 * updates the collected flag and the title star. onDestroy unregisters the receiver.
 */
package com.master.vhunter.ui.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.base.library.view.CircleImageView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.boss.TalentBossJointHRActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.CompanyBean;
import com.master.vhunter.ui.myorder.bean.PositionSee;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;
import com.master.vhunter.ui.myorder.bean.RecruiterBean;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.view.CommPhotoView;
import com.master.vhunter.view.CustomRedTV;

import java.util.ArrayList;

public class TalentJobDetailsActivity extends BaseActivity2 {

	private TextView positionNameTv;// 职位名称
	private TextView areaTv;
	private LinearLayout bossLayout;// Boss布局
	private FlowLayout typeFlowLayout;// 流布局
	private TextView emptyTagTv;// 空标签
	private TextView remarkTv;// 职位描述
	private CircleImageView recruiterPhotoView;// 公司创建者头像
	private TextView rewardTv;// 悬赏
	private TextView hitTv;// 浏览次数
	private TextView focusTv;// 关注次数
	/**
	 * Set from IsCollect on each bind and flipped by a successful collect or cancel reply; onClick
	 * reads it to choose which request to send.
	 */
	private boolean collected;// 是否关注
	private TextView nextTv;// 委托HR接单

	/**
	 * The recruiter fields are set only when a reply has a Recruiter. Otherwise they keep an
	 * earlier reply's values, or 0 and null on the first bind, and bindPosition's company block
	 * still reads them.
	 */
	private int recruiterSex;// HR性别
	private String recruiterAvatar, recruiterNickName;// 公司创建者头像和昵称
	private int recruiterRoleType;// HR身份类型
	private String positionId;
	private JobRequests jobPresenter;
	public ArrayList<BaseTextValueBean> tagList = new ArrayList<BaseTextValueBean>();// 职位标签集合

	private RecruiterBean recruiter;
	private String companyNo;
	private LinearLayout bottomLayout;// 底部布局
	private TextView tradeTv;// 行业名称
	private CommPhotoView photoView;// Boss头像
	private TextView moneyTv;// 职位工资
	private TextView companyNameTv;// 公司名称
	private CompanyBean company;
	private Intent intent;
	private String recruiterUserNo;// 公司创建者编号
	/**
	 * Null until the first PositionSee reply; the boss and HR clicks do nothing until it and its
	 * Recruiter are set.
	 */
	public PositionSee_Result positionResult;
	private TextView bossNameTv;// Boss名称
	/**
	 * The "type" extra: 100 hides the bottom bar and the collect button and attaches no click
	 * listeners, while any other value enables them.
	 */
	private int pageType;// 页面类型

	/**
	 * Rebuilds the tag chips from a comma-separated string, clearing old chips first so a refetch
	 * does not duplicate them; "Java,Remote" gives two chips. String.split drops trailing empty
	 * pieces, so "Java," gives one chip. A null or empty string shows the empty-tag label instead.
	 */
	private void showTags(String tags) {
		if (!TextUtils.isEmpty(tags)) {
			emptyTagTv.setVisibility(View.GONE);
			typeFlowLayout.setVisibility(View.VISIBLE);
			typeFlowLayout.removeAllViews();
			String result[] = tags.split(",");// 字符分割

			for (int i = 0; i < result.length; i++) {
				CustomRedTV textView = new CustomRedTV(this);
				textView.setText(result[i]);
				textView.setTextPadding(this, 9, 2, 9, 3);
				textView.setBackgroundResource(R.drawable.cir_hr_evaluate);
				textView.setTextColor(getResources().getColor(R.color.white));
				typeFlowLayout.addView(textView);
			}
		} else {
			emptyTagTv.setVisibility(View.VISIBLE);
			typeFlowLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		super.initView();
		photoView = (CommPhotoView) findViewById(R.id.cpvPhoto);
		moneyTv = (TextView) findViewById(R.id.tvMoney);
		companyNameTv = (TextView) findViewById(R.id.tvCompanyName);
		bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
		emptyTagTv = (TextView) findViewById(R.id.tvLabelNull);
		positionNameTv = (TextView) findViewById(R.id.tvPositionName);
		areaTv = (TextView) findViewById(R.id.tvArea);
		bossLayout = (LinearLayout) findViewById(R.id.llBoss);
		rewardTv = (TextView) findViewById(R.id.tvReward);
		hitTv = (TextView) findViewById(R.id.tvHit);
		focusTv = (TextView) findViewById(R.id.tvCollect);
		bossNameTv = (TextView) findViewById(R.id.tvBossName);
		tradeTv = (TextView) findViewById(R.id.tvTrade);
		remarkTv = (TextView) findViewById(R.id.tvDes);
		typeFlowLayout = (FlowLayout) findViewById(R.id.fl_type);
		recruiterPhotoView = (CircleImageView) findViewById(R.id.cvPhoto);
		nextTv = (TextView) findViewById(R.id.tvNext);
	}

	/**
	 * Reruns on every refetch, so each setter overwrites the previous bind; Remark and the company
	 * views are written only when present, so their old text otherwise remains.
	 */
	public void bindPosition(PositionSee_Result result) {
		moneyTv.setText(result.SalaryText);
		collected = result.IsCollect;
		if (result.IsCollect) {
			titleBar.getIBtnTitleRight().setImageResource(R.drawable.collect_boss);
		} else {
			titleBar.getIBtnTitleRight().setImageResource(R.drawable.collect_no_boss);
		}

		recruiter = result.Recruiter;
		if (recruiter != null) {
			recruiterAvatar = recruiter.Avatar;
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(recruiterAvatar, recruiterPhotoView, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
			recruiterNickName = recruiter.NickName;
			recruiterUserNo = recruiter.UserNo;
			recruiterRoleType = recruiter.RoleType;
			recruiterSex = recruiter.Sex;

			String result2 = "";
			// Role 101 with a nickname shows the nickname's first character plus a suffix: Sex 2
			// picks position_woman and any other value picks position_man. NickName "Li" with Sex
			// 2 gives "L" plus that string. Other roles, an empty nickname or a missing Recruiter
			// use the enterprise label.
			if (recruiterRoleType == 101 && !TextUtils.isEmpty(recruiterNickName)) {
				if (recruiter.Sex == 2) {
					result2 = recruiterNickName.substring(0, 1) + getString(R.string.position_woman);
				} else {
					result2 = recruiterNickName.substring(0, 1) + getString(R.string.position_man);
				}
			} else {
				result2 = getString(R.string.talent_job_details_the_enterprise);
			}
			String.format(getString(R.string.talent_job_details_entrust), result2);

			nextTv.setText(String.format(getString(R.string.talent_job_details_entrust), result2));
		} else
			nextTv.setText(String.format(getString(R.string.talent_job_details_entrust), getString(R.string.talent_job_details_the_enterprise)));

		company = result.Company;
		if (company != null) {
			photoView.setPhoto(recruiterAvatar, company.ComName);
			companyNameTv.setText(JobDetailsMainActivity.formatNameWithTitle(recruiterRoleType, recruiterSex, company.ComName, this));
			bossNameTv.setText(JobDetailsMainActivity.formatNameWithTitle(recruiterRoleType, recruiterSex, company.ComName, this));
			tradeTv.setText(company.BusinessText);
		}
		if (!TextUtils.isEmpty(result.Remark)) {
			remarkTv.setText(Html.fromHtml(result.Remark).toString().trim());
		}
		companyNo = result.CompanyNo;
		titleBar.setTitleName(result.PositionName);
		positionNameTv.setText(result.PositionName);
		areaTv.setText(result.getCompanyPosition());
		// Reward is divided by 10 before formatting, so 50000 is passed on as 5000.
		rewardTv.setText(MoneyFormat.formatWithComma(result.Reward / 10));
		hitTv.setText(result.Hit);
		focusTv.setText(result.Focus);
		showTags(result.Tags);
	}

	/**
	 * Touches views that initView finds, so it must run after initView, as onCreate does.
	 */
	@Override
	public void initData() {
		super.initData();

		intent = this.getIntent();
		pageType = intent.getIntExtra("type", 0);
		if (pageType == 100) {
			bottomLayout.setVisibility(View.GONE);
			titleBar.getIBtnTitleRight().setVisibility(View.GONE);
		} else {
			nextTv.setOnClickListener(this);
			bossLayout.setOnClickListener(this);
			titleBar.getIBtnTitleRight().setOnClickListener(this);
		}

		positionId = intent.getStringExtra("positionID");
		jobPresenter = new JobRequests(this);
		refreshReceiver = new JobRefreshReceiver();
		IntentFilter intentFilter = new IntentFilter("resher_job_list");
		registerReceiver(refreshReceiver, intentFilter);
	}

	/**
	 * Refetches the same positionId on every "resher_job_list" broadcast, with no check for a
	 * fetch already in flight; the reply is rebound through onSuccess.
	 */
	class JobRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			jobPresenter.loadPositionSee(positionId);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iBtnTitleRight:// 收藏
			// The choice of request follows the local flag, which changes only when onSuccess sees
			// a successful reply.
			if (collected) {
				jobPresenter.cancelCollectWithCallback(positionId, "1", this);
			} else {
				jobPresenter.collectJobWithCallback(positionId, "1", this);
			}
			break;
		case R.id.llBoss:
			// Both target screens are keyed by Recruiter.UserNo, so these clicks are ignored until
			// a position with a Recruiter has loaded.
			if (positionResult != null && positionResult.Recruiter != null) {
				Intent intent = new Intent(this, TalentBossDetailsActivity.class);
				intent.putExtra("ShopNo", positionResult.Recruiter.UserNo);
				startActivity(intent);
			}
			break;
		case R.id.tvNext:
			if (positionResult != null && positionResult.Recruiter != null) {
				Intent intent = new Intent(this, TalentBossJointHRActivity.class);
				intent.putExtra("UserNo", positionResult.Recruiter.UserNo);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	private JobRefreshReceiver refreshReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_job_details_activity);
		initView();
		initData();
		Logger.warn("wx", "onCreate=======");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching only while nothing is loaded avoids a refetch on every return to this screen; a
		// failed fetch leaves positionResult null, so the next onResume tries again.
		if (positionResult == null)
			jobPresenter.loadPositionSee(positionId);
	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
		super.onSuccess(params, result);
		if (result instanceof PositionSee) {
			PositionSee positionSee = (PositionSee) result;
			positionResult = positionSee.Result;
			if (positionResult != null) {
				bindPosition(positionResult);
			}
		} else if (result instanceof CommResBeanBoolean) {
			CommResBeanBoolean commResBean = (CommResBeanBoolean) result;
			// Sent for every boolean reply, before the success check, so receivers hear of a
			// collect or cancel attempt even when it failed.
			this.sendBroadcast(new Intent("Attention_job"));
			if (commResBean.isCodeSuccess()) {
				// Request code 212 marks the position collected and 213 marks it uncollected;
				// other codes leave the flag and icon as they are.
				if (params.requestCode == 212) {
					collected = true;
					titleBar.getIBtnTitleRight().setImageResource(R.drawable.collect_boss);
				} else if (params.requestCode == 213) {
					collected = false;
					titleBar.getIBtnTitleRight().setImageResource(R.drawable.collect_no_boss);
				}
			}
		}
	}

}
