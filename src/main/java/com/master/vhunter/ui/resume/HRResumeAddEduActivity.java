/*
 * Lets the user add or edit one education entry of a resume and return it, along with the entry
 * list, to the calling screen. initData reads the entry, the resume and the edit type from the
 * starting Intent, and loadEdu fills the inputs. On either save button, validateInput copies the
 * inputs into currentEdu and applyEdu puts it into the list. Without a resume, the form then
 * resets or the activity finishes at once. With a resume, the whole resume is sent with
 * updateResume, and onSuccess does the reset or finish only after the server reports success.
 * clickedViewId, submitted and saved carry state from the click to that later reply.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_Edu;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.bean.MutlipeValueBean_Result;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.util.DateFormatUtil;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.wheel.DateNewDialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NewApi")
public class HRResumeAddEduActivity extends BaseActivity {
	/**
	 * Resume passed in under RESULTBEAN2; when non-null, saves go to the server and its
	 * EducationExperiences list is edited in place.
	 */
	private ResumeDetails_Result resumeDetails;
	private CommInputBox schoolInput;
	private CommInputBox educationInput;
	private CommInputBox majorInput;
	private CommInputBox enterTimeInput;
	private CommInputBox finishTimeInput;
	View saveAgainButton;

	/**
	 * Kept only so initData can log it.
	 */
	private Bundle savedState;
	private FilterListDialog selectorHelper;
	private DateNewDialogUtil dateDialog;
	private ResumeRequest resumeSaver;
	/**
	 * Set just before updateResume; finishWithResult returns the resume only when this is true,
	 * and otherwise finishes without setting any result.
	 */
	private boolean submitted = false;
	/**
	 * Id of the last clicked view, read in onSuccess to decide between resetting the form and
	 * finishing once the server replies.
	 */
	int clickedViewId;

	/**
	 * 编辑类型：1 新建，2 修改
	 */
	private int editType;
	/**
	 * Built lazily by getEduList and can be the resume's own list, so changes made here also
	 * change resumeDetails.
	 */
	private ArrayList<ResumeDetails_Result_Edu> eduList;
	/** 当前编辑的教育经历 */
	private ResumeDetails_Result_Edu currentEdu;
	/** 之前编辑的教育经历 */
	private ResumeDetails_Result_Edu oldEdu;

	/**
	 * Set after a successful server save and in applyEdu's create branch; once true, applyEdu
	 * appends currentEdu instead of reusing oldEdu's position.
	 */
	boolean saved = false;

	/**
	 * Any editType other than 1 or 2, including the -1 that initData uses when the caller passed
	 * none, leaves the list unchanged.
	 */
	private void applyEdu() {
		switch (editType) {
		case 1:
			// 只有新建状态，锁定前后状态保持一致。
			if (oldEdu == null || saved) {// 没有先前的对象
				// The contains check stops the same object being added twice when save is pressed
				// again before loadEdu replaces currentEdu, for example while a server reply is
				// pending.
				if (!getEduList().contains(currentEdu))
					getEduList().add(currentEdu);// 添加到后面
			} else {// 有先前的对象
				// Takes over the old entry's position and makes currentEdu the entry returned
				// under RESULTBEAN, without touching the list; saved is set so the next save
				// appends.
				currentEdu.position = oldEdu.position;
				oldEdu = currentEdu;
				saved = true;
			}
			break;
		case 2:
			if (oldEdu == null || saved) {// 没有先前的对象
				if (!getEduList().contains(currentEdu))
					getEduList().add(currentEdu);// 添加到后面
			} else {// 有先前的对象
				currentEdu.position = oldEdu.position;
				oldEdu = currentEdu;
				// position is used as a list index here, so it must point inside eduList.
				getEduList().set(currentEdu.position, currentEdu);// 在原位置设置
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Puts oldEdu and the list into the starting Intent and finishes. Without a resume the result
	 * is RESULT_OK; with a resume that was never submitted, the activity finishes without setting
	 * a result.
	 */
	private void finishWithResult() {
		Intent intent = getIntent();
		Logger.warn("wx", "mEduOld==" + oldEdu);
		if (oldEdu != null) {
			intent.putExtra("RESULTBEAN", oldEdu);
		}
		// A null or empty list is left out of the result.
		if (!CollectionUtil.isListEmpty(eduList)) {
			Logger.warn("wx", "mEduList.size()==" + eduList.size());
			intent.putExtra("RESULTBEAN_LIST", eduList);
		}

		if (resumeDetails != null) {
			if (submitted) {
				intent.putExtra("RESULTBEAN2",
						resumeDetails);
			} else { // 如果没有提交，就不返回Intent数据
				finish();
				return;
			}
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Reuses the resume's list when it has entries. Otherwise it creates a new list and, for an
	 * existing resume, attaches it as EducationExperiences, so entries added here are part of the
	 * resume that updateResume sends.
	 */
	private List<ResumeDetails_Result_Edu> getEduList() {
		if (eduList == null) {
			if (resumeDetails != null) {// 如果不是新建的，就保存到之前的对象
				if (!CollectionUtil.isListEmpty(resumeDetails.EducationExperiences)) {
					eduList = resumeDetails.EducationExperiences;
				}
				if (eduList == null) {
					eduList = new ArrayList<ResumeDetails_Result_Edu>();
					resumeDetails.EducationExperiences = eduList;
				}
			} else {
				// 为空：新建的,自己创建对象
				eduList = new ArrayList<ResumeDetails_Result_Edu>();
			}
		}

		return eduList;
	}

	/**
	 * Codes and dates come from the view tags set by the pickers, while the shown text is kept
	 * only as EducationText. The finish-time tag is read with toString and no null check, so that
	 * tag must be non-null; initView seeds it with an empty string.
	 */
	private void collectInput() {
		String school = schoolInput.getEditText().getText().toString();
		String education = educationInput.getTextViewCenter().getText()
				.toString();
		String major = majorInput.getEditText().getText().toString();
		String fullUpTimeTag=finishTimeInput.getTextViewCenter().getTag().toString();

		currentEdu.SchoolName = school;
		// The level depends on the shown text: when the text is empty, both fields are cleared
		// even if a tag is still set.
		if (TextUtils.isEmpty(education)) {
			currentEdu.EducationLevel = null;
			currentEdu.EducationText=null;
		} else {
			currentEdu.EducationLevel = educationInput.getTextViewCenter()
					.getTag().toString();
			currentEdu.EducationText=education;
		}
		currentEdu.SpecialityName = major;

		Object enterTimeTag = enterTimeInput.getTextViewCenter().getTag();
		currentEdu.StartTime = enterTimeTag == null ? null : enterTimeTag.toString();

		// 空时间字段设为null
		if(TextUtils.isEmpty(currentEdu.StartTime)) {
			currentEdu.StartTime = null;
		}
	
		currentEdu.EndTime=fullUpTimeTag;

		// 空时间字段设为null
		if (TextUtils.isEmpty(currentEdu.EndTime)) {
			currentEdu.EndTime = null;
		}
	}

	/**
	 * collectInput runs first, so currentEdu holds the typed values even when validation fails.
	 * Only the school name is required; without it a toast is shown, focus moves to that field and
	 * nothing is saved.
	 */
	private boolean validateInput() {
		collectInput();

		if (TextUtils.isEmpty(currentEdu.SchoolName)) {
			ToastView.showToastLong("\u8bf7\u8f93\u5165\u5b66\u6821\u540d\u79f0\u3002");
			schoolInput.getEditText().requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * 参数为null就是添加
	 * 
	 * @param e
	 */
	public void loadEdu(ResumeDetails_Result_Edu e) {
		// currentEdu is always a fresh object. For an edit, the passed entry is only displayed and
		// is never modified. For an add, the first Education option whose Value contains the fixed
		// text is preselected.
		ResumeDetails_Result_Edu edu = null;
		currentEdu = new ResumeDetails_Result_Edu();
		if (e == null) {// 添加
			edu = currentEdu;
			MutlipeValueBean_Result mb = FilterDictionary
					.loadFilterBean(this);// 得到学历
			if (mb != null && !CollectionUtil.isListEmpty(mb.Education))
				for (BaseTextValueBean bean : mb.Education)
					if (bean.Value.contains("\u672c\u79d1")) {// 默认选择本科
						currentEdu.EducationLevel = bean.Key;
						currentEdu.EducationText=bean.Value;
						break;
					}
		} else {// 编辑
			edu = e;
		}

		schoolInput.getEditText().setText(edu.SchoolName);
		educationInput.getTextViewCenter().setText(edu.EducationText);
		educationInput.getTextViewCenter().setTag(edu.EducationLevel);
		
		majorInput.getEditText().setText(edu.SpecialityName);
		// Tags hold the values that collectInput saves, and the visible text is formatted
		// separately with formatYear.
		enterTimeInput.getTextViewCenter().setTag(DateFormatUtil.dotToDash(edu.StartTime));
		enterTimeInput.getTextViewCenter().setText(DateFormatUtil.formatYear(edu.StartTime));
		finishTimeInput.getTextViewCenter().setTag(DateFormatUtil.dotToDash(edu.EndTime));
		finishTimeInput.getTextViewCenter().setText(DateFormatUtil.formatYear(edu.EndTime));
		
	}

	/**
	 * Must run after initView, because loadEdu writes into the views that initView finds; onCreate
	 * keeps that order.
	 */
	@Override
	public void initData() {
		resumeSaver = new ResumeRequest(HRResumeAddEduActivity.this);
		dateDialog = new DateNewDialogUtil(this, null);
		// The date picker offers years from 1970 up to the current year.
		dateDialog.mYearStart = 1970;
		dateDialog.mYearCurrent = 2000;//默认显示年份
		dateDialog.mYearEnd = Calendar.getInstance().get(Calendar.YEAR);//结束年份是当前年份
		
		
		Logger.warn("wx", "savedInstanceState" + savedState);

		oldEdu = (ResumeDetails_Result_Edu) getIntent().getSerializableExtra(
				"RESULTBEAN");
		resumeDetails = (ResumeDetails_Result) getIntent()
				.getSerializableExtra("RESULTBEAN2");
		// Defaults to -1 when the caller passes no type, in which case applyEdu does nothing.
		editType = getIntent().getIntExtra("resume_edit_type", -1);

		Logger.warn("wx", "edu+mIndex=" + editType);
		loadEdu(oldEdu);
	}

	@Override
	public void initView() {
		super.initView();

		selectorHelper = new FilterListDialog(HRResumeAddEduActivity.this);

		mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);

		schoolInput = (CommInputBox) findViewById(R.id.tvSchool);
		// Limits input to 50 characters for the school and 40 for the major.
		schoolInput.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(50) });

		educationInput = (CommInputBox) findViewById(R.id.tvEdu);
		educationInput.setOnClickListener(this);

		majorInput = (CommInputBox) findViewById(R.id.tvMajor);
		majorInput.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(40) });

		enterTimeInput = (CommInputBox) findViewById(R.id.tvEnterTime);
		enterTimeInput.setOnClickListener(this);

		finishTimeInput = (CommInputBox) findViewById(R.id.tvFinishTime);
		// Seeds the tag so collectInput can call toString on it before any date is picked.
		finishTimeInput.getTextViewCenter().setTag("");
		finishTimeInput.setOnClickListener(this);
		
		saveAgainButton = findViewById(R.id.btnSaveAgain);
		saveAgainButton.setOnClickListener(this);
		findViewById(R.id.btnSaveFinish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		clickedViewId = v.getId();
		switch (v.getId()) {
		case R.id.iBtnBack:
			finishWithResult();
			break;

		case R.id.tvEdu:
			selectorHelper.showFilter(educationInput.getTextViewLeft()
					.getText().toString(), 3,
					educationInput.getTextViewCenter(), false, 0);
			break;
		case R.id.tvEnterTime:
			dateDialog.showDate(enterTimeInput.getTextViewCenter(), 0);
			break;
		case R.id.tvFinishTime:
			dateDialog.showDate(finishTimeInput.getTextViewCenter(), 0);
			break;
		case R.id.btnSaveAgain:
			if (validateInput()) {
				applyEdu();

				// Without a resume the entry exists only in the local list, so the form clears at
				// once for the next entry; with a resume, the reset waits for onSuccess.
				if (resumeDetails == null) {
					loadEdu(null);
				} else {
					submitted = true;
					resumeSaver.updateResume(resumeDetails);
				}
			}

			break;
		case R.id.btnSaveFinish:
			if (validateInput()) {
				applyEdu();

				// With a resume, finishing waits for the server reply in onSuccess.
				if (resumeDetails == null) {
					finishWithResult();
				} else {
					submitted = true;
					resumeSaver.updateResume(resumeDetails);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.savedState = savedInstanceState;

		setContentView(R.layout.hr_resume_add_edu_activity);

		initView();

		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.warn("wx", "main\u7684\u8fd4\u56de\u952eonKeyDown()");
		// 按下的如果是BACK
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// The Back key returns the result through finishWithResult before the default key
			// handling runs.
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
		super.onSuccess(params, result);

		// Only a successful boolean response acts; on failure the form keeps its values so the
		// user can save again.
		if (result instanceof CommResBeanBoolean) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				saved = true;//标记为已经保存
				if (clickedViewId == R.id.btnSaveAgain) {
					loadEdu(null);
				} else if (clickedViewId == R.id.btnSaveFinish) {
					finishWithResult();
				}
			}
		}
	}
}
