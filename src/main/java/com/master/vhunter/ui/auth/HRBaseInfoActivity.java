/*
 * Shows the HR user's base profile and lets them edit it in place. On create, initView binds the
 * views, then initData requests the user's info; onSuccess passes the reply to bindUserInfo, which
 * shows read-only labels. The first tap on the bottom button switches to edit mode through
 * fillEditFields, which unlocks the pickers and the photo. A later tap runs submitInfo, and a
 * successful save reply closes the screen.
 */
package com.master.vhunter.ui.auth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.found.FoundKeywordActivity;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.PostCategoryDialog;
import com.master.vhunter.ui.update.TradeAreaDialog;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

public class HRBaseInfoActivity extends BaseActivity {

	/**
	 * Created in initData and used both to load the profile and to submit the edits.
	 */
	private AccountHelper accountModel;
	TextView bottomButton;
	private CommInputBox industryBox;
	private CommInputBox positionBox;
	private CommInputBox workYearBox;
	private CommInputBox areaBox;
	private CommInputBox companyBox;
	private CommInputBox postBox;

	ImageView companyPhoto;
	private PhotoSelectDialog photoDialog;

	private Bitmap bitmap;
	private byte imageBytes[];
	private String nickName;

	/**
	 * Starts false, so every picker click is ignored. The bottom button sets it once and nothing
	 * here resets it, so every later press submits.
	 */
	boolean editing = false;

	FilterListDialog pickerDialog;
	PostCategoryDialog positionDialog;
	UserInfo_Result userResult;
	int roleType;
	int selectedIndex = -1;

	/**
	 * Moves each picker box from its gray read-only label to the center text view, filled from
	 * userResult, and makes company and post typable. It needs userResult, which the bottom-button
	 * case checks before calling this.
	 */
	private void fillEditFields() {
		// 行业
		industryBox.getRightGrayNull().setVisibility(View.GONE);
		industryBox.getFrameLayoutNull().setVisibility(View.VISIBLE);
		industryBox.getTextViewCenter().setText(userResult.BusinessText);
		// 职位
		positionBox.getRightGrayNull().setVisibility(View.GONE);
		positionBox.getFrameLayoutNull().setVisibility(View.VISIBLE);
		positionBox.getTextViewCenter().setText(userResult.FunctionText);
		// 工作年限
		workYearBox.getRightGrayNull().setVisibility(View.GONE);
		workYearBox.getFrameLayoutNull().setVisibility(View.VISIBLE);
		workYearBox.getTextViewCenter().setText(userResult.WorkYears);
		// 所在地
		areaBox.getRightGrayNull().setVisibility(View.GONE);
		areaBox.getFrameLayoutNull().setVisibility(View.VISIBLE);
		areaBox.getTextViewCenter().setText(userResult.WorkPlaceText);
		// 当前公司
		companyBox.getEditText().setText(userResult.CurCompany);
		companyBox.setIsInput(true);
		// 职位
		postBox.getEditText().setText(userResult.CurPosition);
		postBox.setIsInput(true);
	}

	/**
	 * Checks the four picker boxes by their visible text but sends the codes held in each center
	 * view's tag. The first empty box shows a toast and returns with no request; company and post
	 * may stay empty.
	 */
	public void submitInfo() {
		String industry, function, workYear, area;
		UserInfo_Result infoResult = new UserInfo_Result();
		if (TextUtils.isEmpty(industryBox.getTextViewCenter().getText()
				.toString())) {
			ToastView.showToastLong("擅长行业不能为空.");
			return;
		} else {
			// The tag is first set to BusinessCode in bindUserInfo. The industry picker is handed
			// this same text view.
			industry = industryBox.getTextViewCenter().getTag().toString();
			infoResult.BusinessCode = industry;
		}
		if (TextUtils.isEmpty(positionBox.getTextViewCenter().getText()
				.toString())) {
			ToastView.showToastLong("擅长职位不能为空.");
			return;
		} else {
			function = positionBox.getTextViewCenter().getTag().toString();
			infoResult.FunctionCode = function;
		}
		workYear = workYearBox.getTextViewCenter().getText().toString();
		if (TextUtils.isEmpty(workYear)) {
			ToastView.showToastLong("工作年限不能为空.");
			return;
		} else {
			// The box shows a work-years label, so DateStr converts it into the StartWorkDT
			// value before sending.
			workYear = FoundKeywordActivity.DateStr(this, workYear);
			infoResult.StartWorkDT = workYear;
		}
		if (TextUtils.isEmpty(areaBox.getTextViewCenter().getText().toString())) {
			ToastView.showToastLong("现居住地不能为空.");
			return;
		} else {
			area = areaBox.getTextViewCenter().getTag().toString();
			infoResult.WorkPlaceCode = area;

		}
		String company = companyBox.getEditText().getText().toString();
		infoResult.CurCompany = company;
		String post = postBox.getEditText().getText().toString();
		// NickName is sent back unchanged from the loaded profile because this screen has no field
		// for it.
		infoResult.NickName = nickName;
		infoResult.CurPosition = post;
		// The save result comes back to onSuccess as a CommResBeanBoolean.
		accountModel.submitProfileResult(infoResult);
	}

