/*
 * Shows one headhunter's profile to a boss user and lets the boss favorite the headhunter and
 * manage cooperation with them. initData reads the target from the launching intent and starts two
 * HunterRequest fetches, one for the profile and one for evaluation labels. onSuccess sorts every
 * response first by request code and then by result type. showShopInfo fills the views and keeps
 * the profile in shopInfo, which click handlers and later responses read, change in place and
 * render again. updateStatusViews picks the action buttons from WarrantStatus, and the favorite,
 * resume-list, chat and invite actions do nothing until the first profile response has set
 * shopInfo.
 */
package com.master.vhunter.ui.hunter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.boss.BossHRJointBossActivity;
import com.master.vhunter.ui.hunter.bean.HRLabelList;
import com.master.vhunter.ui.hunter.bean.HRLabelList_Reputation;
import com.master.vhunter.ui.hunter.bean.ShopInfo;
import com.master.vhunter.ui.hunter.bean.ShopInfo_Result;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.BossInfoActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.BossWhoResumeListActivity;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommPhotoView;
import com.master.vhunter.view.CustomRedTV;

/**
 * 猎头详情
 */
@SuppressWarnings("static-access")
public class BossHRDetailActivity extends BaseActivity {
	private TextView nameText, userInfoText, tradeText, functionText, areaText,
			expText;
	private FlowLayout evaluateLayout; // 评论标签布局
	/**
	 * Profile from the last detail response; null until it arrives, and later responses change its
	 * fields and pass it back to showShopInfo.
	 */
	ShopInfo_Result shopInfo;
	private String userId,isProper;
	private CommPhotoView talentPhoto;

	/**
	 * Taken from the "IsFocus" intent extra; when true, showShopInfo shows the cancel-cooperation
	 * button after updateStatusViews has run, whatever the status.
	 */
	private boolean isFocus;
	HunterRequest hrRequest;
	private JobRequests focusRequest;

	private TextView bossNumText, resumeNumText;

