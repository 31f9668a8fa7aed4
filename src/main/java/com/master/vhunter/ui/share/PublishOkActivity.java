/*
 * Shows the result screen after a job is added or edited, offering share targets, link copying,
 * job viewing, a new job, a reward setup and a return to the job list. onCreate reads the intent,
 * finds views, binds clicks and builds share data from the job; if no job came in, it fetches it
 * by position ID. A broadcast handled by ShareOkReceiver updates the job's reward and bonus state
 * and rebuilds through the same initData. Umeng sign-on results are passed on from
 * onActivityResult.
 */
package com.master.vhunter.ui.share;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.job.JobMyMainActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.job.SetRewardActivity;
import com.master.vhunter.ui.job.SetRewardExclusiveBoleActivity;
import com.master.vhunter.ui.job.bean.JobInfoResult;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.util.ClipboardUtil;
import com.master.vhunter.util.RewardUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.ShareGirdView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class PublishOkActivity extends BaseActivity implements
		RequestTask.RequestCallback {
	// 接收意图
	private Intent intent;

	// 按钮布局
	private LinearLayout bottomLayout;
	private LinearLayout gridLayout;
	private LinearLayout addLayout;
	private LinearLayout copyLayout;
	private LinearLayout lookLayout;
	private LinearLayout moreLayout;
	private ShareGirdView shareGridView;

	private CheckBox dlogCheckBox;
	private Button setRewardButton;

	// 下一步,提示
	private TextView nextText, infoText;

	// 从新增/修改
	private boolean isFromTitle;
	private String positionId, positionName; // 岗位ID,岗位名称

	/**
	 * Reused for the next-step navigation; only its target class and flags are set on each tap.
	 */
	private Intent nextIntent = new Intent();

	private PhotoSelectDialog photoHelper = null;
	
	UMSocialService shareService;
	
	private AccountHelper accountHelper;
	
	/**
	 * Package-visible so ShareOkReceiver can write the new reward and bonus flag into it before
	 * calling initData again; null until passed in the intent or loaded.
	 */
	SearchJobList_Item jobItem;

	/**
	 * Read from the IsBonus extra with default 0; a value of 1 means a reward is already set and
	 * hides the reward button in initView.
	 */
	private int isBonus;

	private void loadIntentExtras(){
		intent = getIntent();
		// A missing extra counts as a new job (true), which picks the add title and text in
		// initView.
		isFromTitle = intent.getBooleanExtra("isFromTitle", true);
		positionId = intent.getStringExtra("positionID");
		positionName = intent.getStringExtra("positionName");
		isBonus = intent.getIntExtra("IsBonus", 0);
		jobItem = (SearchJobList_Item)intent.getSerializableExtra("job");
	}
	private void bindClickListeners(){
		addLayout.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
		lookLayout.setOnClickListener(this);
		nextText.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		setRewardButton.setOnClickListener(this);
	}
	public void registerShareReceiver() {
		IntentFilter rootFilter = new IntentFilter();
		rootFilter.addAction("BR_ShareOkActivity");
		// Lets ShareOkReceiver refresh this screen when the BR_ShareOkActivity broadcast arrives.
		registerReceiver(shareReceiver, rootFilter);
	}
	/**
	 * 初始化UI
	 */
	@Override
	public void initData() {
		super.initData();
		accountHelper = new AccountHelper(this);

		// Each run rebuilds the grid, so the More entry shows again even after a tap had hidden
		// it.
		moreLayout.setVisibility(View.VISIBLE);

		// A fresh grid view replaces the previous one, so repeated calls from onSuccess or the
		// receiver leave only one grid in the layout.
		shareGridView = new ShareGirdView(this, null, 0);
		shareGridView.refreshUI();
		gridLayout.removeAllViews();
		gridLayout.addView(shareGridView);
		if (jobItem != null) {
			Logger.info("dev", "shareok  mitem==" + jobItem.PositionID);
			Logger.info("dev", "shareok  mitem==" + jobItem.PositionName);
			Logger.info("dev", "shareok  mitem==" + jobItem.comDesc);
		}
		
		// Share data is built from the job: passed in, or fetched in onCreate (onSuccess runs this
		// again with it).
		if (jobItem != null) {
			shareInfo = new ShareInfoBean();
			shareInfo.mSearchJobList_Item = jobItem;
			shareInfo.shareType = 1;
			shareInfo.positionName = jobItem.PositionName;
			shareInfo.Url = ClipboardUtil.buildUrl(jobItem.PositionID, this);
			shareInfo.imageUrl = jobItem.Scene01;
			shareInfo.posID = jobItem.PositionID;
			shareInfo.typeID = 1;
			shareInfo.EnterpriseName = jobItem.EnterpriseName;
			shareInfo.SalaryText = jobItem.SalaryText;
			shareInfo.AreaText = jobItem.AreaText;
			shareInfo.Reward = jobItem.Reward;
			shareInfo.setIsBonus(jobItem.IsBonus);
			shareInfo.setIsDeposit(jobItem.IsDeposit);
			// The checkbox appears only when the job allows it; its current state is copied now
			// and again on each tap in onClick.
			if (shareInfo.isCanWeiZhaoPin()) {
				dlogCheckBox.setVisibility(View.VISIBLE);
				shareInfo.isWeiZhaoPin = dlogCheckBox.isChecked();
			}
			shareGridView.setData(this, shareService, shareInfo);
			shareGridView.setData(this, jobItem);
		}
	}

	/**
	 * 初始化界面数据
	 */
	@Override
	public void initView() {
		super.initView();
		bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
		gridLayout = (LinearLayout) findViewById(R.id.llGridView);
		addLayout = (LinearLayout) findViewById(R.id.llAdd);
		copyLayout = (LinearLayout) findViewById(R.id.llCopy);
		lookLayout = (LinearLayout) findViewById(R.id.llLook);
		dlogCheckBox = (CheckBox) findViewById(R.id.cb_Dlog);
		dlogCheckBox.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.tvNext);
		infoText = (TextView) findViewById(R.id.tvInfo);
		// 添加新分享shareService的初始化
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

		moreLayout = (LinearLayout) findViewById(R.id.llMore);
		setRewardButton = (Button) findViewById(R.id.btnSetReward);

		// isFromTitle must already be set by loadIntentExtras, since it picks between the update
		// and add wording.
		if (!isFromTitle) {
			mLayoutTitle.getTitleNameTv().setText(R.string.share_ok_updata);
			
			infoText.setText(R.string.share_ok_updata_text);
		} else {
			mLayoutTitle.getTitleNameTv().setText(R.string.share_ok_add);
			
			infoText.setText(R.string.share_ok_add_text);
		}
		// 已有赏金时隐藏设置赏金按钮
		if (isBonus == 1) {
			setRewardButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either an OK result or any returned data is enough to go on.
		if (resultCode == RESULT_OK || data != null) {
			// 215 is the request code used for the reward screen, so a return from it hides the
			// reward button.
			if (requestCode == 215) {
				setRewardButton.setVisibility(View.GONE);
			}
			UMSocialService mController = UMServiceFactory.getUMSocialService(
					"com.umeng.share");
			// The result is also offered to the Umeng sign-on handler registered for this request
			// code; when none is registered nothing more happens.
			UMSsoHandler ssoHandler = mController.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	};

	// 点击事件
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvNext:
			nextIntent.setClass(PublishOkActivity.this, JobMyMainActivity.class);
			// CLEAR_TOP returns to an existing job list instance in the task, closing screens
			// above it, and finish removes this one too.
			nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(nextIntent);
			finish();
			break;
		// 更多分享方式
		case R.id.llMore:
			shareGridView.refreshUIAll();
			moreLayout.setVisibility(View.GONE);
			break;
		case R.id.llAdd: // 新增岗位
			startActivity(new Intent(PublishOkActivity.this, PublishJobActivity.class));
			finish();
			break;
		case R.id.btnSetReward:// 设置酬金总额

			// Stops here when the role check for this job fails.
			if(!RewardUtils.checkRoleType(0, this, jobItem, null)) return;
			Intent intent = new Intent();
			// 企业和伯乐都可以赏金.区分
			if (UserSession.getUserInfo(this).IsProperBole) {
				intent.setClass(PublishOkActivity.this,
						SetRewardExclusiveBoleActivity.class);
			} else {
				intent.setClass(PublishOkActivity.this,
						SetRewardActivity.class);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable("result", jobItem);
			intent.putExtras(bundle);
			// The job goes under the result key, and 215 is matched in onActivityResult.
			startActivityForResult(intent, 215);
			break;
		case R.id.llLook:// 新增岗位-查看岗位
			Intent jobIntent = new Intent();
			jobIntent.setClass(PublishOkActivity.this,
					JobDetailsMainActivity.class);
			jobIntent.putExtra("positionID", positionId);
			// The type extra is passed on unchanged from the intent that opened this screen.
			jobIntent.putExtra("type", getIntent().getStringExtra("type"));
			jobIntent.putExtra("isOffLine", true);
			// isOffLine ends as false only when a job is known with a non-empty EnterpriseID other
			// than 0; for example EnterpriseID 0 or no job leaves it true, overriding the earlier
			// put.
			if(jobItem != null && !TextUtils.isEmpty(jobItem.EnterpriseID) && !"0".equals(jobItem.EnterpriseID)){
				jobIntent.putExtra("isOffLine",false);
			}else{
				jobIntent.putExtra("isOffLine",true);
			}
			jobIntent.putExtra("isOrder", false);
			startActivity(jobIntent);
			break;
		case R.id.llCopy: // 复制岗位
			// Copies the link for the intent's position ID, not the loaded job's.
			ClipboardUtil.copyUrl(positionId, this);
			ToastView.showToastShort(R.string.share_ok_copy);
			break;
		case R.id.cb_Dlog:
			// Keeps the share data in step with the checkbox after initData has built it.
			shareInfo.isWeiZhaoPin = dlogCheckBox.isChecked();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_ok);
		// Extras come first because initView and initData read isFromTitle, isBonus and jobItem.
		loadIntentExtras();
		// 初始化view
		initView();
		// 添加事件
		bindClickListeners();
		// 初始化页面数据
		initData();
		// The screens that open this one pass only positionID.
		if (jobItem == null) {
			new JobRequests(this).loadJobInfo(positionId);
		}
		registerShareReceiver();
	}

	/**
	 * Built at construction, so the receiver holds this activity from the start.
	 */
	private BroadcastReceiver shareReceiver = new ShareOkReceiver(this);
	ShareInfoBean shareInfo;

	@Override
	public void onSuccess(RequestParams params, Object result) {
		super.onSuccess(params, result);
		// Only job info results are handled; other results just reach the base class.
		if (result instanceof JobInfoResult) {
			jobItem = ((JobInfoResult) result).Result;
			initData();
		}
	}

	@Override
	public void onError(RequestParams params, Object errorResult) {
		super.onError(params, errorResult);
	}

	@Override
	public void onProgressUpdate(int curProgress) {

	}

	@Override
	public Object onPreExecute(RequestParams params) {
		return super.onPreExecute(params);
	}
}