	/**
	 * Keeps the result for fillEditFields and shows it read-only. Each picker box stores its code
	 * as the center view's tag, hides its frame layout and shows the label as gray right-hand
	 * text.
	 */
	public void bindUserInfo(UserInfo_Result result) {
		userResult = result;
		// 昵称
		nickName = result.NickName;
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(result.Avatar, companyPhoto,
				ImageOptions.getMsgLogoRoundOptions(),
				ImageOptions.getDisplayer());
		// 行业
		industryBox.getTextViewCenter().setTag(result.BusinessCode);
		industryBox.setFrameLayoutGone();
		industryBox.setRightGrayText(result.BusinessText);
		// 职位
		positionBox.getTextViewCenter().setTag(result.FunctionCode);
		positionBox.setFrameLayoutGone();
		positionBox.setRightGrayText(result.FunctionText);
		// 工作年限
		workYearBox.getTextViewCenter().setTag(result.StartWorkDT);
		workYearBox.setFrameLayoutGone();
		workYearBox.setRightGrayText(result.WorkYears);
		// 所在地
		areaBox.getTextViewCenter().setTag(result.WorkPlaceCode);
		areaBox.setFrameLayoutGone();
		areaBox.setRightGrayText(result.WorkPlaceText);
		// 当前公司
		companyBox.setRightGrayText(result.CurCompany);
		// 职位
		postBox.setRightGrayText(result.CurPosition);
	}

	@Override
	public void initData() {
		super.initData();
		pickerDialog = new FilterListDialog(this);
		accountModel = new AccountHelper(this);
		// The reply arrives in onSuccess as a UserInfo and is then bound to the views.
		accountModel.requestUserInfoByNo(UserSession.getUserInfo(this).UserID);
		roleType = UserSession.getUserInfo(this).RoleType;
	}

	@Override
	public void initView() {
		super.initView();
		bottomButton = (TextView) findViewById(R.id.btnBottom);
		bottomButton.setOnClickListener(this);
		// 头像
		companyPhoto = (ImageView) findViewById(R.id.ivCompanyPhoto);
		companyPhoto.setOnClickListener(this);
		// 行业
		industryBox = (CommInputBox) findViewById(R.id.boxIndustry);
		industryBox.setOnClickListener(this);
		// 职位
		positionBox = (CommInputBox) findViewById(R.id.boxPosition);
		positionBox.setOnClickListener(this);
		// 工作年限
		workYearBox = (CommInputBox) findViewById(R.id.boxWorkYear);
		workYearBox.setOnClickListener(this);
		// 所在地
		areaBox = (CommInputBox) findViewById(R.id.boxArea);
		areaBox.setOnClickListener(this);
		// 当前公司
		companyBox = (CommInputBox) findViewById(R.id.boxCurrentCompany);
		// 职位
		postBox = (CommInputBox) findViewById(R.id.boxCurrentPost);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 100 the image bytes are read from the app object, not from the intent. They
		// are cleared after decoding so they are not shown again.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				imageBytes = VhunterApp.getApp(this).bitmap;
				if (imageBytes != null) {
					bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
							imageBytes.length);
					companyPhoto.setImageBitmap(bitmap);
					VhunterApp.getApp(this).bitmap = null;
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 行业
		case R.id.boxIndustry:
			// Every picker and the photo open only in edit mode; before that a click on a box
			// returns at once.
			if (!editing)
				return;
			pickerDialog.showByTitleRes(R.string.my_industry, 4,
					industryBox.getTextViewCenter(), false, 0);
			// Passes the current industry text so existing choices show as selected, with a limit
			// of 3.
			pickerDialog.setMaxAndSelected(3, industryBox.getTextViewCenter()
					.getText().toString());
			break;
		// 职位
		case R.id.boxPosition:
			if (!editing)
				return;
			// The position dialog is built once, bound to positionBox's center view, and reused on
			// later clicks.
			if (positionDialog == null) {
				positionDialog = new PostCategoryDialog(this, 3,
						positionBox.getTextViewCenter(),
						getString(R.string.my_position));
			}
			positionDialog.show();
			break;
		// 工作年限
		case R.id.boxWorkYear:
			if (!editing)
				return;
			pickerDialog.showByTitleRes(R.string.my_workYear, 2,
					workYearBox.getTextViewCenter(), false, 0);
			break;
		// 所在地
		case R.id.boxArea:
			if (!editing)
				return;

			// A new area dialog is built on every click and writes into areaBox's center view.
			new TradeAreaDialog(this).showSelector(333, "城市", areaBox.getTextViewCenter(),
					1);

			break;
		// 头像
		case R.id.ivCompanyPhoto:
			if (!editing)
				return;
			// The photo dialog is created once, with browsing turned off, and reused.
			if (photoDialog == null) {
				photoDialog = new PhotoSelectDialog(this, this);
				photoDialog.showBrowse = false;
				photoDialog.photoType = 8;
			}
			photoDialog.show();

			break;
		case R.id.btnBottom:
			// Ignored until the profile has loaded, because fillEditFields reads userResult.
			if (userResult == null)
				break;
			// The first press changes the title, turns the button into save and fills the edit
			// fields. Since editing then becomes true, later presses go to submitInfo.
			if (!editing) {
				mLayoutTitle.getTitleNameTv().setText("编辑基础信息");
				bottomButton.setText(R.string.save);
				fillEditFields();
				editing = !editing;
			} else {
				submitInfo();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hr_bean_info_activity);
		// Views are looked up before initData starts the request whose reply fills them.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the bitmap decoded in onActivityResult, if one was picked.
		if (bitmap != null) {
			bitmap.recycle();
		}

	}

	@Override
	public void onSuccess(RequestParams tag, Object result) {
		super.onSuccess(tag, result);
		if (result instanceof UserInfo) {
			UserInfo info = (UserInfo) result;
			if (info.Result != null) {
				bindUserInfo(info.Result);
			}
		} else if (result instanceof CommResBeanBoolean) {
			// Only a successful save closes the screen; otherwise it stays in edit mode with the
			// user's input.
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				finish();
				ToastView.showToastLong("编辑成功");
			}
		}
	}
}
