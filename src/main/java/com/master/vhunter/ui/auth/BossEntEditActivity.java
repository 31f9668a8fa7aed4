/*
 * Edits the employer profile passed in as "to_bean" and sends it with
 * PosterRequest.updateCompanyInfo. initData reads the session RoleType and prefills the form
 * through fillForm. Role 100 locks the company name to the user's NickName and makes company type
 * mandatory. Industry and company type are chosen through one shared FilterListDialog, and save
 * reads their codes from the tags on the boxes' center TextViews, which fillForm seeds. On a
 * successful update the returned Result is stored as the user's Avatar, both locally and in the
 * session, and the screen finishes with RESULT_OK.
 */
package com.master.vhunter.ui.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.poster.bean.EmployerInfoResult;
import com.master.vhunter.ui.poster.bean.RequestExpandAct226Bean;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

/**
 * 企业信息编辑页
 * 
 */
public class BossEntEditActivity extends BaseActivity {
	private PosterRequest employerPresenter;
	private ImageView logoView;
	private CommInputBox companyNameBox;
	private CommInputBox tradeBox;
	private CommInputBox companyTypeBox;
	private CommInputBox addressBox;
	private EditText remarkInput;
	private EmployerInfoResult employerInfo;
	private TextView saveButton;
	/**
	 * Session role read in initData; the value 100 locks the name field and makes company type
	 * required.
	 */
	int roleType;

	public void save() {
		// The visibility of the edit field decides where the name is read from; when the field is
		// hidden, the locked center text is sent instead.
		if (companyNameBox.getEditText().getVisibility() == View.VISIBLE) {
			companyName = companyNameBox.getEditText().getText().toString();
			if (TextUtils.isEmpty(companyName)) {
				ToastView.showToastLong("企业名称不能为空.");
				return;
			}
		} else {
			companyName = companyNameBox.getTextViewCenter().getText()
					.toString();
		}

		trade = tradeBox.getTextViewCenter().getText().toString();
		if (TextUtils.isEmpty(trade)) {
			ToastView.showToastLong("行业不能为空.");
			return;
		} else {
			// The industry code is taken from the tag, not from the visible text.
			businessCode = (String) tradeBox.getTextViewCenter().getTag();
		}

		companyType = companyTypeBox.getTextViewCenter().getText().toString();
		// Only role 100 must have a company type. Other roles continue with whatever code the tag
		// holds, which fillForm always sets.
		if (roleType == 100 && TextUtils.isEmpty(companyType)) {
			ToastView.showToastLong("请输入企业类型.");
			return;
		} else {
			propertyCode = (String) companyTypeBox.getTextViewCenter().getTag();
		}

		remark = remarkInput.getText().toString().trim();
		// An empty description falls back to the company name.
		if (TextUtils.isEmpty(remark)) {
			remark = companyName;
		}

		// The address is sent as typed, with no validation.
		addressText = addressBox.getEditText().getText().toString();
		RequestExpandAct226Bean bean = new RequestExpandAct226Bean();
		bean.companyName = companyName;
		// The company number comes from the passed-in profile, so the intent must carry "to_bean";
		// fillForm has already read fields from it.
		bean.companyNo = employerInfo.CompanyNo;
		bean.comproperty = propertyCode;
		bean.businesscode = businessCode;
		bean.remark = remark;
		bean.address = addressText;
		// Stays null unless a logo was chosen in this session.
		bean.Logo_bitmap_byte = logoBytes;
		employerPresenter.updateCompanyInfo(bean);
	}

	private String companyName;
	private String companyType;
	private String businessCode;
	private String remark;
	private String addressText;
	private String propertyCode;
	private String trade;

	@SuppressWarnings("deprecation")
	public void fillForm(EmployerInfoResult result) {
		// For role 100 the name is shown in grey as the user's NickName and made non-editable;
		// other roles get the stored ComName in the editable field.
		if (roleType == 100) {
			companyNameBox.setTextColor(getResources().getColor(
					R.color.commGray));
			companyNameBox.getTextViewCenter().setText(
					UserSession.getUserInfo(this).NickName);
			companyNameBox.setIsInput(false);
		} else {
			companyNameBox.getEditText().setText(result.ComName);
		}
		ImageLoader.getInstance().displayImage(result.Logo, logoView,
				ImageOptions.getMsgLogoRoundOptions(),
				ImageOptions.getDisplayer());
		addressBox.getEditText().setText(result.Address);
		remarkInput.setText(result.Remark);
		// A ComProperty of "0" is shown as private enterprise and tagged "5". Example: a stored
		// "0" is therefore saved as "5" unless the user picks another type.
		if (!"0".equals(result.ComProperty)) {
			companyTypeBox.setCenterText(result.ComPropertyText);
			companyTypeBox.getTextViewCenter().setTag(result.ComProperty);
		} else {
			companyTypeBox.setCenterText(R.string.private_enterprise);
			companyTypeBox.getTextViewCenter().setTag("5");
		}

		tradeBox.getTextViewCenter().setTag(result.BusinessCode);
		tradeBox.setCenterText(result.BusinessText);
	}

