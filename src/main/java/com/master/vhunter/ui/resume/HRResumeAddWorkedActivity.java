/*
 * Lets the user enter or edit one work-experience entry of a resume and hands the result back to
 * the calling screen. onCreate builds the views, then initData reads the entry, the edit type and
 * the whole resume from the intent and fills the form through showExperience. Either save button
 * runs validateInputs, which copies the fields into currentExperience, and then saveExperience,
 * which merges that object into oldExperience or the experience list. Without a resume, the form
 * is cleared or the screen closes at once. With one, the resume is sent to the server, and
 * onSuccess does the clearing or closing, using lastClickId to tell which button asked.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_WorkExperience;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.util.DateFormatUtil;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.wheel.DateNewDialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NewApi")
public class HRResumeAddWorkedActivity extends BaseActivity {

	private EditText dutiesEdit;
	private FilterListDialog updateHelper;
	TextView startTimeView, endTimeView;
	private Bundle savedState;
	private CommInputBox companyInput, positionInput;
	/**
	 * currentExperience is a fresh bean that receives the form on each save. oldExperience starts
	 * as the entry passed in and is swapped for currentExperience on the first save of an edit.
	 */
	private ResumeDetails_Result_WorkExperience currentExperience, oldExperience;
	/**
	 * Filled lazily by getExperienceList; while it is still null, finishWithResult sends no list.
	 */
	private ArrayList<ResumeDetails_Result_WorkExperience> experienceList;
	private DateNewDialogUtil dateDialog;
	private ResumeDetails_Result resumeDetails;
	/**
	 * Value of resume_edit_type, or -1 when the extra is absent; only 1 and 2 make saveExperience
	 * store anything.
	 */
	private int editType;
	private ResumeRequest resumePresenter;
	/**
	 * Set once a save has sent the resume to the server; finishWithResult returns the resume only
	 * after that.
	 */
	private boolean resultPending = false;
	/**
	 * Turns true after the first in-place save under edit type 1, or after any successful server
	 * save; from then on saveExperience appends instead of replacing oldExperience.
	 */
	boolean saved = false;
	
	/**
	 * Builds the reply on the incoming intent itself, so its original extras go back too. When a
	 * resume was passed in but never sent, the screen closes without setResult, so the caller gets
	 * no data from it.
	 */
	private void finishWithResult() {
		Intent i = getIntent();
		Logger.warn("wx", "mWorkExpeOld=="+oldExperience);
		if (oldExperience != null) {
			i.putExtra("RESULTBEAN", oldExperience);
		}
		if(!CollectionUtil.isListEmpty(experienceList)){
			Logger.warn("wx", "mWorkExpeOld.size()=="+experienceList.size());
			i.putExtra("RESULTBEAN_LIST", experienceList);
		}
		if (resumeDetails != null) {
			if (!resultPending) {
				finish();
				return;
			}
			i.putExtra("RESULTBEAN2", resumeDetails);
		}
		// -1 is Activity.RESULT_OK.
		setResult(-1, i);
		finish();
	}

	/**
	 * Type 1 replaces oldExperience in place only on its first call. Type 2 also writes the new
	 * bean into the list at the index held in its position field, e.g. position 2 overwrites list
	 * slot 2. Once oldExperience is null or saved is true, the bean is appended instead, unless it
	 * is already in the list.
	 */
	private void saveExperience() {
		switch (editType) {
		case 1:
			if(oldExperience != null && !saved){
				// The position value carried over from the edited entry is what ties the new bean
				// to the old one's slot.
				currentExperience.position = oldExperience.position;
				oldExperience = currentExperience;
				saved = true;
			}else{
				addToExperienceList(currentExperience);
			}
			break;
		case 2:
			if (oldExperience != null && !saved) {
				currentExperience.position = oldExperience.position;
				oldExperience = currentExperience;
				// List.set throws when that index is outside the list, e.g. position 3 in a
				// two-item list.
				getExperienceList().set(currentExperience.position, currentExperience);
			} else {
				addToExperienceList(currentExperience);
			}
			break;
		default:
			break;
		}
	}

	private List<ResumeDetails_Result_WorkExperience> getExperienceList() {
		// use the list stored in ResumeDetails, or a local one
		if (experienceList == null) {
			if (resumeDetails != null) {
				// Shares the resume's own list, so entries added here travel inside the resume
				// sent by updateResume; a missing list is created and attached to the resume.
				experienceList = resumeDetails.WorkExperiences;
				if (experienceList == null) {
					experienceList = new ArrayList<ResumeDetails_Result_WorkExperience>();
					resumeDetails.WorkExperiences = experienceList;
				}
			} else {
				experienceList = new ArrayList<ResumeDetails_Result_WorkExperience>();
			}
		}
		return experienceList;
	}

	/**
	 * contains uses the bean's equals, so the same bean saved twice is listed only once.
	 */
	private void addToExperienceList(ResumeDetails_Result_WorkExperience e) {
		if (!getExperienceList().contains(e))
			getExperienceList().add(e);
	}

	/**
	 * Dates are read from the view tags rather than their displayed text; initView sets both tags
	 * to empty strings before the first fill.
	 */
	private void readInputs(){
		String company = companyInput.getEditText().getText().toString();
		String position = positionInput.getEditText().getText().toString();
		String start = startTimeView.getTag().toString();
		String end = endTimeView.getTag().toString();
		String duties = dutiesEdit.getText().toString();
		
		currentExperience.EnterpriseName = company;
		currentExperience.PositionName = position;
		currentExperience.StartTime = start;
		currentExperience.EndTime = end;
		currentExperience.Duties = duties;
	}
	
	/**
	 * Checks run in order and stop at the first failure: company name, then position name, then
	 * dates, each failure showing a toast.
	 */
	private boolean validateInputs() {
		readInputs();

		boolean isOK = true;
		if (TextUtils.isEmpty(currentExperience.EnterpriseName)) {
			ToastView.showToastLong("请输入公司名称。");
			companyInput.getEditText().requestFocus();
			isOK = false;
		} else if (TextUtils.isEmpty(currentExperience.PositionName)) {
			ToastView.showToastLong("请输入职位名称。");
			positionInput.getEditText().requestFocus();
			isOK = false;
		} else if (!TextUtils.isEmpty(currentExperience.StartTime) && currentExperience.StartTime.compareTo(currentExperience.EndTime) >= 0) {
			ToastView.showToastShort("请输入正确的入职时间和离职时间。");
			isOK = false;
		}
		return isOK;
	}

	/**
	 * Always starts a new currentExperience, so beans saved earlier are not changed by later
	 * typing; passing null fills the form from that blank bean.
	 */
	public void showExperience(ResumeDetails_Result_WorkExperience p) {
		// new object to store current input values
		currentExperience = new ResumeDetails_Result_WorkExperience();
		if (p == null) {
			p = currentExperience;
		}

		companyInput.getEditText().setText(p.EnterpriseName);
		positionInput.getEditText().setText(p.PositionName);

		startTimeView.setText(DateFormatUtil.formatYearMonth(p.StartTime));
		startTimeView.setTag(DateFormatUtil.dotToDash(p.StartTime));

		endTimeView.setText(DateFormatUtil.formatYearMonth(p.EndTime));
		endTimeView.setTag(DateFormatUtil.dotToDash(p.EndTime));

		// Non-empty duties are parsed as HTML before display.
		if (!TextUtils.isEmpty(p.Duties)) {
			dutiesEdit.setText(Html.fromHtml(p.Duties));
		} else {
			dutiesEdit.setText(p.Duties);
		}
	}

	@Override
	public void initData() {
		resumePresenter = new ResumeRequest(this);
		dateDialog = new DateNewDialogUtil(this, null);
		dateDialog.mYearStart = 1970;
		dateDialog.mYearCurrent = 2000;
		dateDialog.mYearEnd = Calendar.getInstance().get(Calendar.YEAR);

		// Without a RESULTBEAN extra, oldExperience is null, so the form opens blank and saves are
		// appended.
		oldExperience = (ResumeDetails_Result_WorkExperience) getIntent().getSerializableExtra("RESULTBEAN");
		editType = getIntent().getIntExtra("resume_edit_type", -1);
		Logger.warn("wx", "work+mIndex=" + editType);
		// Whether RESULTBEAN2 is present decides whether saving goes through the server.
		resumeDetails = (ResumeDetails_Result) getIntent().getSerializableExtra("RESULTBEAN2");
		
		showExperience(oldExperience);
	}

	@Override
	public void initView() {
		super.initView();
		this.mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);

		updateHelper = new FilterListDialog(this);
		
		companyInput = (CommInputBox) findViewById(R.id.tvCompanyName);
		companyInput.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

		positionInput = (CommInputBox) findViewById(R.id.tvPosition);
		positionInput.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });

		startTimeView = (TextView) findViewById(R.id.tvWorkTimeStart);
		startTimeView.setTag("");
		startTimeView.setOnClickListener(this);
		
		endTimeView = (TextView) findViewById(R.id.tvWorkTimeEnd);
		endTimeView.setTag("");
		endTimeView.setOnClickListener(this);

		dutiesEdit = (EditText) findViewById(R.id.etJobDuty);
		
		findViewById(R.id.btnSaveAgain).setOnClickListener(this);
		findViewById(R.id.btnSaveFinish).setOnClickListener(this);
	}

	int lastClickId;
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Remembered so that onSuccess, which arrives later, knows whether to clear the form or
		// close.
		lastClickId = v.getId();
		switch (v.getId()) {
		case R.id.iBtnBack:
			finishWithResult();
			break;
		case R.id.btnSaveAgain: {
			if (!validateInputs()) {
				break;
			}
			saveExperience();
			// Without a resume, the form is cleared right away for another entry; with one,
			// clearing waits for the server's reply in onSuccess.
			if (resumeDetails == null) {
				showExperience(null);
			} else {
				resultPending = true;
				// request to update the resume with the new work experience
				resumePresenter.updateResume(resumeDetails);
			}
			break;
		}
		case R.id.btnSaveFinish: {
			if (!validateInputs()) {
				break;
			}
			saveExperience();
			if (resumeDetails == null) {
				finishWithResult();
			} else {
				resultPending = true;
				// request to update the resume with the new work experience
				resumePresenter.updateResume(resumeDetails);
			}
			break;
		}
		case R.id.tvWorkTimeStart: {
			dateDialog.showDate(startTimeView, 1);
			break;
		}
		case R.id.tvWorkTimeEnd: {
			dateDialog.showDate(endTimeView, 1);
			break;
		}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		savedState = savedInstanceState;
		setContentView(R.layout.hr_resume_add_worked_activity);

		// initView must run first, because initData's showExperience writes into the views it
		// looks up.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.warn("wx", "main的返回键onKeyDown()");
		// 4 is KeyEvent.KEYCODE_BACK; the result is set before the default back handling runs.
		if (4 == keyCode) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	public void onSuccess(RequestParams params, Object data) {
		super.onSuccess(params, data);
		// Only a successful boolean response acts; on failure the form and resultPending stay as
		// they were, so the user can retry.
		if (data instanceof CommResBeanBoolean) {
			CommResBeanBoolean resBoolean = (CommResBeanBoolean) data;
			if (resBoolean.isCodeSuccess()) {
				saved = true;
				if (lastClickId == R.id.btnSaveAgain) {
					showExperience(null);
				} else if (lastClickId == R.id.btnSaveFinish) {
					finishWithResult();
				}
			}
		}
	}
}
