/*
 * Edits the shop profile in one of two modes, chosen by the activity intent's isRegister flag.
 * During registration, it fills name and phone from the passed user info, and a successful submit
 * opens the completion screen. Otherwise it loads the stored shop through AccountHelper and shows
 * the signature and notice controls; after saving it opens the user's shop link in a web view and
 * finishes. Submits and lookups both return to onSuccess and are told apart by result type.
 * AvatarChangeReceiver shows a new avatar when a broadcast carries its url.
 */
package com.master.vhunter.ui.myshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.view.CircleImageView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.hunter.bean.ShopInfo;
import com.master.vhunter.ui.job.WebViewActivity;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.util.ClipboardUtil;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

/**
 * 
 * 
 * 修改基本信息
 */
public class ShopSetFragment extends BaseFragment implements
		View.OnClickListener,RequestTask.RequestCallback {

	private CommInputBox signBox;// 修改店铺签名
	private CircleImageView avatarView;// 店铺头像
	EditText nameEdit;
	private EditText phoneEdit,wxEdit,qqEdit;
	private TextView nextView;
	private Intent intent;
	private LinearLayout noticeLayout;
	private EditText noticeEdit;
	private String background;

	private boolean isRegister;//注册时跳转到店铺设置，注册状态isRegister为true

	private AccountHelper accountPresenter;
	
	private UserInfo_Result userInfo;

	private PhotoSelectDialog photoDialog = null;

	/**
	 * Read and incremented by NameClearListener; it stays 0 until the name field is first touched.
	 */
	int touchCount = 0;// 店铺名称输入框被点击的次数

	private String shopName,phone,originalShopName;
	/**
	 * Public because OpenShopActivity unregisters it in onDestroy.
	 */
	public AvatarChangeReceiver receiver;//接收头像更新广播

	private TextView contentView;
	
	private void readIntent() {
		// Must run before initData, which reads isRegister and the user info from this intent.
		this.intent = getActivity().getIntent();
	}

	private void bindListeners() {
		signBox.setOnClickListener(this);
		titleBar.getIBtnTitleLeft().setOnClickListener(this);
		this.nextView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		
		if (isRegister) 
		nameEdit.setOnTouchListener(new NameClearListener(this));

	}

	/**
	 * 提交资料
	 */
	private void submit() {
		// Checks run in a fixed order: empty name, empty phone, then phone format. The first
		// failure shows a toast, focuses that field and sends nothing.
		phone=phoneEdit.getText().toString();
		shopName=nameEdit.getText().toString();
		if (TextUtils.isEmpty(shopName)) {
			ToastView.showToastLong(R.string.ToastShopNameNull);
			nameEdit.requestFocus();
		}else if (TextUtils.isEmpty(phone)) {
			ToastView.showToastLong(R.string.phoneNumNull);
			phoneEdit.requestFocus();
		}else if (!TextValidator.checkPhone(phone)) {
			ToastView.showToastLong(R.string.ToastPhoneRight);
			phoneEdit.requestFocus();
		}else {
			// In registration mode an empty string is sent in place of the notice text.
			if(isRegister){
				accountPresenter.submitShopInfo(shopName, phone, wxEdit.getText().toString(), qqEdit.getText().toString(), "");
			}else {
				accountPresenter.submitShopInfo(shopName, phone, wxEdit.getText().toString(), qqEdit.getText().toString(),noticeEdit.getText().toString());
			}
		}
	}

	/**
	 * 进入激活店铺成功页面
	 */
	private void startOkShop (){
		Intent intent = new Intent();
		intent.setClass(getActivity(), OkShopActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing OkShopActivity in the
		// task instead of stacking another copy.
		intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * 注册头像更新广播
	 */
	private void registerAvatarReceiver() {
		receiver = new AvatarChangeReceiver();
		IntentFilter filter = new IntentFilter("MainCaseReceivedvHunter");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void initData() {
		super.initData();
		//判断是店铺设置还是开店
		isRegister = intent.getBooleanExtra("isRegister", false);
		// Registered on each initData call; OpenShopActivity unregisters it when it is destroyed.
		registerAvatarReceiver();
		if (!isRegister) {
			//获取店铺信息
			accountPresenter.requestCompanyByUserNo(UserSession.getUserInfo(getActivity()).UserID,true);
			titleBar.setTitleName(R.string.ShopSetTitle);
			signBox.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			noticeLayout.setVisibility(View.VISIBLE);
			nextView.setText(R.string.ShopSetSave);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					UserSession.getUserInfo(getActivity()).Avatar, avatarView,ImageOptions.getMsgLogoOptions());
		} else {
			userInfo = (UserInfo_Result) intent.getSerializableExtra("to_Activity");
			phoneEdit.setText(userInfo.NickName);
			nameEdit.setText(userInfo.ShopName);
			// Kept as the baseline that onSuccess compares with the submitted name to decide
			// whether to broadcast a name change.
			originalShopName=userInfo.ShopName;
			background=userInfo.Background;
		}
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		avatarView = (CircleImageView) rootView.findViewById(R.id.cvPhoto);
		nameEdit=(EditText) rootView.findViewById(R.id.etName);
		phoneEdit=(EditText) rootView.findViewById(R.id.etPhone);
		wxEdit=(EditText) rootView.findViewById(R.id.etWX);
		qqEdit=(EditText) rootView.findViewById(R.id.etQQ);
		nextView = (TextView) rootView.findViewById(R.id.tvNext);
		noticeEdit=(EditText) rootView.findViewById(R.id.etNotice);
		noticeLayout=(LinearLayout) rootView.findViewById(R.id.llNotice);
		signBox=(CommInputBox) rootView.findViewById(R.id.boxChangeSign);
		contentView=(TextView) rootView.findViewById(R.id.tvContent);
		//公告输入最多150个字
		noticeEdit.addTextChangedListener(new CodeInputWatcher(150, noticeEdit));
        // Digits only: no sign and no decimal point.
        qqEdit.setKeyListener(new DigitsKeyListener(false,false));
        phoneEdit.setKeyListener(new DigitsKeyListener(false,false));
		// Length caps passed to CodeInputWatcher: name 32, phone 11, QQ 15 and WeChat 32.
		nameEdit.addTextChangedListener(new CodeInputWatcher(32, nameEdit));
		phoneEdit.addTextChangedListener(new CodeInputWatcher(11, phoneEdit));
		qqEdit.addTextChangedListener(new CodeInputWatcher(15, qqEdit));
		wxEdit.addTextChangedListener(new CodeInputWatcher(32, wxEdit));
	}

	/**
	 * During registration the user cannot leave and only gets a toast. Otherwise the activity
	 * finishes with -1 (Activity.RESULT_OK).
	 */
	public void goBack() {
		if (isRegister){
			ToastView.showToastShort(R.string.ShopSetOpen);
		} else {
			getActivity().setResult(-1);
			this.getActivity().finish();
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cvPhoto:
			// The dialog is built once and reused on later taps.
			if (null == photoDialog) {
				photoDialog = new PhotoSelectDialog(getActivity(), this);
				photoDialog.showBrowse = false;
				photoDialog.photoType=1;
			}
			photoDialog.show();
			break;
		case R.id.iBtnBack:
			this.goBack();
			break;
		case R.id.tvNext:
			this.submit();
			break;
		case R.id.boxChangeSign://修改签名
			startActivity(new Intent(getActivity(), ChangeSignActivity.class));
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Created first because initData sends requests through it.
		accountPresenter = new AccountHelper(this);
		View rootView = inflater.inflate(R.layout.fragment_shop_set, null);

		// The order matters: initView finds the views that initData fills, and readIntent must set
		// intent before initData reads isRegister from it.
		initView(rootView);
		readIntent();
		initData();
		// isRegister 在 initData 中读取，之后再绑定监听
		bindListeners();
		return rootView;
	}

	@Override
	public void onError(RequestParams requestParams, Object resultObject) {
		super.onError(requestParams, resultObject);
	}

	@Override
	public Object onPreExecute(RequestParams requestParams) {
		
		return super.onPreExecute(requestParams);
	}

	@Override
	public void onProgressUpdate(int progrss) {
		
	}

	@Override
	public void onSuccess(RequestParams requestParams, Object resultObject) {
		super.onSuccess(requestParams, resultObject);
		if(resultObject instanceof CommResBeanBoolean){
			if (((CommResBeanBoolean) resultObject).isResultSuccess()) {
				//更新店铺名称
				UserInfo_Result loginInfo = UserSession.getUserInfo(getActivity());
                // The session stores the submitted name and marks the profile complete before any
                // navigation.
                loginInfo.ShopName = shopName;
                loginInfo.IsPerfect = true;
                UserSession.setUserInfo(getActivity(), loginInfo);

				// Registration goes on to the completion screen. An edit opens the user's shop
				// link in WebViewActivity and finishes with RESULT_OK.
				if (isRegister){
					startOkShop();
				} else {
					String url = ClipboardUtil.buildUserLink(getActivity());
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("loadUrl", url);
					getActivity().startActivity(intent);
					getActivity().setResult(-1);
					getActivity().finish();
				}
				//店铺名字修改后发送广播
				if(!TextUtils.equals(originalShopName, shopName)){
					// This uses the same action as AvatarChangeReceiver, with receiver_action 1
					// but no "url". The receiver therefore leaves the avatar alone, while the
					// intent is also set as the activity result.
					Intent rIntent = new Intent("MainCaseReceivedvHunter");
					rIntent.putExtra("receiver_action", 1);
					getActivity().setResult(-1, rIntent);
					getActivity().sendBroadcast(rIntent);
				}
			}
		} else if (resultObject instanceof ShopInfo) {
			ShopInfo info = (ShopInfo) resultObject;
			// Fills the form from the stored shop and resets originalShopName, so only later edits
			// count as a rename.
			background=info.Result.BackGround;

			noticeEdit.setText(info.Result.Announce);
			wxEdit.setText(info.Result.WXUserName);
			qqEdit.setText(info.Result.QQ);
			nameEdit.setText(info.Result.ShopName);
			phoneEdit.setText(info.Result.MPhone);
			originalShopName=info.Result.ShopName;
			
		}
	}
	/**
	 * 接受自定义广播通知，做相应的刷新
	 */
	class AvatarChangeReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only action 1 with a non-empty url does anything. It updates the avatar view, the
			// in-memory session user and the Avatar column in UserInfoDao.
			int action_type = intent.getIntExtra("receiver_action", 0);
			switch (action_type) {
			case 1:
				String url = intent.getStringExtra("url");
				if (!TextUtils.isEmpty(url)) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, avatarView,ImageOptions.getMsgLogoOptions());

					UserInfo_Result myInfo = UserSession.getUserInfo(getActivity());
					myInfo.Avatar = url;
					UserInfoDao.updateUserColumn(myInfo.UserID, "Avatar", url);
				}
				break;

			default:
				break;
			}

		}
	}

}