	@Override
	public void initData() {
		super.initData();
		infoSelectDialog = new FilterListDialog(this);
		employerPresenter = new PosterRequest(this);
		// roleType must be set before fillForm, which branches on it. fillForm also needs initView
		// to have run first, as onCreate does.
		roleType = UserSession.getUserInfo(this).RoleType;
		employerInfo = (EmployerInfoResult) getIntent().getSerializableExtra(
				"to_bean");
		fillForm(employerInfo);
	}

	@Override
	public void initView() {
		super.initView();
		saveButton = (TextView) findViewById(R.id.btnBottom);
		saveButton.setOnClickListener(this);
		logoView = (ImageView) findViewById(R.id.ivCompanyPhoto);
		logoView.setOnClickListener(this);
		companyNameBox = (CommInputBox) findViewById(R.id.boxCompanyName);
		tradeBox = (CommInputBox) findViewById(R.id.boxTrade);
		tradeBox.setOnClickListener(this);
		companyTypeBox = (CommInputBox) findViewById(R.id.boxCompanyType);
		companyTypeBox.setOnClickListener(this);
		addressBox = (CommInputBox) findViewById(R.id.boxCompanyAddress);
		remarkInput = (EditText) findViewById(R.id.etCompanyDes);
	}

	private Bitmap logoBitmap;
	FilterListDialog infoSelectDialog;
	private byte[] logoBytes;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 100) {
			// The bytes are kept in logoBytes for save. The shared field is cleared only when it
			// held data.
			logoBytes = VhunterApp.getApp(this).bitmap;
			if (logoBytes != null) {
				logoBitmap = BitmapFactory.decodeByteArray(logoBytes, 0,
						logoBytes.length);
				logoView.setImageBitmap(logoBitmap);
				VhunterApp.getApp(this).bitmap = null;
			}
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btnBottom:
			save();
			break;
		case R.id.ivCompanyPhoto: {
			// The dialog is created on first tap and reused afterwards.
			if (photoDialog == null) {
				photoDialog = new PhotoSelectDialog(this, this);
				photoDialog.showBrowse = false;
				photoDialog.photoType = 7;
			}
			photoDialog.show();
		}
			break;
		case R.id.boxTrade: {// 行业
			// The same dialog instance serves both boxes; each call passes the center TextView it
			// should fill.
			infoSelectDialog.showByTitleRes(R.string.user_info_trade, 4,
					tradeBox.getTextViewCenter(), false, 0);
			infoSelectDialog
					.setMaxAndSelected(3, tradeBox.getTextViewCenter().getText()
							.toString());
		}
			break;
		case R.id.boxCompanyType: {// 企业类型
			infoSelectDialog.showByTitleRes(R.string.boss_info_property1, 19,
					companyTypeBox.getTextViewCenter(), false, 8);
		}
			break;
		}
	}

	PhotoSelectDialog photoDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boss_ent_edit_activity);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (logoBitmap != null) {
			logoBitmap.recycle();
		}
	}

	@Override
	public void onSuccess(RequestParams params, Object response) {
		super.onSuccess(params, response);
		if (response instanceof CommResBeanBoolean) {
			CommResBeanBoolean editResult = (CommResBeanBoolean) response;
			// A failed response does nothing here: no toast and no finish.
			if (editResult.isCodeSuccess()) {
				setResult(RESULT_OK);
				ToastView.showToastLong("编辑成功");
				// The returned Result is written to the Avatar column in the local store and to
				// the in-memory user info, so both stay in step.
				UserInfoDao.updateUserColumn(UserSession.getUserId(), "Avatar",
						editResult.Result);
				VhunterApp.getApp(this).userInfo.Avatar = editResult.Result;
				finish();
			}
		}
	}
}
