/*
 * Shows the talent's own resume as read-only rows and opens edit screens for its parts. onCreate
 * asks the presenter to load details with "0". A ResumeDetails reply reaches onSuccess, which
 * calls showResume to fill the gray text of each box, default empty job-intention fields to "不限"
 * and rebuild both experience lists. Edit screens receive the resume under "RESULTBEAN2". The
 * resume is loaded again when one of them returns RESULT_OK with a ResumeDetails_Result, or when a
 * "talent_my_resume_info_change" broadcast arrives. The receiver is registered in loadIntentData
 * and removed in onDestroy.
 */
package com.master.vhunter.ui.resume;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.qrcode.QrCodeCaptureActivity;
import com.master.vhunter.ui.resume.adapter.ResumeExperienceAdapter;
import com.master.vhunter.ui.resume.bean.HRAddResume_Job;
import com.master.vhunter.ui.resume.bean.ResumeDetails;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.util.DateFormatUtil;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;

public class TalentMyResumeActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	public ResumeRequest presenter;
	private FilterListDialog updateDialog;
	private Bundle savedState;
	/**
	 * Created and registered in loadIntentData, then unregistered and cleared in onDestroy.
	 */
	private InfoChangeReceiver infoReceiver;
	private CommInputBox nameBox;
	private CommInputBox sexBox;
	private CommInputBox ageBox;
	private CommInputBox phoneBox;
	private CommInputBox emailBox;
	private CommInputBox workStateBox;
	private CommInputBox startYearBox;
	private CommInputBox eduBox;
	private CommInputBox nowCityBox;
	
	private CommInputBox positionBox;
	private CommInputBox tradeBox;
	private CommInputBox intentionCityBox;
	private CommInputBox salaryBox;
	
	
	
	/** 简历信息变化的广播接收者。*/
	class InfoChangeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast with this action reloads the whole resume; the Intent's extras are not
			// read.
			presenter.loadResumeDetails("0");
		}
	}
	
	
	private void registerInfoReceiver(){
		infoReceiver = new InfoChangeReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"talent_my_resume_info_change");
		registerReceiver(infoReceiver, intentFilter);
	}
	
	
	private ResumeExperienceAdapter createExpAdapter(){
		ResumeExperienceAdapter expAdapter = new ResumeExperienceAdapter(this);
		// Both experience lists get adapters built here with editType 2.
		expAdapter.editType=2;
		return expAdapter;
	}
	/** 工作经历、教育经历 */
	ResumeExperienceAdapter workedAdapter;
	ResumeExperienceAdapter eduAdapter;
	
	/** 查看简历 */
	public ResumeDetails_Result resume;
	/** 从哪个界面过来*/
	private int resumeFromType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedState = savedInstanceState;
		setContentView(R.layout.talent_my_info_activity2);
		initView();
		loadIntentData(null);
	}
	NoScrollListView workedListView;
	NoScrollListView eduListView;
	
	public void loadIntentData(Intent intent){
		resumeFromType= getIntent().getIntExtra("resume_from_type", -1);
		presenter = new ResumeRequest(this);
		// The load is asynchronous, and showResume runs later from onSuccess.
		presenter.loadResumeDetails("0");
		// The receiver exists only once this method has run, which is why onDestroy checks it for
		// null before unregistering.
		registerInfoReceiver();
		
	}
	
	/** 展示简历 */
	public void showResume(ResumeDetails_Result resume){
		this.resume = resume;
		//简历完整度。
		mLayoutTitle.getTitleNameTv().setText("简历完整度："+resume.Degree+"%");
		nameBox.setRightGrayText(resume.Name);
		sexBox.setRightGrayText(resume.SexText);
		ageBox.setRightGrayText(TextUtils.isEmpty(resume.Age) ? "" : String.format(getString(R.string.oldYear),resume.Age));
		phoneBox.setRightGrayText(resume.MPhone);
		emailBox.setRightGrayText(resume.email);
		workStateBox.setRightGrayText(resume.WorkStatusText);
		startYearBox.setRightGrayText(DateFormatUtil.formatYear(resume.StartWorkTime));
		eduBox.setRightGrayText(resume.EducationText);
		nowCityBox.setRightGrayText(resume.AreaText);
		
		//求职意向数据填充
		if(resume.JobIntension==null){
			resume.JobIntension=new HRAddResume_Job();
		}
		if(TextUtils.isEmpty(resume.JobIntension.PositionTexts)){
			resume.JobIntension.PositionTexts="不限";
		}
		if(TextUtils.isEmpty(resume.JobIntension.TradeTexts)){
			resume.JobIntension.TradeTexts="不限";
		}
		if(TextUtils.isEmpty(resume.JobIntension.AreaTexts)){
			resume.JobIntension.AreaTexts="不限";
		}
		if(TextUtils.isEmpty(resume.JobIntension.MonthlySalaryText)){
			resume.JobIntension.MonthlySalaryText="不限";
		}
		
		positionBox.setRightGrayText(resume.JobIntension.PositionTexts);
		tradeBox.setRightGrayText(resume.JobIntension.TradeTexts);
		intentionCityBox.setRightGrayText(resume.JobIntension.AreaTexts);
		salaryBox.setRightGrayText(resume.JobIntension.MonthlySalaryText);
		//教育经历填充
		
		eduAdapter = createExpAdapter();
		eduAdapter.setEducations(resume.EducationExperiences);
		eduListView.setAdapter(eduAdapter);
		workedAdapter = createExpAdapter();
		workedAdapter.setWorkExperiences(resume.WorkExperiences);
		workedListView.setAdapter(workedAdapter);
		
	}

	
	@Override
	public void initView() {
		super.initView();
		updateDialog = new FilterListDialog(this);
		mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);
		workedListView = (NoScrollListView) findViewById(R.id.vLvWorded);
		eduListView = (NoScrollListView) findViewById(R.id.vLvEdued);
		nameBox = (CommInputBox) findViewById(R.id.boxName);
		sexBox = (CommInputBox) findViewById(R.id.boxSex);
		ageBox = (CommInputBox) findViewById(R.id.boxAge);
		phoneBox = (CommInputBox) findViewById(R.id.boxPhone);
		emailBox = (CommInputBox) findViewById(R.id.boxEmail);
		workStateBox = (CommInputBox) findViewById(R.id.boxWorkState);
		startYearBox = (CommInputBox) findViewById(R.id.boxStartWordYear);
		eduBox = (CommInputBox) findViewById(R.id.boxEdu);
		nowCityBox = (CommInputBox) findViewById(R.id.boxNowCity);
		
		positionBox = (CommInputBox) findViewById(R.id.boxPosition);
		tradeBox = (CommInputBox) findViewById(R.id.boxTrade);
		intentionCityBox = (CommInputBox) findViewById(R.id.boxIntentionCity);
		salaryBox = (CommInputBox) findViewById(R.id.boxSalaryType);
		
		
		
		
		findViewById(R.id.tvBaseEdit).setOnClickListener(this);
		findViewById(R.id.tvIntentionEdit).setOnClickListener(this);
		
		

		findViewById(R.id.layoutEditResumeToPC).setOnClickListener(this);
		findViewById(R.id.layoutAddWorked).setOnClickListener(this);
		findViewById(R.id.layoutAddEdu).setOnClickListener(this);
		findViewById(R.id.btnRefresh).setOnClickListener(this);
	}
	
	private CommInputBox educationInput;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.verbose("wx", "resultCode="+resultCode);
		// Only a returned ResumeDetails_Result under RESULTBEAN2 causes a reload. The request code
		// is not checked, so any editor started from this screen can cause one.
		if (resultCode == Activity.RESULT_OK&&data!=null) {
			Logger.verbose("wx", "data="+data.toString());
			Logger.debug("wx", "data.getSerializableExtra(ExtraName.RESULTBEAN2)="+data.getSerializableExtra("RESULTBEAN2"));
			if(data.getSerializableExtra("RESULTBEAN2") instanceof ResumeDetails_Result){
				presenter.loadResumeDetails("0");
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
		case R.id.iBtnTitleRight:
			startActivity(new Intent(this,TalentResumeExpActivity.class));
			break;
		//学历
		case R.id.tvEducation:
			updateDialog.showByTitleRes(R.string.education,11, educationInput.getTextViewCenter(),false,0);
			break;
		case R.id.layoutAddWorked://添加工作经验
			Intent intentWorked=new Intent(this,HRResumeAddWorkedActivity.class);
			// Both add screens receive the whole resume and edit type 2.
			intentWorked.putExtra("RESULTBEAN2", resume);
			intentWorked.putExtra("resume_edit_type", 2);
			startActivityForResult(intentWorked,R.id.layoutAddWorked);
			break;
		case R.id.layoutAddEdu://添加教育经验
			Intent intentEduc=new Intent(this,HRResumeAddEduActivity.class);
			intentEduc.putExtra("RESULTBEAN2", resume);
			intentEduc.putExtra("resume_edit_type", 2);
			startActivityForResult(intentEduc,R.id.layoutAddEdu);
			break;
		case R.id.layoutEditResumeToPC://在电脑上修改简历
			Intent intentToPc= new Intent(this,QrCodeCaptureActivity.class);
			intentToPc.putExtra("type", 5);
			// resume stays null until the first load returns, so these handlers do nothing until then.
			if(resume==null) break;
			intentToPc.putExtra("positionID", resume.PersonalNo);
			// Request 1 comes back through onActivityResult, which reloads only when the result
			// carries a resume.
			startActivityForResult(intentToPc, 1);
			break;
		case R.id.tvBaseEdit://编辑基本信息
			Intent intentBaseEdit =new Intent(this,TalentMyInfoActivity.class);
			// TalentMyInfoActivity reads this extra in loadIntentData and hands the saved resume
			// back with RESULT_OK.
			intentBaseEdit.putExtra("RESULTBEAN2", resume);
			startActivityForResult(intentBaseEdit, R.id.ivEditUserInfo);
			break;
		case R.id.tvIntentionEdit://编辑求职意向
			if(resume==null) break;
			Intent intentionIntent= new Intent(this,HRResumeAddIntentionActivity.class);
			// The intention editor receives both the intention on its own and the whole resume.
			intentionIntent.putExtra("RESULTBEAN", resume.JobIntension);
			intentionIntent.putExtra("RESULTBEAN2", resume);
			startActivityForResult(intentionIntent,R.id.btnEditIntention);
			break;
		case R.id.btnRefresh://刷新简历
			if(resume==null) break;
			// The resume's PersonalNo is sent, and the reply is handled as case 358 in onSuccess.
			presenter.submitResumeNote(resume.PersonalNo);
			break;
		default:
			break;
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (infoReceiver != null) {
			// Clearing the field makes a later onDestroy skip the unregister.
			unregisterReceiver(infoReceiver);
			infoReceiver = null;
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
		if (data instanceof CommResBeanBoolean) {
			CommResBeanBoolean crbb = (CommResBeanBoolean) data;
			// Boolean responses are told apart by params.requestCode. A failure code shows nothing
			// here.
			switch (params.requestCode) {
			case 350://修改成功
				if(crbb.isCodeSuccess()){
					ToastView.showToastShort("修改成功。");
				}
				break;
			case 358://刷新简历
				if(crbb.isCodeSuccess()){
					ToastView.showToastShort("刷新成功。");
				}
			break;
			default:
				break;
			}
		} else if (data instanceof ResumeDetails) {
			ResumeDetails result = (ResumeDetails) data;
			showResume(result.Result);
		}
	}
	
}