	private ImageView ivResume;
	private View resumeListLayout, hrTypeLayout, hrTypeLine,
			masterEvaluateLayout, authLayout,authLine, collToHrLayout, nowChatLayout,
			cancelCollLayout, acceptedLayout, rejectLayout,
			inviteToHrLayout,layoutJoint,addPoolLayout;
	private TextView inviteText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_detail_activity);
		initView();
		initData();
	}

	@Override
	public void initView() {
		super.initView();
		resumeListLayout = findViewById(R.id.layoutResumeList);
		bossNumText = (TextView) findViewById(R.id.tvBossNum);
		resumeNumText = (TextView) findViewById(R.id.tvResumeNum);
		ivResume = (ImageView) findViewById(R.id.ivResume);
		layoutJoint = findViewById(R.id.layoutJoint);

		// The title's right button is the favorite toggle; onClick handles it under
		// R.id.iBtnTitleRight.
		mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
		talentPhoto = (CommPhotoView) findViewById(R.id.ivTalent);
		nameText = (TextView) findViewById(R.id.tvName);
		userInfoText = (TextView) findViewById(R.id.tvUserInfo);
		expText = (TextView) findViewById(R.id.tvExp);
		areaText = (TextView) findViewById(R.id.tvArea);
		tradeText = (TextView) findViewById(R.id.tvTrade);
		functionText = (TextView) findViewById(R.id.tvFunction);
		evaluateLayout = (FlowLayout) findViewById(R.id.flHrEvaluate);
		masterEvaluateLayout = findViewById(R.id.layoutMasterEvaluate);
		hrTypeLine = findViewById(R.id.lineHrType);
		hrTypeLayout = findViewById(R.id.layoutHrType);
		collToHrLayout = findViewById(R.id.lauyoutCollToHr);
		authLayout = (LinearLayout) findViewById(R.id.llAuth);
		authLine = findViewById(R.id.lineAuth);

		resumeListLayout.setOnClickListener(this);
		nowChatLayout = findViewById(R.id.lauyoutNowChat);
		cancelCollLayout = findViewById(R.id.lauyoutCancelColl);
		addPoolLayout = findViewById(R.id.lauyoutAddPool);
		addPoolLayout.setOnClickListener(this);
		acceptedLayout = findViewById(R.id.lauyoutAccepted);
		rejectLayout = findViewById(R.id.lauyoutReject);
		layoutJoint.setOnClickListener(this);
		nowChatLayout.setOnClickListener(this);
		cancelCollLayout.setOnClickListener(this);
		acceptedLayout.setOnClickListener(this);
		rejectLayout.setOnClickListener(this);

		inviteToHrLayout = findViewById(R.id.lauyoutInviteToEnterpriseHR);
		inviteText = (TextView) findViewById(R.id.tvInviteToEnterpriseHR);
		inviteToHrLayout.setOnClickListener(this);   
	}

	@Override
	public void initData() {
		super.initData();
		focusRequest = new JobRequests(this);
		// The extras "userId", "isproper" and "IsFocus" are read here; a missing boolean extra
		// counts as false.
		userId = getIntent().getStringExtra("userId");
		isProper = getIntent().getStringExtra("isproper");
		isFocus = getIntent().getBooleanExtra("IsFocus", false);

		hrRequest = new HunterRequest(this);
		// The profile comes back to onSuccess as a ShopInfo and the labels as an HRLabelList; each
		// is handled on its own, so they may arrive in either order.
		hrRequest.fetchShopInfo(userId, true,isProper);
		hrRequest.fetchHunterLabels(userId, 1);
	}

	/**
	 * 显示数据
	 * 
	 * @param item
	 */
	private void showShopInfo(ShopInfo_Result item) {
		if (item != null) {
			// Runs first because it resets every action button; the isFocus block below runs after
			// it and can override its choice.
			updateStatusViews(item);
			bossNumText = (TextView)findViewById(R.id.tvBossNum);
			resumeNumText = (TextView)findViewById(R.id.tvResumeNum);
			ivResume = (ImageView)findViewById(R.id.ivResume);
			// With no personal resumes, the arrow is hidden and the row is disabled, so the
			// resume-list click cannot fire; nothing here turns them back on later.
			if(item.PersonalCount == 0){
				ivResume.setVisibility(View.INVISIBLE);
				resumeListLayout.setEnabled(false);
			}
			// Appending "" turns the count into text, so 5 becomes "5"; passing the int alone
			// would be taken as a string resource id.
			resumeNumText.setText(item.PersonalCount+"");
			bossNumText.setText(item.CompanyCount+"");
			if (TextUtils.isEmpty(item.AreaText)) {
				areaText.setText(R.string.no_edit);
			} else {
				// An area of "X" is shown as "现居X"; an empty area shows the no_edit string.
				areaText.setText("现居" + item.AreaText);
			}
			if (TextUtils.isEmpty(item.WorkYears)) {
				expText.setText(R.string.no_edit);
			} else {
				expText.setText(item.WorkYears + "经验");
			}
			
			if(isFocus){//收藏过
				inviteToHrLayout.setVisibility(View.GONE);
				acceptedLayout.setVisibility(View.GONE);
				acceptedLayout.setVisibility(View.GONE);
				rejectLayout.setVisibility(View.GONE);
				hrTypeLine.setVisibility(View.VISIBLE);
				cancelCollLayout.setVisibility(View.VISIBLE);
			}
			// Must be set before showFocusState below, because that method writes shopInfo.isFocus
			// and would hit a null on the first load.
			shopInfo = item;
			talentPhoto.setPhoto(item.Avatar, item.ShopName);
			nameText.setText(item.ShopName);
			// The line is only made visible when there is text; it is never hidden again here.
			if (!TextUtils.isEmpty(item.getHRDetailCompanyJob())) {
				userInfoText.setVisibility(View.VISIBLE);
				userInfoText.setText(item.getHRDetailCompanyJob());
			}
			functionText.setText(item.FunctionText);
			tradeText.setText(item.BusinessText);
			showFocusState(item.isFocus);
		}

	}

	/**
	 * Swaps the title icon and records the state on shopInfo, so the next tap on the title button
	 * sends the opposite request; shopInfo must already be set.
	 */
	private void showFocusState(boolean isCollect) {
		if (isCollect) {
			mLayoutTitle.getIBtnTitleRight().setImageResource(
					R.drawable.collect_boss);
		} else {
			mLayoutTitle.getIBtnTitleRight().setImageResource(
					R.drawable.collect_no_boss);
		}
		shopInfo.isFocus = isCollect;
	}

	@Override
	public void onSuccess(RequestParams param, Object result) {
		// Request codes are checked before result types, so a coded response never reaches the
		// ShopInfo or HRLabelList branches.
		super.onSuccess(param, result);
		//猎头合作
		if (param.requestCode == 938) {
			// For these codes the result is cast to CommResBeanBoolean; only a success code
			// changes any state.
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				// BossMyHRActivity listens for "cancel_joint" and reloads its list when it
				// arrives.
				sendBroadcast(new Intent("cancel_joint"));
				// The status sent with the request is read back from its params: 1 gives
				// WarrantStatus 1, which shows the cancel button; any other value gives -3, which
				// shows the invite button.
				if(Integer.valueOf(param.getParam("status").toString())==1)
					shopInfo.WarrantStatus = 1;
				else
					shopInfo.WarrantStatus = -3;
				showShopInfo(shopInfo);
			}
		} 
		//收藏
		else if (param.requestCode == 212) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				sendBroadcast(new Intent("Attention_hr"));
				// The title icon changes only when the server reports success, not when the button
				// is tapped.
				showFocusState(true);
			}
		} else if (param.requestCode == 941) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				ToastView.showToastShort(R.string.boss_joint_hr);
				// Status -4 falls in updateStatusViews' first case, so after the re-render the
				// cancel-cooperation button is shown.
				shopInfo.WarrantStatus = -4;
				showShopInfo(shopInfo);
			}
		}
		//取消收藏
		else if (param.requestCode == 213) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				sendBroadcast(new Intent("Attention_hr"));
				showFocusState(false);
			}
		}
		// 详情
		else if (result instanceof ShopInfo) {
			showShopInfo(((ShopInfo) result).Result);
		} 
		//评论标签
		else if (result instanceof HRLabelList) {
			HRLabelList hrLabelList = (HRLabelList) result;
			// Each reputation becomes a white-text chip reading label, space, count; for example
			// label "A" with Number 3 shows "A 3". An empty list hides the whole evaluation block.
			if(!CollectionUtil.isListEmpty(hrLabelList.Result.Reputation)){
				for (HRLabelList_Reputation reputation : hrLabelList.Result.Reputation) {
					CustomRedTV label = new CustomRedTV(this);
					label.setText(reputation.Label + " " + reputation.Number);
					label.setTextPadding(this,9,2,9,3);
					label.setBackgroundResource(R.drawable.cir_hr_evaluate);
					label.text.setTextColor(getResources().getColor(
							R.color.white));
					evaluateLayout.addView(label);
				}
			}else{
				masterEvaluateLayout.setVisibility(View.GONE);
			}
		} 
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		//收藏按钮
		case R.id.iBtnTitleRight:
			// Ignored until the profile has loaded, because the request needs shopInfo.UserNo and
			// its current favorite state.
			if (shopInfo == null) {
				break;
			}
			if (shopInfo.isFocus) {// 取消收藏
				focusRequest.cancelCollectWithCallback(shopInfo.UserNo, "5",this);
			} else {// 收藏
				focusRequest.collectJobWithCallback(shopInfo.UserNo, "5",this);
			}
			break;
		//联合红娘
		case R.id.layoutJoint:
			// Reuses this screen's own intent, so its extras such as "userId" carry over; setClass
			// only changes the target screen.
			Intent boleIntent = getIntent();
			boleIntent.setClass(this, BossHRJointBossActivity.class);
			startActivity(boleIntent);
			break;
			//简历列表
		case R.id.layoutResumeList:
			if (shopInfo == null) {
				break;
			}
			Intent resumeListIntent = new Intent(this,BossWhoResumeListActivity.class);
			resumeListIntent.putExtra("userId", shopInfo.UserNo);
			// The resume list receives the headhunter's user number, a fixed nickname and source
			// type 7.
			resumeListIntent.putExtra("chat_nick_name", "TA");
			resumeListIntent.putExtra("resume_from_type", 7);
			startActivity(resumeListIntent);
			break;
		//现在聊
		case R.id.lauyoutNowChat:
			if (shopInfo == null) {
				break;
			}
			IntentUtils.openChatting(BossHRDetailActivity.this, 1, shopInfo.UserNo, shopInfo.ShopName, shopInfo.Avatar, shopInfo.RoleType , shopInfo.ShopType, null , null);
			break;
			//取消合作
		case R.id.lauyoutCancelColl:
			// The confirm action is in BossHRDetailAction3ClickListener; this code only builds and
			// shows the dialog.
			CommDialogBlue cancelDialog = new CommDialogBlue(this);
			cancelDialog.setMessage("确认取消合作");
			cancelDialog.setBtnLeft(R.string.depart_sure);
			cancelDialog.setBtnRight(R.string.cancel);
			cancelDialog.setOnClickListener(new BossHRDetailAction3ClickListener(this));
			cancelDialog.show();
			break;
			//接受
		case R.id.lauyoutAccepted:
			CommDialogBlue acceptDialog = new CommDialogBlue(this);
			acceptDialog.setMessage("确认与伯乐合作");
			acceptDialog.setBtnLeft(R.string.depart_sure);
			acceptDialog.setBtnRight(R.string.cancel);
			acceptDialog.setOnClickListener(new BossHRDetailAction1ClickListener(this));
			acceptDialog.show();
			break;
			//拒绝
		case R.id.lauyoutReject:
			CommDialogBlue rejectDialog = new CommDialogBlue(this);
			rejectDialog.setMessage("确认拒绝伯乐申请");
			rejectDialog.setBtnLeft(R.string.depart_sure);
			rejectDialog.setBtnRight(R.string.cancel);
			rejectDialog.setOnClickListener(new BossHRDetailAction2ClickListener(this));
			rejectDialog.show();
			break;
			//邀请合作
		case R.id.lauyoutInviteToEnterpriseHR:
			// A user whose EntId is "0" goes to company verification first, under request code
			// 101; onActivityResult then sends the invite. Any other user sends it right away.
			if(UserSession.getUserInfo(this).EntId.equals("0")){
				//跳转去公司认证
				Intent authListIntent = new Intent(this, BossInfoActivity.class);
				authListIntent.putExtra("type", 1);
				startActivityForResult(authListIntent, 101);
			}else{
				//进行邀请合作
				hrRequest.updateBoleStatus(shopInfo.UserNo);
			}	
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK continues, so backing out of verification sends no invite.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				//添加公司认证
				hrRequest.updateBoleStatus(shopInfo.UserNo);
				break;
			}
		}
	}

	// 根据合作状态显示对应的操作按钮
	private void updateStatusViews(ShopInfo_Result item) {
		// All four action groups are hidden first so a changed status leaves no stale button; a
		// status outside the cases below leaves all of them hidden.
		cancelCollLayout.setVisibility(View.GONE);
		acceptedLayout.setVisibility(View.GONE);
		rejectLayout.setVisibility(View.GONE);
		inviteToHrLayout.setVisibility(View.GONE);
		switch (item.WarrantStatus) {
		case -4:
		case 1:
			// Only this case sets the divider; the reset above never hides it.
			hrTypeLine.setVisibility(View.VISIBLE);
			cancelCollLayout.setVisibility(View.VISIBLE);
			break;
		case 0:
		case -1:
			acceptedLayout.setVisibility(View.VISIBLE);
			rejectLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
		case 3:
			inviteToHrLayout.setClickable(true);
			inviteToHrLayout.setVisibility(View.VISIBLE);
			break;
		case -2:
			// Pending state: the invite button shows different text in gray and both the text and
			// the layout stop taking clicks. The other invite cases make the layout clickable
			// again.
			inviteText.setText(R.string.hrDetailInviteToEnterpriseHRing);
			inviteText.setTextColor(getResources().getColor(R.color.commGray));
			inviteText.setClickable(false);
			inviteToHrLayout.setClickable(false);
			inviteToHrLayout.setVisibility(View.VISIBLE);
			break;
		case -5:
			inviteToHrLayout.setClickable(true);
			inviteToHrLayout.setVisibility(View.VISIBLE);
			break;
		case -3:
			inviteToHrLayout.setClickable(true);
			inviteToHrLayout.setVisibility(View.VISIBLE);
			break;
		}
	}
}
