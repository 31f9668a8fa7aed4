/*
 * Shows the confirmation screen after a recommendation succeeds: it fills the name, position and
 * current time from the launching Intent, queries authorization status, and offers two rows that
 * open other screens. init() fixes the order: views are looked up, the Intent is read, the labels
 * are filled, then clicks are bound. The launching Intent is kept in a field and reused for every
 * navigation, so the extras it arrived with travel on to the next screen together with any that
 * are added.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.auth.MyAuthActivity;
import com.master.vhunter.ui.auth.bean.AuthBean;
import com.master.vhunter.ui.auth.bean.AuthBeanResult;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.ui.job.JobDetailsMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 推荐成功界面
 * 
 */
public class RecommendSucceedCoopeActivity extends BaseActivity {
	private TextView nameView;// 姓名
	private TextView postView;// 职位
	private TextView dateView;// 日期
	private TextView rewardView;// 金币
	private RelativeLayout continueLayout;// 继续推荐
	private RelativeLayout myLayout;// 我推荐的
	private String name;
	private String positionName;
	/**
	 * Stays 0 when the Reward extra is absent, since that is the int field default and getIntExtra
	 * also falls back to 0.
	 */
	private int reward;
	private Intent intent;

	// 初始化
	private void init() {
		// findViews must run before initView and bindClicks, which dereference the views, and
		// readIntent must run before initView, which prints name and positionName.
		findViews();
		readIntent();
		initView();
		bindClicks();

	}

	// 设置点击操作
	private void bindClicks() {
		continueLayout.setOnClickListener(this);
		myLayout.setOnClickListener(this);
	}

	// 读取前一个界面传递过来的数据
	private void readIntent() {
		intent = getIntent();
		if (intent.hasExtra("name"))// 姓名
		{
			// A missing extra leaves the field null, and the label then shows the text null after
			// its prefix.
			name = intent.getStringExtra("name");
		}
		if (intent.hasExtra("PositionName"))// 职位名称
		{
			positionName = intent.getStringExtra("PositionName");
		}
		if (intent.hasExtra("Reward"))// 金币
		{
			reward = intent.getIntExtra("Reward", 0);
		}
	}

	private void findViews() {
		nameView = (TextView) findViewById(R.id.tv_name);
		postView = (TextView) findViewById(R.id.tv_post);
		dateView = (TextView) findViewById(R.id.tv_date);
		rewardView = (TextView) findViewById(R.id.tv_jb);
		continueLayout = (RelativeLayout) findViewById(R.id.rl_continue);
		myLayout = (RelativeLayout) findViewById(R.id.rl_my);
	}

	// 跳转界面-我推荐的
	private void gotoResumeList() {
		// Retargets the same Intent that launched this screen, so name, PositionName and Reward
		// are passed to the resume list as well. ResumeAllFragmentActivity uses resume_tab 325 to
		// choose its recommend title and its sorted, filterable list request.
		intent.setClass(this, ResumeAllFragmentActivity.class);
		intent.putExtra("resume_list_state", 6);
		intent.putExtra("resume_tab", 325);// 我推荐的
		startActivity(intent);
	}

	// 跳转界面-继续推荐
	private void gotoJobDetails() {
		intent.setClass(this, JobDetailsMainActivity.class);// 跳转到职位详情
		startActivity(intent);
	}

	// 跳转界面-我的认证
	private void gotoAuth() {
		intent.setClass(this, MyAuthActivity.class);// 跳转到我的认证界面
		startActivity(intent);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void initView() {
		super.initView();

		nameView.setText(getString(R.string.rsa_name) + name);
		postView.setText(getString(R.string.rsa_post) + positionName);
		// The pattern gives year, month and day with Chinese unit characters, then 24-hour time,
		// and keeps the runs of spaces in the output. SimpleDateFormat uses the default locale and
		// time zone.
		SimpleDateFormat s = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss     ");
		String date = s.format(new Date(System.currentTimeMillis()));// 获取当前时间
		dateView.setText(getString(R.string.rsa_date) + date);
		String num = String.valueOf(reward);

		// The answer is handled in onSuccess when it arrives as an AuthBeanResult.
		new AuthRequestManager(this)
				.queryAuthStatus(1);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_approve:
			gotoAuth();
			break;
		case R.id.rl_continue:
			gotoJobDetails();
			break;
		case R.id.rl_my:
			gotoResumeList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_succeed_coope);
		init();
	}

	@Override
	public void onSuccess(RequestParams params, Object resultBean) {
		if (resultBean instanceof AuthBeanResult) {
			List<AuthBean> noPass = ((AuthBeanResult) resultBean).Result.List;
			if (!CollectionUtil.isListEmpty(noPass)) {
				for (AuthBean bean : noPass) {
					// The loop stops at the first entry whose Status is 1, and entries after it
					// are not visited.
					if (bean.Status == 1) {
						break;
					}
				}
			}
		}
	}
}
