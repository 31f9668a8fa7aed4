/*
 * Handles the role-choice step of registration. The user picks one of three roles and keeps the
 * agreement box ticked, then the RegisterBean passed in as "to_bean" is submitted with the chosen
 * shopType. On success the returned user is saved and logged in with a mode chosen by ShopType.
 * Error code 105 sends the user back to RegisterNewActivity.
 */
package com.master.vhunter.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.RegisterBean;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.util.PasswordEncryptor;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UmengUtil;

public class NewRegisterChangeActivity extends BaseActivity {
	private AccountHelper accountManager;
	/**
	 * Starts true, so the agreement counts as accepted until the check image is tapped.
	 */
	boolean agreed = true;
	/**
	 * -1 means no role has been picked yet; selectRole sets it to 0, 1 or 2.
	 */
	private int shopType = -1;
	private TextView nextButton, agreementText;
	private ImageView selectCheck, boleImage, bossImage, talentImage;
	private RegisterBean registerBean;
	private LinearLayout selectLayout;

	/**
	 * The role is checked before the agreement, so with neither set the user sees only the role
	 * toast.
	 */
	private void submitRegister() {
		if (shopType == -1)
			ToastView.showToastShort(R.string.change_role_please);
		else if (!agreed)
			ToastView.showToastShort(R.string.ToastToAgree);
		else {
			UmengUtil.umengOnEvent(this, "reg3_click");
			registerBean.shopType = shopType;
			accountManager.requestRegister(registerBean);
		}
	}

	/**
	 * Passes the current shopType, which is -1 if no role has been picked yet.
	 */
	public void openStep4() {
		Intent intent = new Intent(this, NewRegisterStep4Activity.class);
		intent.putExtra("shopType", shopType);
		startActivity(intent);
	}

	/**
	 * Each known type selects exactly one of the three images and records the type. An unknown
	 * type changes nothing.
	 */
	public void selectRole(int type, boolean fromUser) {
		switch (type) {
		case 2:
			// 专业
			UmengUtil.umengOnEvent(this, "professional_click");
			bossImage.setSelected(false);
			boleImage.setSelected(false);
			talentImage.setSelected(true);
			shopType = 2;
			break;
		case 0:
			// 伯乐
			UmengUtil.umengOnEvent(this, "bole_click");
			bossImage.setSelected(false);
			boleImage.setSelected(true);
			talentImage.setSelected(false);
			shopType = 0;
			break;
		case 1:
			// 老板
			UmengUtil.umengOnEvent(this, "boss_click");
			shopType = 1;
			bossImage.setSelected(true);
			boleImage.setSelected(false);
			talentImage.setSelected(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		registerBean = (RegisterBean) getIntent().getSerializableExtra(
				"to_bean");
	}

	@Override
	public void initView() {
		super.initView();
		selectLayout = (LinearLayout) findViewById(R.id.llSelect);
		selectCheck = (ImageView) findViewById(R.id.ivSelect);
		nextButton = (TextView) findViewById(R.id.tvNext);
		agreementText = (TextView) findViewById(R.id.tvAgreement);
		selectCheck.setOnClickListener(this);
		agreementText.setOnClickListener(this);

		boleImage = (ImageView) findViewById(R.id.ivBole);
		bossImage = (ImageView) findViewById(R.id.ivBoss);
		talentImage = (ImageView) findViewById(R.id.ivTalent);
		nextButton.setOnClickListener(this);
		boleImage.setOnClickListener(this);
		bossImage.setOnClickListener(this);
		talentImage.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvNext:
			submitRegister();
			break;
		case R.id.tvAgreement:
			openStep4();
			break;
		case R.id.ivSelect:
			if (agreed) {
				agreed = false;
				selectCheck.setImageResource(R.drawable.register_mark_no);
			} else {
				agreed = true;
				selectCheck.setImageResource(R.drawable.register_mark);
			}
			break;
		case R.id.ivBole:
			selectRole(0, true);
			break;
		case R.id.ivBoss:
			selectRole(1, true);
			break;
		case R.id.ivTalent:
			selectRole(2, true);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountManager = new AccountHelper(this);
		setContentView(R.layout.new_register_change_activity);
		initView();
		initData();
	}

	@Override
	public void onError(RequestParams task, Object result) {
		super.onError(task, result);
		if ((result instanceof UserInfo) && (((UserInfo) result).Code == 105)) {
			this.setResult(-1);
			this.startActivity(new Intent(this, RegisterNewActivity.class));
			this.finish();
		}
	}

	@Override
	public Object onPreExecute(RequestParams task) {
		PasswordEncryptor.encryptParams(task);
		return super.onPreExecute(task);
	}

	@Override
	public void onProgressUpdate(int progress) {
	}

	@Override
	public void onSuccess(RequestParams task, Object result) {
		super.onSuccess(task, result);
		if (result instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) result;
			if (userInfo.isCodeSuccess()) {
				UserInfo_Result userInfo_Result = userInfo.Result;
				this.setResult(-1);
				this.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				PreferenceUtils.getPreferences().edit()
						.putString("u", userInfo_Result.MPhone).commit();
				PreferenceUtils
						.getPreferences()
						.edit()
						.putBoolean("isTel",
								userInfo_Result.IsPrivate == false).commit();
				if (userInfo_Result.ShopType == 1) {
					AccountHelper
							.onLoginSuccess(
									this,
									userInfo_Result,
									null,
									registerBean.password,
									1);
				} else if(userInfo_Result.ShopType == 0){
					AccountHelper
					.onLoginSuccess(
							this,
							userInfo_Result,
							null,
							registerBean.password,
							5);
				}
				
				else {
					AccountHelper
							.onLoginSuccess(
									this,
									userInfo_Result,
									null,
									registerBean.password,
									6);
				}
				finish();
			} else {
				ToastView.showToastShort(R.string.ToastLoginError);
			}
		}
	}

}
