/*
 * Edits the basic details of a talent's resume and returns the saved copy to the screen that
 * opened it. The resume comes in under the "RESULTBEAN2" extra, and showResume fills the boxes
 * from it. Picker dialogs and the city screen write a display label into a box's center TextView
 * and a code into its tag. On save, collectInput copies labels, tags and typed text back into
 * resumeInfo, and validateInput checks them. The presenter then sends the resume. On a successful
 * reply the cached user info is updated, the resume is put back in the Intent, and the activity
 * finishes with RESULT_OK.
 */
package com.master.vhunter.ui.resume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.base.library.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.found.FoundKeywordActivity;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.resume.adapter.ResumeExperienceAdapter;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.DateFormatUtil;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.wheel.DateDialogUtil;

public class TalentMyInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ResumeRequest presenter;
	private FilterListDialog selectDialog;
	private Bundle savedState;
	/** 姓名 */
	private CommInputBox nameInput;
	/** 男生 */
	private TextView manView;
	/** 女生 */
	private TextView womanView;
	/** 头像 */
	private CircleImageView avatarView;
	/** 工作状态 */
	private CommInputBox stateInput;
	/** 学历 */
	private CommInputBox educationInput;
	/** 年龄 */
	private CommInputBox ageInput;
	/** 工作年限 */
	private CommInputBox workYearInput;
	/** 手机号码 */
	private CommInputBox mobileInput;
	/** 邮箱 */
	private CommInputBox emailInput;
	/** 当前城市 */
	private CommInputBox cityInput;
	
	/**
	 * Once loadIntentData has run, this is the same object as resumeInfo, because showResume
	 * receives resumeInfo; a change made through either name shows through the other.
	 */
	ResumeDetails_Result resume;
	/** 工作经历、教育经历 */
	ResumeExperienceAdapter workExpAdapter;
	ResumeExperienceAdapter eduExpAdapter;
	private DateDialogUtil dateDialog;
	/** 从哪个界面过来*/
	private int resumeFromType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedState = savedInstanceState;
		setContentView(R.layout.talent_resume_base_info_edit_activity);
		initView();
		// initView must come first: loadIntentData builds the date dialog from ageInput, and
		// showResume writes into every input box.
		loadIntentData(null);
	}
	
	public void loadIntentData(Intent intent){
		// The extras are read from getIntent(), not from the argument, which onCreate passes as
		// null.
		resumeFromType= getIntent().getIntExtra("resume_from_type", -1);
		// showResume reads fields of this object directly, so the starting Intent has to carry a
		// resume under this key.
		resumeInfo = (ResumeDetails_Result) getIntent().getSerializableExtra("RESULTBEAN2");
		presenter = new ResumeRequest(this);
		dateDialog=new DateDialogUtil(this, ageInput.getTextViewCenter());
		showResume(resumeInfo);
		
	}
	
	
	
	/** 展示简历 */
	public void showResume(ResumeDetails_Result resume){
		this.resume = resume;
		// Sex 1 selects the male view, 2 the female view, and any other value clears both; the sex
		// click handlers write these same codes back.
		if (resume.Sex == 1) {
			manView.setSelected(true);
			womanView.setSelected(false);
		} else if (resume.Sex == 2) {
			manView.setSelected(false);
			womanView.setSelected(true);
		} else {
			manView.setSelected(false);
			womanView.setSelected(false);
		}
		
		nameInput.getEditText().setText(resume.Name);
		stateInput.getTextViewCenter().setText(resume.WorkStatusText);
		// Each picker box keeps the label as its text and the code as its tag; collectInput sends
		// the tag as the code and the text as the matching Text field.
		stateInput.getTextViewCenter().setTag(resume.WorkStatus);
		educationInput.getTextViewCenter().setText(resume.EducationText);
		educationInput.getTextViewCenter().setTag(resume.Education);
		// Age is shown through the oldYear format string but tagged with the raw value, so an Age
		// of "28" keeps "28" as the tag while the box shows the formatted label.
		ageInput.getTextViewCenter().setText(TextUtils.isEmpty(resume.Age) ? "" : String.format(getString(R.string.oldYear),resume.Age));
		ageInput.getTextViewCenter().setTag(resume.Age);
		mobileInput.getEditText().setText(resume.MPhone);
		emailInput.getEditText().setText(resume.email);
		cityInput.getTextViewCenter().setText(resume.AreaText);
		cityInput.getTextViewCenter().setTag(resume.Area);
		// The tag keeps the raw StartWorkTime, which collectInput sends while the box still shows
		// its year.
		workYearInput.getTextViewCenter().setText(DateFormatUtil.formatYear(resume.StartWorkTime));
		workYearInput.getTextViewCenter().setTag(resume.StartWorkTime);
		
	}

	
	@Override
	public void initView() {
		super.initView();
		selectDialog = new FilterListDialog(this);
		
		mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
		nameInput = (CommInputBox) findViewById(R.id.etName);
		nameInput.getEditText().addTextChangedListener(new CodeInputWatcher(25,nameInput.getEditText()));
		ageInput = (CommInputBox) findViewById(R.id.tvAge);
		ageInput.setOnClickListener(this);
		mobileInput = (CommInputBox) findViewById(R.id.etMobile);
		// DigitsKeyListener(false, false) accepts only the digits 0 to 9, with no sign and no
		// decimal point.
		mobileInput.getEditText().setKeyListener(new DigitsKeyListener(false, false));
		mobileInput.getEditText().addTextChangedListener(new CodeInputWatcher(11,mobileInput.getEditText()));
		emailInput = (CommInputBox) findViewById(R.id.etEmail);
		stateInput = (CommInputBox) findViewById(R.id.tvState);
		stateInput.setOnClickListener(this);
		avatarView = (CircleImageView) findViewById(R.id.cvPhoto);
		manView = (TextView) findViewById(R.id.tvMan);
		womanView = (TextView) findViewById(R.id.tvWoman);
		findViewById(R.id.layoutMan).setOnClickListener(this);
		findViewById(R.id.layoutWoman).setOnClickListener(this);
		cityInput = (CommInputBox) findViewById(R.id.tvCity);
		cityInput.setOnClickListener(this);
		educationInput= (CommInputBox) findViewById(R.id.tvEducation);
		educationInput.setOnClickListener(this);
		workYearInput= (CommInputBox) findViewById(R.id.tvStartWorkYear);
		workYearInput.setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves the boxes as they were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 11:
				// Request 11 is the city screen started from onClick. "k" carries the city label
				// and "v" its code. The label is replaced only when it is non-empty, but the tag
				// is always overwritten, and a null tag makes collectInput send no city.
				if (!TextUtils.isEmpty(data.getStringExtra("k"))) {
					cityInput.getTextViewCenter().setText(data.getStringExtra("k"));
				}
				cityInput.getTextViewCenter().setTag(data.getStringExtra("v"));
				break;
			case 100://头像返回
				Logger.verbose("wx", "data="+data.toString());
		        // The avatar is shown again from the URL in the session's user info, not from the
		        // returned data.
		        ImageLoader.getInstance().displayImage(UserSession.getUserInfo(this).Avatar, avatarView, ImageOptions.getMsgLogoOptions(),ImageOptions.getDisplayer());
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 工作状态
		case R.id.tvState:
			// Filter list 23 is titled with the box's left label, and the chosen entry lands in
			// the center TextView passed in, which is where collectInput reads it.
			selectDialog.showFilter(stateInput.getTextViewLeft().getText().toString(), 23, stateInput.getTextViewCenter(), false,0);
			break;
		//当前城市
		case R.id.tvCity:
			Intent intent_city = new Intent(this,LocationCityMoreActivity.class);
			intent_city.putExtra("maxNum", 1);//共可选城市数量
			intent_city.putExtra("isShowNoLimit", true);//是否显示不限
			intent_city.putExtra("text", cityInput.getTextViewCenter().getText().toString());//已选择的城市
			if (cityInput.getTextViewCenter().getTag() != null) {
				intent_city.putExtra("code", cityInput.getTextViewCenter().getTag().toString());//已选择的城市
			}
			intent_city.putExtra("title", getString(R.string.my_city_now));
			// Request code 11 sends the result to the city case in onActivityResult.
			startActivityForResult(intent_city, 11);
			break;
		case R.id.tvAge:
			selectDialog.showByTitleRes(R.string.titleAge, 101, ageInput.getTextViewCenter(), false,8);
			break;
		case R.id.tvEducation:
			selectDialog.showByTitleRes(R.string.education, 11, educationInput.getTextViewCenter(), false, 0);
			break;
			
		case R.id.btnSave:
			submitInfo();
			break;
		case R.id.layoutMan:
			// Sex is written straight into resumeInfo here rather than read from views in
			// collectInput, so these two handlers are the only way a changed sex reaches the save.
			resumeInfo.Sex = 1;
			resumeInfo.SexText=getString(R.string.resume_sex_man);
			manView.setSelected(true);
			womanView.setSelected(false);
			break;
		case R.id.layoutWoman:
			resumeInfo.SexText=getString(R.string.resume_sex_woman);
			resumeInfo.Sex = 2;
			manView.setSelected(false);
			womanView.setSelected(true);
			break;
		case R.id.layoutHead:
			if (photoDialog == null) {
				photoDialog = new PhotoSelectDialog(this, this);
				photoDialog.showBrowse = false;
				photoDialog.photoType = 8;
			}
			photoDialog.show();
			break;
		case R.id.tvStartWorkYear:
			// Work-years list 2 writes a label, which collectInput turns into StartWorkTime unless
			// it equals the year loaded with the resume.
			selectDialog.showByTitleRes(R.string.auth_work_experience, 2, workYearInput.getTextViewCenter(), false,8);
			break;
		default:
			break;
		}
	}
	private PhotoSelectDialog photoDialog;
	
	
	
	private ResumeDetails_Result resumeInfo;
	
	/**收集用户输入的资料。*/
	private void collectInput(){
		// All boxes are read first and resumeInfo is then overwritten in place. For pickers the
		// code comes from the tag, and an empty label sets both code and text to null.
		String uName = nameInput.getEditText().getText().toString();
		String uEmail=emailInput.getEditText().getText().toString();
		String workState = stateInput.getTextViewCenter().getText().toString();
		String education = educationInput.getTextViewCenter().getText().toString();
		String age=ageInput.getTextViewCenter().getText().toString();
		String startWorkYear=workYearInput.getTextViewCenter().getText().toString();
		String nowCity=cityInput.getTextViewCenter().getText().toString();
		String phone=mobileInput.getEditText().getText().toString();
		
		// resumeInfo is normally already set from the Intent; a new object is made only when it is
		// null.
		if(resumeInfo==null){
			resumeInfo=new ResumeDetails_Result();
		}
		resumeInfo.Name=uName;
		resumeInfo.email=uEmail;
		resumeInfo.MPhone=phone;
		// A picker label has to be set together with a tag, because the tag is read whenever the
		// label is non-empty.
		if(!TextUtils.isEmpty(workState)){
			resumeInfo.WorkStatus=stateInput.getTextViewCenter().getTag().toString();
			resumeInfo.WorkStatusText=workState;
		}else{
			resumeInfo.WorkStatus=null;
			resumeInfo.WorkStatusText=null;
		}
		if(!TextUtils.isEmpty(education)){
			resumeInfo.Education=educationInput.getTextViewCenter().getTag().toString();
			resumeInfo.EducationText=education;
		}else{
			resumeInfo.Education=null;
			resumeInfo.EducationText=null;
		}
		if(!TextUtils.isEmpty(age)){
			// Integer.valueOf needs the age tag to be a decimal integer string, so "28" passes 28
			// to setDateText; any other string throws NumberFormatException.
			resumeInfo.Age=ageInput.getTextViewCenter().getTag().toString();
			resumeInfo.setDateText(Integer.valueOf(resumeInfo.Age));
		}else{
			resumeInfo.Age=null;
			resumeInfo.Birthday=null;
		}
		// WorkYears keeps the displayed text. A picked work-years label is converted to
		// StartWorkTime; the loaded year keeps the raw StartWorkTime.
		if(!TextUtils.isEmpty(startWorkYear)){
			resumeInfo.StartWorkTime=startWorkYear.equals(DateFormatUtil.formatYear(resumeInfo.StartWorkTime))?resumeInfo.StartWorkTime:FoundKeywordActivity.DateStr(this,startWorkYear);
			// WorkYears keeps the label as shown, so a picked label is stored both as text and,
			// through DateStr, as StartWorkTime.
			resumeInfo.WorkYears=startWorkYear;
		}else{
			resumeInfo.StartWorkTime=null;
			resumeInfo.WorkYears=null;
		}
		
		// Unlike the other pickers, city is decided by the tag rather than the label, so a label
		// shown with no code is saved as no city.
		if(cityInput.getTextViewCenter().getTag()!=null){
			resumeInfo.Area=cityInput.getTextViewCenter().getTag().toString();
			resumeInfo.AreaText=nowCity;
		}else{
			resumeInfo.Area=null;
			resumeInfo.AreaText=null;
		}
		
		// Each list is replaced only when its adapter is set; otherwise the experience lists
		// loaded with the resume are kept as they are.
		if(workExpAdapter!=null) resumeInfo.WorkExperiences=workExpAdapter.getWorkExperiences();
		if(eduExpAdapter!=null) resumeInfo.EducationExperiences=eduExpAdapter.getEducations();
	}

	/** 判断输入的资料是否合法。*/
	private boolean validateInput(){
		// collectInput runs first, so resumeInfo is updated even when validation fails. Checks run
		// in a fixed order and stop at the first failure with one toast; only name, phone and
		// email failures move the focus. Age and city are not required.
		boolean isValidate = false;
		collectInput();
		if(TextUtils.isEmpty(resumeInfo.Name)){
			ToastView.showToastLong(R.string.nameNull);
			nameInput.getEditText().requestFocus();
			
		}else if(!TextValidator.checkPhone(resumeInfo.MPhone)||TextUtils.isEmpty(resumeInfo.MPhone)){
			ToastView.showToastLong(R.string.photoError);
			mobileInput.getEditText().requestFocus();
			
		}else if(!TextUtils.isEmpty(resumeInfo.email)&&!TextValidator.checkEmail(resumeInfo.email)){
			ToastView.showToastLong(R.string.emailError);
			emailInput.getEditText().requestFocus();
			
		}else if(TextUtils.isEmpty(resumeInfo.WorkStatusText)){
			ToastView.showToastLong(R.string.workstatusNull);
		}else if(TextUtils.isEmpty(resumeInfo.EducationText)){
			ToastView.showToastLong(R.string.educationNull);
		}else if(TextUtils.isEmpty(resumeInfo.StartWorkTime)){
			ToastView.showToastLong(R.string.workTimeNull2);
		}else{
			isValidate=true;
		}
		return isValidate;
	}
	
	/** 提交基本资料。*/
	private void submitInfo(){
		if(validateInput()){
			
			// The whole resumeInfo is sent, and the reply arrives in onSuccess.
			presenter.updateResume(resumeInfo);
		}
	}
	
	/** 不保存界面状态。*/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	
	
	
	
	@Override
	public void onError(RequestParams params, Object error) {
		
		super.onError(params, error);
	}

	@Override
	public void onSuccess(RequestParams params, Object data) {
		super.onSuccess(params, data);
		// Only a successful CommResBeanBoolean reply closes the screen; any other reply leaves it
		// open for another try.
		if(data instanceof CommResBeanBoolean){
			if(((CommResBeanBoolean) data).isCodeSuccess()){
				UserInfo_Result userInfo =VhunterApp.getApp(this).userInfo;
				// The app's cached user info is kept in step with the saved name and sex, with sex
				// stored as the code's text, so Sex 2 becomes "2". UserSession then stores the
				// result.
				userInfo.NickName=resumeInfo.Name;
				userInfo.Sex=String.valueOf(resumeInfo.Sex);
				UserSession.setUserInfo(this, userInfo);
				Intent intent=getIntent();
				// The edited resume goes back under RESULTBEAN2 in the starting Intent;
				// TalentMyResumeActivity reloads the resume when that extra is a
				// ResumeDetails_Result.
				intent.putExtra("RESULTBEAN2", resumeInfo);
				setResult(RESULT_OK,intent);
				finish();
			}
		}
	}
	
	
}
