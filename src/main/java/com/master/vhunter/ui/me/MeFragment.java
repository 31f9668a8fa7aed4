/*
 * Builds the "me" tab from the locally stored session: avatar, nickname, medal, role label and
 * authentication banner. On each resume it also asks MeRequest for account statistics. Network
 * results come back through onSuccess and are handled by type: statistics fill the counters and
 * unread badge, user info updates the stored avatar and nickname, and a boolean bean stores a new
 * role type and redraws the banner. A broadcast receiver registered in initData reloads the
 * current user on "me_user_info_change" and is removed in onDestroy. Clicks, handled only while a
 * session exists, open the related screens.
 */
package com.master.vhunter.ui.me;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.RegisterStep3Activity;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.auth.BossMainInfoActivity;
import com.master.vhunter.ui.contacts.BossContactsActivity;
import com.master.vhunter.ui.hunter.BossInviteHRListActivity;
import com.master.vhunter.ui.hunter.BossJointHRFragmentActivity;
import com.master.vhunter.ui.job.JobMyMainActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.me.bean.MeInfo;
import com.master.vhunter.ui.me.bean.MeInfoResult;
import com.master.vhunter.ui.me.presenter.MeRequest;
import com.master.vhunter.ui.resume.BossNewResumeFragmentActivity;
import com.master.vhunter.ui.resume.BossReceiveResumeActivity;
import com.master.vhunter.ui.set.SetActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.wallet.IntegralListActivity;
import com.master.vhunter.ui.wallet.TradeListActivity;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class MeFragment extends BaseFragment2
{
	/**
	 * Cached across onCreateView calls, so views, listeners, the receiver and strings are set up
	 * once per fragment instance.
	 */
	private View rootView;
	//頭像
	private ImageView photoView;	
	private ImageView authIconView;
	//昵称
	private TextView nameView;
	//等级
	private TextView medalView;
	private TextView accountView;	
	private TextView hrNumView;
	private TextView resumeGetNumView;
	private TextView resumeDownNumView;
	private TextView postsNumView;
	private TextView warrantView;
	private TextView quitNumView;
	private View lineView;
	/* 实名认证start */
	private LinearLayout authLayout;
	private TextView authView;
	private TextView authingView;	
	/* 实名认证end */
	private CommInputBox changeBox;
	private CommInputBox agencyBox;
	private CommInputBox jobManagerBox;
	private CommInputBox addressListBox;
	private CommInputBox collectBox;
	private CommInputBox cooperationBox;
	private CommInputBox recommendFriendsBox;
	/**
	 * Request code for the authentication screen. onActivityResult checks it only when an OK
	 * result carries no data.
	 */
	public int registerRequestCode = 0x6f;
	private UserInfoChangeReceiver userInfoReceiver;
	private String bossRoleText;
	private String talentTitle;
	private String roleText;
	private String hunterListTitle;
	/**
	 * Latest statistics result, passed as an extra to the points and trade list screens. It stays
	 * null until the first MeInfoResult arrives.
	 */
	private MeInfo meInfo;
	private int unreadCount;
	private MeRequest meController;
	private JobRequests jobStatusController;
	private AccountHelper accountController;
	private Intent resultIntent;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// First inflation only. initViews must run before bindClickListeners and initData, because
		// both use the view fields it assigns.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.me_tab_fragment1_0_5, null);
			initViews(rootView);
			bindClickListeners(rootView);
			initData();
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
		{
			parent.removeView(rootView);
		}
		return rootView;
	}
	/**
	 * Makes the view visible, then picks text and a left icon by type. Type 1 hides the view, and
	 * types 2 through 6 map to medal1 to medal5, so Level 4 shows people_medal3. Any other value
	 * leaves the view visible with its previous text and icon.
	 */
	public static void showMedal(TextView medalView,int medalType)
	{
		medalView.setVisibility(View.VISIBLE);
		switch (medalType)
		{
			case 1:
				medalView.setVisibility(View.GONE);
				medalView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				break;
			case 2:
				medalView.setText(R.string.people_medal1);
				medalView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_medal1, 0,0, 0);
				break;
			case 3:
				medalView.setText(R.string.people_medal2);
				medalView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_medal2, 0,0, 0);
				break;
			case 4:
				medalView.setText(R.string.people_medal3);
				medalView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_medal3, 0,0, 0);
				break;
			case 5:
				medalView.setText(R.string.people_medal4);
				medalView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_medal4, 0,0, 0);
				break;
			case 6:
				medalView.setText(R.string.people_medal5);
				medalView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.people_medal5, 0,0, 0);
				break;
		}
	}
	/**
	 * Null input changes nothing. GoldCount goes through divideByTen with 2 decimals before
	 * formatting.
	 */
	private void showMeInfo(MeInfo meInfo2)
	{
		if (meInfo2 != null)
		{
			// 账户积分
			accountView.setText(MoneyFormat.formatDecimal(MoneyFormat.divideByTen(meInfo2.GoldCount, 2)));
			// HR数量
			hrNumView.setText(meInfo2.BoleCount);
			// 我获得的简历
			resumeGetNumView.setText(meInfo2.RecruiterCount+ "");
			// 我下载的简历
			resumeDownNumView.setText(meInfo2.R_9);
			// 在招职位
			postsNumView.setText(meInfo2.R_6);
			// 保全
			warrantView.setText(meInfo2.R_11);
			// 离职率
			quitNumView.setText(meInfo2.R_10);
			nameView.setText(meInfo2.NickName);
			// Unread badge on the agency row. For example NRCount 2 plus NBoleCount 3 shows "5",
			// while a zero or negative sum hides it.
			unreadCount = meInfo2.NRCount + meInfo2.NBoleCount;
			if (unreadCount > 0)
			{
				agencyBox.getTextViewRight().setVisibility(View.VISIBLE);
				agencyBox.getTextViewRight().setText(unreadCount + "");
			} else
			{
				agencyBox.getTextViewRight().setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	private void bindClickListeners(View view)
	{
		// Every view is routed to this fragment's onClick. The statistic rows are looked up by id
		// here because no fields hold them.
		titleBar.getIBtnTitleRight().setOnClickListener(this);
		agencyBox.setOnClickListener(this);
		jobManagerBox.setOnClickListener(this);
		addressListBox.setOnClickListener(this);
		collectBox.setOnClickListener(this);
		cooperationBox.setOnClickListener(this);
		recommendFriendsBox.setOnClickListener(this);
		changeBox.setOnClickListener(this);
		photoView.setOnClickListener(this);
		authView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		view.findViewById(R.id.llTop).setOnClickListener(this);
		view.findViewById(R.id.tvPoints).setOnClickListener(this);
		view.findViewById(R.id.llHr).setOnClickListener(this);
		view.findViewById(R.id.llResumeGet).setOnClickListener(this);
		view.findViewById(R.id.llResumeDown).setOnClickListener(this);
		view.findViewById(R.id.llPosts).setOnClickListener(this);
		view.findViewById(R.id.llWarrant).setOnClickListener(this);
		view.findViewById(R.id.llQuit).setOnClickListener(this);
		view.findViewById(R.id.llAccount).setOnClickListener(this);
	}
	/**
	 * 打开设置界面
	 */
	private void openSettings()
	{
		Intent intent = new Intent(getActivity(), SetActivity.class);
		startActivity(intent);
	}
	/**
	 * Creates a new receiver and overwrites the field on each call. It is called only from
	 * initData, which runs once thanks to the rootView check, so onDestroy unregisters the single
	 * registered instance.
	 */
	private void registerUserInfoReceiver()
	{
		userInfoReceiver = new UserInfoChangeReceiver();
		IntentFilter intentFilter = new IntentFilter("me_user_info_change");
		getActivity().registerReceiver(userInfoReceiver, intentFilter);
	}
	class UserInfoChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Triggered by the "me_user_info_change" broadcast; asks AccountHelper to request the
			// current user again.
			loadAccountInfo();
		}
	}
	@Override
	public void initData()
	{
		// Sets up the receiver and the auth banner, creates the statistics request helper bound to
		// this fragment, and caches the role strings. onResume later joins these strings into the
		// role-change label.
		super.initData();
		registerUserInfoReceiver();
		refreshAuthState();
		meController = new MeRequest(this);
		resultIntent = new Intent();
		roleText = getString(R.string.me_role);
		bossRoleText = getString(R.string.me_role_boss2);
		hunterListTitle = getString(R.string.hunter_list_title);
		talentTitle = getString(R.string.talent);
		nameView.setText(UserSession.getUserInfo(getActivity()).NickName);
	}
	@Override
	public void initViews(View view)
	{
		super.initViews(view);
		photoView = (ImageView) view.findViewById(R.id.cvPhoto);
		authIconView = (ImageView) view.findViewById(R.id.ivAuth);
		nameView = (TextView) view.findViewById(R.id.tvName);
		medalView = (TextView) view.findViewById(R.id.tvMedal);
		accountView = (TextView) view.findViewById(R.id.tvAccount);
		hrNumView = (TextView) view.findViewById(R.id.tvHrNum);
		resumeGetNumView = (TextView) view.findViewById(R.id.tvResumeGetNum);
		resumeDownNumView = (TextView) view.findViewById(R.id.tvResumeDownNum);
		postsNumView = (TextView) view.findViewById(R.id.tvPostsNum);
		warrantView = (TextView) view.findViewById(R.id.tvWarrant);
		quitNumView = (TextView) view.findViewById(R.id.tvQuitNum);
		lineView = (View) view.findViewById(R.id.Line);
		
		titleBar.getIBtnTitleLeft().setVisibility(View.GONE);
		authLayout = (LinearLayout) view.findViewById(R.id.llAuth);
		authView = (TextView) view.findViewById(R.id.tvAuth);
		authingView = (TextView) view.findViewById(R.id.tvAuthing);
		changeBox = (CommInputBox) view.findViewById(R.id.boxChange);
		changeBox.getTextViewRight().setTextColor(getResources().getColor(R.color.commGray));
		agencyBox = (CommInputBox) view.findViewById(R.id.boxAgency);
		jobManagerBox = (CommInputBox) view.findViewById(R.id.boxJobManager);
		addressListBox = (CommInputBox) view.findViewById(R.id.boxAddressList);
		collectBox = (CommInputBox) view.findViewById(R.id.boxCollect);
		cooperationBox = (CommInputBox) view.findViewById(R.id.boxCooperationInvitation);
		recommendFriendsBox = (CommInputBox) view.findViewById(R.id.boxRecommendFriends);
		// Styles the agency row's right text as a small red oval badge, hidden until showMeInfo
		// finds a positive unread count.
		agencyBox.getTextViewRight().setBackgroundResource(R.drawable.oval_red);
		agencyBox.getTextViewRight().setGravity(Gravity.CENTER);
		agencyBox.getTextViewRight().setVisibility(View.GONE);
		agencyBox.getTextViewRight().setTextSize(12);
		agencyBox.getTextViewRight().setTextColor(getResources().getColor(R.color.white));
	}
	/**
	 * Maps RoleType to the banner. -2 shows the "auth again" link, -1 shows the "auth" link and 0
	 * shows the in-progress label. Any other value hides the banner and shows the verified icon.
	 * Without a stored session nothing changes.
	 */
	public void refreshAuthState()
	{
		if (UserSession.hasUserInfo(getActivity()))
		{
			UserInfo_Result _UserInfo_Result = UserSession.getUserInfo(getActivity());
			Logger.warn("jiang", "_UserInfo_Result.RoleType==" + _UserInfo_Result.RoleType);
			if (_UserInfo_Result.RoleType == -2)
			{
				authLayout.setVisibility(View.VISIBLE);
				authIconView.setVisibility(View.GONE);
				authView.setVisibility(View.VISIBLE);
				authView.setText(R.string.me_auth_again);
				authingView.setVisibility(View.GONE);
			} else if (_UserInfo_Result.RoleType == -1)
			{
				authLayout.setVisibility(View.VISIBLE);
				authView.setText(R.string.me_auth);
				authIconView.setVisibility(View.GONE);
				authView.setVisibility(View.VISIBLE);
				authingView.setVisibility(View.GONE);
			} else if (_UserInfo_Result.RoleType == 0)
			{
				authLayout.setVisibility(View.VISIBLE);
				authIconView.setVisibility(View.GONE);
				authView.setVisibility(View.GONE);
				authingView.setVisibility(View.VISIBLE);
			} else
			{
				authLayout.setVisibility(View.GONE);
				authIconView.setVisibility(View.VISIBLE);
			}
		}
	}
	public void loadJobStatus()
	{
		// Only for non-verified users (RoleType 0 or below). The controller is created on first
		// use and reused afterward.
		if (UserSession.getUserInfo(getActivity()).RoleType <= 0)
		{
			if (jobStatusController == null)
			{
				jobStatusController = new JobRequests(getActivity());
			}
			jobStatusController.sendCallback(this);
		}
	}
	/**
	 * Opens the authentication step with isToAuth set. It uses registerRequestCode so that a
	 * returning OK result switches the banner to the in-progress state.
	 */
	public void startAuth()
	{
		Intent intent = new Intent();
		intent.setClass(getActivity(), RegisterStep3Activity.class);
		intent.putExtra("isToAuth", true);
		startActivityForResult(intent, registerRequestCode);
	}
	public void loadAccountInfo()
	{
		if (accountController == null)
		{
			accountController = new AccountHelper(getActivity());
		}
		accountController.requestCurrentUser();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result with data is treated as a profile update for any request code, taking the
		// new nickname and avatar from the extras. An OK result without data matches only the auth
		// request. Any other result is ignored.
		if (resultCode == Activity.RESULT_OK && data != null)
		{
			nameView.setText(data.getStringExtra("NickName"));
			ImageLoader.getInstance().displayImage(data.getStringExtra("Avatar"), photoView,ImageOptions.getMsgLogoRoundOptions(),ImageOptions.getDisplayer());
		} else if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == registerRequestCode)
			{
				authLayout.setVisibility(View.VISIBLE);
				authIconView.setVisibility(View.GONE);
				authView.setVisibility(View.GONE);
				authingView.setVisibility(View.VISIBLE);
			}
		}
	}
	@Override
	public void onClick(View v)
	{
			// With no stored session every click is ignored, including the base class handling.
			if (UserSession.hasUserInfo(getActivity())) {
				super.onClick(v);
				Intent intent;
				switch (v.getId())
				{
					case R.id.iBtnTitleRight:
						openSettings();
					break;
					case R.id.cvPhoto:
					case R.id.tvName:
					case R.id.llTop:
						startActivity(new Intent(getActivity(), BossMainInfoActivity.class));
					break;
					case R.id.boxChange:
						intent = new Intent(getActivity(), RoleChangeActivity.class);
						startActivity(intent);
					break;
					case R.id.boxAgency:
						startActivity(new Intent(getActivity(), BossNewResumeFragmentActivity.class));
					break;
					// meInfo may still be null here if statistics have not loaded yet.
					case R.id.tvPoints: {
						intent = new Intent(getActivity(), IntegralListActivity.class);
						intent.putExtra("RESULTBEAN", meInfo);
						intent.putExtra("type", 3);
						startActivity(intent);
					}
					break;
					case R.id.llHr:
						startActivity(new Intent(getActivity(), BossJointHRFragmentActivity.class));
					break;
					case R.id.llResumeGet:
						intent = new Intent(getActivity(), BossReceiveResumeActivity.class);
						// All resume list entries use resume_from_type 2. The boss_down_resume
						// extra (1, 3, 4 or 5) picks the list and is absent for received resumes.
						intent.putExtra("resume_from_type",2);
						startActivity(intent);
					break;
					case R.id.llResumeDown:
						intent = new Intent(getActivity(), BossReceiveResumeActivity.class);
						intent.putExtra("resume_from_type", 2);
						intent.putExtra("boss_down_resume",1);
						startActivity(intent);
					break;
					case R.id.llPosts:
						intent = new Intent(getActivity(), BossReceiveResumeActivity.class);
						intent.putExtra("resume_from_type", 2);
						intent.putExtra("boss_down_resume",3);
						startActivity(intent);
					break;
					case R.id.llWarrant:
						intent = new Intent(getActivity(), BossReceiveResumeActivity.class);
						intent.putExtra("resume_from_type", 2);
						intent.putExtra("boss_down_resume",4);
						startActivity(intent);
					break;
					case R.id.llQuit:
						intent = new Intent(getActivity(), BossReceiveResumeActivity.class);
						intent.putExtra("resume_from_type", 2);
						intent.putExtra("boss_down_resume",5);
						startActivity(intent);
					break;
					case R.id.llAccount: {
						intent = new Intent(getActivity(), TradeListActivity.class);
						intent.putExtra("type", 0);
						intent.putExtra("RESULTBEAN", meInfo);
						startActivity(intent);
					}
					break;
					case R.id.boxAddressList:
						startActivity(new Intent(getActivity(), BossContactsActivity.class));
					break;
					case R.id.boxJobManager:
						startActivity(new Intent(getActivity(),JobMyMainActivity.class));
					break;
					case R.id.boxCollect:
						startActivity(new Intent(getActivity(), BossMyFavoritesActivity.class));
					break;
					case R.id.boxCooperationInvitation: {
						intent = new Intent(getActivity(),BossInviteHRListActivity.class);
						startActivity(intent);
					}
					break;
					case R.id.boxRecommendFriends:
						ShareHelper.showShareMeDialog(getActivity());
					break;
					case R.id.tvAuth:
						startAuth();
					break;
				}
		}
	}
	@Override
	public void onResume()
	{
		super.onResume();
		Logger.warn("jiang", "onResume==");
		// Needs both a stored session and the app's login flag. Each resume redraws the avatar and
		// requests statistics again, so the counters refresh after returning from other screens.
		if (UserSession.hasUserInfo(this.getActivity())&& VhunterApp.getApp(getActivity()).isLogin)
		{
			Logger.warn("jiang", "isLoginSuccess==");
			UserInfo_Result _UserInfo_Result = UserSession.getUserInfo(getActivity());
			if (_UserInfo_Result != null)
			{
				Logger.warn("jiang", "_UserInfo_Result != Avatar==" + _UserInfo_Result.Avatar);
				Logger.warn("jiang", "_UserInfo_Result != NickName==" + _UserInfo_Result.NickName);
				ImageLoader.getInstance().displayImage(_UserInfo_Result.Avatar,photoView,ImageOptions.getMsgLogoRoundOptions(),ImageOptions.getDisplayer());
					// A positive RoleType means verified and shows the icon instead of the banner.
					// RoleType 100 also hides the role-change row and its divider, and nothing in
					// this method shows them again. A non-positive RoleType hides the icon and
					// requests job status instead.
					if (_UserInfo_Result.RoleType > 0)
					{
						if (_UserInfo_Result.RoleType == 100)
						{
							lineView.setVisibility(View.GONE);
							changeBox.setVisibility(View.GONE);
						}
						authLayout.setVisibility(View.GONE);
						authIconView.setVisibility(View.VISIBLE);
					}
					else
					{
						authIconView.setVisibility(View.GONE);
						loadJobStatus();
					}
				
				showMedal(medalView, _UserInfo_Result.Level);
				changeBox.getTextViewRight().setVisibility(View.VISIBLE);
				// Label is roleText plus a suffix chosen by ShopType: 0 uses the hunter list
				// title, 1 the boss role text, and any other value the talent title.
				if(_UserInfo_Result.ShopType==0){
					changeBox.getTextViewRight().setText(roleText+hunterListTitle);
				}else if(_UserInfo_Result.ShopType==1){
					changeBox.getTextViewRight().setText(roleText+bossRoleText);
				}else{
					changeBox.getTextViewRight().setText(roleText+talentTitle);
				}
				meController.loadMeInfo(_UserInfo_Result.UserID);
			}
		}
	}
	@Override
	public void onSuccess(RequestParams request, Object o)
	{
		// Results are told apart by their class, since statistics, user info and role-status
		// responses all arrive through this one callback.
		if (o instanceof MeInfoResult)
		{
			meInfo = ((MeInfoResult) o).Result;
			showMeInfo(meInfo);
		} else if (o instanceof UserInfo)
		{
			UserInfo entity = (UserInfo) o;
			if (entity.isCodeSuccess())
			{				
				// The new avatar and nickname are written both to UserInfoDao and to the app's
				// in-memory userInfo, so later session reads see them. This happens only on a
				// success code.
				UserInfoDao.updateUserColumn(UserSession.getUserId(),"Avatar", entity.Result.Avatar);
				Logger.warn("jiang", "114= Avatar==" + entity.Result.Avatar);
				Logger.warn("jiang", "114= NickName==" + entity.Result.NickName);
				ImageLoader.getInstance().displayImage(entity.Result.Avatar, photoView,ImageOptions.getMsgLogoRoundOptions(),ImageOptions.getDisplayer());
				VhunterApp.getApp(getActivity()).userInfo.Avatar = entity.Result.Avatar;
				VhunterApp.getApp(getActivity()).userInfo.NickName = entity.Result.NickName;
				UserInfoDao.updateUserColumn(UserSession.getUserId(),"NickName", entity.Result.NickName);
			}
		} else if (o instanceof CommResBeanBoolean)
		{			
			CommResBeanBoolean bean = (CommResBeanBoolean) o;
			if (bean.isCodeSuccess())
			{
				Logger.info("jiang", "150");
				// bean.Result must be an integer string. Integer.parseInt throws
				// NumberFormatException otherwise, before the stored role or the banner changes.
				UserInfoDao.updateUserColumn(UserSession.getUserId(),"RoleType",Integer.valueOf(Integer.parseInt(bean.Result)));
				if (VhunterApp.getApp(getActivity()).userInfo != null)
				{
					VhunterApp.getApp(getActivity()).userInfo.RoleType = Integer.parseInt(bean.Result);
					refreshAuthState();
				}
				// Role "100" also reloads the current user through AccountHelper.
				if ("100".equals(bean.Result))
				{
					loadAccountInfo();
				}
			}
		}
	}
	
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Unregisters the receiver set up in initData, if there is one, so the activity does
			// not keep a receiver for a destroyed fragment.
			if (userInfoReceiver != null)
			{
				getActivity().unregisterReceiver(userInfoReceiver);
			}
		}
	
}
