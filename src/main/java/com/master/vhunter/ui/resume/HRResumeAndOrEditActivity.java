/*
 * Builds, fills and submits the form for adding or editing a candidate's basic resume: name,
 * contact details, sex, status, age, education, work start, city, job intention, and lists of work
 * and education experiences. onCreate inflates the layout, then initView binds the widgets and
 * click listeners, then initData reads the mode and the incoming ResumeDetails_Result and, in edit
 * mode, copies it into the widgets through fillForm. Picker fields keep display text in their
 * center TextView and a code in its tag; pickers and child activities write these back through
 * onClick and onActivityResult. submit runs validateForm, which calls collectForm to copy the
 * widgets into the shared resumeDetails bean, then sends a save or update through ResumeRequest;
 * onSuccess routes the reply by mode.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.JobLabelActivity;
import com.master.vhunter.ui.qrcode.QrCodeCaptureActivity;
import com.master.vhunter.ui.resume.adapter.ResumeExperienceAdapter;
import com.master.vhunter.ui.resume.bean.AddResumeRecommend;
import com.master.vhunter.ui.resume.bean.HRAddResume_Job;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_Edu;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_WorkExperience;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.ui.update.PostCategoryDialog;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.DateFormatUtil;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.wheel.DateNewDialogUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * "人选"基本信息增加/编辑
 */
@SuppressLint("NewApi")
public class HRResumeAndOrEditActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 在电脑上添加/编辑"人选"的入口 */
    private View addResumeToPcLayout;

    /** 姓名 */
    private CommInputBox nameBox;

    /** email */
    private CommInputBox emailBox;

    /** 手机号 */
    private CommInputBox mobileBox;

    /** 当前状态 */
    private CommInputBox stateBox;

    /** 年龄 */
    private CommInputBox ageBox;

    /** 学历 */
    private CommInputBox educationBox;

    /** 工作年限 */
    private CommInputBox workTimeBox;

    /** 所在城市 */
    private CommInputBox cityBox;

    /** 性别 */
    private TextView manView, womanView;

    /** 显示求职意向 */
    private TextView intentionText;

    /** 操作条目 */
    private FilterListDialog filterDialog;

    /** 提交按钮 */
    private Button addButton;

    private Bundle savedState;

    /** "人选"基本信息 */
    public ResumeDetails_Result resumeDetails;

    /**
     * Job-intention position picker; its center view's tag carries the position codes that
     * collectForm copies into JobIntension.PositionCodes.
     */
    private CommInputBox positionBox;

    /**
     * Job-intention trade picker; text and tag map to JobIntension.TradeTexts and TradeCodes.
     */
    private CommInputBox tradeBox;

    /**
     * Job-intention city field; it is filled from the LocationCityMoreActivity result whose
     * request code is this view's id.
     */
    private CommInputBox intentionCityBox;

    /**
     * Job-intention monthly salary picker; the tag holds the salary code and the text holds the
     * label.
     */
    private CommInputBox salaryBox;

    /**
     * Year picker for the work start field; initData sets its year bounds before it is first
     * shown.
     */
    private DateNewDialogUtil dateDialog;

    private TextView addResumeToPcText;

    /**
     * Sends save and update requests for this activity; replies come back through onSuccess and
     * onError.
     */
    private ResumeRequest resumeRequest;

    /**
     * Mode read from the "resume_from_type" extra, -1 when absent. 3 hides the PC entry and takes
     * the recommendation path, 10 means edit, 333 updates and also takes the recommendation path,
     * and 1 changes the QR scan type.
     */
    int fromType;

    /**
     * Experience lists; their adapters are created in fillForm, or on the first returned list in
     * onActivityResult when fillForm did not run.
     */
    NoScrollListView workedListView, eduListView;

    /**
     * Two mutually exclusive areas toggled by showIntention: the add-intention entry when there is
     * no intention, the summary when there is one.
     */
    View addIntentionView, intentionInfoView;

    /** 工作经历适配器 */
    ResumeExperienceAdapter workAdapter;

    /** 教育经历适配器 */
    ResumeExperienceAdapter eduAdapter;

    /**
     * Created lazily on the first position click and reused afterwards, so later clicks keep the
     * same target view and title.
     */
    PostCategoryDialog positionDialog;

    /**
     * Must run after initView, because it uses views such as addResumeToPcLayout and calls
     * onClick, which updates manView and womanView. The mode and the bean both come from the
     * activity's own intent; the intent parameter is not read.
     */
    public void initData(Intent intent) {
        fromType = this.getIntent().getIntExtra("resume_from_type", -1);
        resumeRequest = new ResumeRequest(this);
        dateDialog = new DateNewDialogUtil(this, null);
        // The year picker spans 1970 to the current calendar year, with mYearCurrent set to 2000.
        dateDialog.mYearStart = 1970;
        dateDialog.mYearCurrent = 2000;
        dateDialog.mYearEnd = Calendar.getInstance().get(Calendar.YEAR);
        resumeDetails = (ResumeDetails_Result) this.getIntent().getSerializableExtra("RESULTBEAN");// 获取传过来的值
        // With no bean passed in, a new one is created and sex defaults to male by running the
        // same click handler the male option uses, so the bean and the selected view stay in step.
        if (null == resumeDetails) {
            resumeDetails = new ResumeDetails_Result();
            onClick(findViewById(R.id.layoutMan));
        }
        // Only modes 3 and 10 change the screen here; in any other mode the layout defaults stay
        // and the form is not filled from the bean.
        if (fromType == 3) {// 人选基本信息增加
            addResumeToPcLayout.setVisibility(View.GONE);
        } else if (fromType == 10) {// 人选基本信息编辑
            mLayoutTitle.getTitleNameTv().setText("\u7f16\u8f91\u7b80\u5386");
            addResumeToPcText.setText("\u5728\u7535\u8111\u4e0a\u7f16\u8f91\u4eba\u9009");
            fillForm(resumeDetails);
        }
    }

    /**
     * Binds every field of the layout and routes all clicks to this activity's onClick. It runs
     * before initData, so no bean data is shown yet.
     */
    @Override
    public void initView() {
        super.initView();
        filterDialog = new FilterListDialog(this);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        nameBox = (CommInputBox) findViewById(R.id.etName);
        // CodeInputWatcher receives 25 as its length argument for the name field; the mobile field
        // below receives 11.
        nameBox.getEditText().addTextChangedListener(new CodeInputWatcher(25, nameBox.getEditText()));

        addResumeToPcLayout = (View) findViewById(R.id.layoutAddResumeToPC);
        workedListView = (NoScrollListView) findViewById(R.id.vLvWorded);
        eduListView = (NoScrollListView) findViewById(R.id.vLvEdued);

        stateBox = (CommInputBox) findViewById(R.id.tvState);
        stateBox.setOnClickListener(this);
        emailBox = (CommInputBox) findViewById(R.id.etEmail);
        emailBox.setOnClickListener(this);
        ageBox = (CommInputBox) findViewById(R.id.tvAge);
        ageBox.setOnClickListener(this);
        educationBox = (CommInputBox) findViewById(R.id.tvEducation);
        educationBox.setOnClickListener(this);
        workTimeBox = (CommInputBox) findViewById(R.id.tvWorkExpe);
        // The work start tag starts as an empty string because collectForm and hasUnsavedContent
        // call getTag().toString() on it without a null check, and a null tag would throw
        // NullPointerException.
        workTimeBox.getTextViewCenter().setTag("");
        workTimeBox.setOnClickListener(this);
        cityBox = (CommInputBox) findViewById(R.id.tvCity);
        cityBox.setOnClickListener(this);
        mobileBox = (CommInputBox) findViewById(R.id.etMobile);
        // DigitsKeyListener(false, false) accepts digits only, with no sign and no decimal point,
        // so the mobile field takes plain digit strings.
        mobileBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
        mobileBox.getEditText().addTextChangedListener(new CodeInputWatcher(11, mobileBox.getEditText()));
        intentionText = (TextView) findViewById(R.id.tvShowIntention);
        manView = (TextView) findViewById(R.id.tvMan);
        womanView = (TextView) findViewById(R.id.tvWoman);
        addResumeToPcText = (TextView) findViewById(R.id.tvAddResumeToPC);
        findViewById(R.id.layoutMan).setOnClickListener(this);
        findViewById(R.id.layoutWoman).setOnClickListener(this);

        addIntentionView = findViewById(R.id.layoutAddIntention);
        addIntentionView.setOnClickListener(this);
        intentionInfoView = findViewById(R.id.layoutIntentionInfo);
        intentionInfoView.setOnClickListener(this);

        findViewById(R.id.layoutAddWorked).setOnClickListener(this);
        findViewById(R.id.layoutAddEdu).setOnClickListener(this);
        findViewById(R.id.tvUpateIntention).setOnClickListener(this);
        addResumeToPcLayout.setOnClickListener(this);

        positionBox = (CommInputBox) findViewById(R.id.tvPosition);
        positionBox.setOnClickListener(this);
        tradeBox = (CommInputBox) findViewById(R.id.tvTrade);
        tradeBox.setOnClickListener(this);
        intentionCityBox = (CommInputBox) findViewById(R.id.tvIntentionCity);
        intentionCityBox.setOnClickListener(this);
        salaryBox = (CommInputBox) findViewById(R.id.tvSalaryType);
        salaryBox.setOnClickListener(this);
        addButton = (Button) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);
    }

    /**
     * Stores the intention on the current bean and switches the visible area. A null job shows the
     * add entry and clears the summary text; otherwise the summary shows job.PositionTexts.
     */
    private void showIntention(HRAddResume_Job job) {
        resumeDetails.JobIntension = job;
        if (null == job) {
            addIntentionView.setVisibility(View.VISIBLE);
            intentionInfoView.setVisibility(View.GONE);
            intentionText.setText(null);
        } else {
            addIntentionView.setVisibility(View.GONE);
            intentionInfoView.setVisibility(View.VISIBLE);
            intentionText.setText(job.PositionTexts);
        }
    }

    /**
     * 填充表单
     * 
     * @param resumeDetails
     */
    private void fillForm(ResumeDetails_Result resumeDetails) {
        // Copies the bean into the widgets and replaces this.resumeDetails with the argument. Each
        // picker gets its label as text and its code as tag, which is the pair collectForm later
        // reads back.
        this.resumeDetails = resumeDetails;
        // Sex code 1 selects the male view, 2 selects the female view, and any other value, such
        // as 0 for an unset field, selects neither.
        if (resumeDetails.Sex == 1) {
            manView.setSelected(true);
            womanView.setSelected(false);
        } else if (resumeDetails.Sex == 2) {
            manView.setSelected(false);
            womanView.setSelected(true);
        } else {
            manView.setSelected(false);
            womanView.setSelected(false);
        }
        this.resumeDetails.Sex = resumeDetails.Sex;
        nameBox.getEditText().setText(resumeDetails.Name);
        stateBox.getTextViewCenter().setText(resumeDetails.WorkStatusText);
        stateBox.getTextViewCenter().setTag(resumeDetails.WorkStatus);
        educationBox.getTextViewCenter().setText(resumeDetails.EducationText);
        educationBox.getTextViewCenter().setTag(resumeDetails.Education);
        // Age is shown through the oldYear format string, while the tag keeps the raw age, because
        // collectForm parses the tag with Integer.valueOf.
        ageBox.getTextViewCenter().setText(TextUtils.isEmpty(resumeDetails.Age) ? "" : String.format(getString(R.string.oldYear), resumeDetails.Age));
        ageBox.getTextViewCenter().setTag(resumeDetails.Age);
        emailBox.getEditText().setText(this.resumeDetails.email);
        // Work start shows the year from DateFormatUtil.formatYear, while the tag keeps the raw
        // value; a null StartWorkTime becomes "" so the tag is never null.
        workTimeBox.getTextViewCenter().setText(DateFormatUtil.formatYear(resumeDetails.StartWorkTime));
        workTimeBox.getTextViewCenter().setTag(resumeDetails.StartWorkTime == null ? "" : resumeDetails.StartWorkTime);
        cityBox.getTextViewCenter().setText(resumeDetails.AreaText);
        cityBox.getTextViewCenter().setTag(resumeDetails.Area);
        mobileBox.getEditText().setText(this.resumeDetails.MPhone);
        // Each empty intention label is replaced in the bean itself with a fixed text before
        // display, so these defaults stay in the bean and may be sent on the next submit.
        if (null != resumeDetails.JobIntension) {
            if (TextUtils.isEmpty(resumeDetails.JobIntension.PositionTexts)) {
                resumeDetails.JobIntension.PositionTexts = "\u4e0d\u9650";
            }
            if (TextUtils.isEmpty(resumeDetails.JobIntension.TradeTexts)) {
                resumeDetails.JobIntension.TradeTexts = "\u4e0d\u9650";
            }
            if (TextUtils.isEmpty(resumeDetails.JobIntension.AreaTexts)) {
                resumeDetails.JobIntension.AreaTexts = "\u4e0d\u9650";
            }
            if (TextUtils.isEmpty(resumeDetails.JobIntension.MonthlySalaryText)) {
                resumeDetails.JobIntension.MonthlySalaryText = "\u4e0d\u9650";
            }
            positionBox.getTextViewCenter().setText(resumeDetails.JobIntension.PositionTexts);
            positionBox.getTextViewCenter().setTag(resumeDetails.JobIntension.PositionCodes);
            tradeBox.getTextViewCenter().setText(resumeDetails.JobIntension.TradeTexts);
            tradeBox.getTextViewCenter().setTag(resumeDetails.JobIntension.TradeCodes);
            intentionCityBox.getTextViewCenter().setText(resumeDetails.JobIntension.AreaTexts);
            intentionCityBox.getTextViewCenter().setTag(resumeDetails.JobIntension.AreaCodes);
            salaryBox.getTextViewCenter().setText(resumeDetails.JobIntension.MonthlySalaryText);
            salaryBox.getTextViewCenter().setTag(resumeDetails.JobIntension.MonthlySalary);
        }
        // Both adapters are rebuilt on every call and bound to the bean's own experience lists, so
        // later edits through the adapters change those lists.
        eduAdapter = new ResumeExperienceAdapter(this);
        eduAdapter.setEducations(resumeDetails.EducationExperiences);
        eduListView.setAdapter(eduAdapter);
        workAdapter = new ResumeExperienceAdapter(this);
        workAdapter.setWorkExperiences(resumeDetails.WorkExperiences);
        workedListView.setAdapter(workAdapter);
    }

    /**
     * 收集表单元素
     */
    private void collectForm() {
        // Reads every widget before any bean field changes. workTime comes from the work start tag
        // rather than the text, so it is the raw date value, not the formatted year.
        String name = nameBox.getEditText().getText().toString(), workStatus = stateBox.getTextViewCenter().getText().toString(), education = educationBox.getTextViewCenter()
                .getText().toString(), age = ageBox.getTextViewCenter().getText().toString(), userBirthday = emailBox.getEditText().getText().toString(), workTime = workTimeBox
                .getTextViewCenter().getTag().toString(), AreaText = cityBox.getTextViewCenter().getText().toString(), mobile = mobileBox.getEditText().getText().toString();
        // Guards against a null bean so collectForm can run even if initData never assigned one.
        if (null == resumeDetails) {
            resumeDetails = new ResumeDetails_Result();
        }
        resumeDetails.Name = name.trim();
        resumeDetails.email = userBirthday;
        resumeDetails.MPhone = mobile;
        // For status, education and age, the visible text decides whether a value is present and
        // the tag supplies the code. Empty text clears both code and label to null.
        if (!TextUtils.isEmpty(workStatus)) {
            resumeDetails.WorkStatus = stateBox.getTextViewCenter().getTag().toString();
            resumeDetails.WorkStatusText = workStatus;
        } else {
            resumeDetails.WorkStatus = null;
            resumeDetails.WorkStatusText = null;
        }

        if (!TextUtils.isEmpty(education)) {
            resumeDetails.Education = educationBox.getTextViewCenter().getTag().toString();
            resumeDetails.EducationText = education;
        } else {
            resumeDetails.Education = null;
            resumeDetails.EducationText = null;
        }
        // The age tag is parsed with Integer.valueOf and passed to setDateText; a tag that is not
        // numeric would throw NumberFormatException here. An empty age clears both Birthday and
        // Age.
        if (!TextUtils.isEmpty(age)) {
            resumeDetails.Age = ageBox.getTextViewCenter().getTag().toString();
            resumeDetails.setDateText(Integer.valueOf(resumeDetails.Age));
        } else {
            resumeDetails.Birthday = null;
            resumeDetails.Age = null;
        }
        // WorkYears is derived from the raw start value with DateFormatUtil.formatYear, the same
        // call fillForm uses for display, so the text and the stored years match.
        if (!TextUtils.isEmpty(workTime)) {
            resumeDetails.StartWorkTime = workTime;
            resumeDetails.WorkYears = DateFormatUtil.formatYear(workTime);
        } else {
            resumeDetails.StartWorkTime = null;
            resumeDetails.WorkYears = null;
        }
        // Unlike the fields above, the city's presence is decided by its tag, not its text. A tag
        // set to null by a picker result clears both Area and AreaText.
        if (cityBox.getTextViewCenter().getTag() != null) {
            resumeDetails.Area = cityBox.getTextViewCenter().getTag().toString();
            resumeDetails.AreaText = AreaText;
        } else {
            resumeDetails.Area = null;
            resumeDetails.AreaText = null;
        }
        String positionText = positionBox.getTextViewCenter().getText().toString(), tradeText = tradeBox.getTextViewCenter().getText().toString(), salaryText = salaryBox.getTextViewCenter().getText().toString();
        // After this point JobIntension is never null, even when the user set no intention, so
        // every saved bean carries an intention object.
        if (null == resumeDetails.JobIntension) {
            resumeDetails.JobIntension = new HRAddResume_Job();
        }
        // Intention fields without a tag are stored as empty strings, not null, unlike the basic
        // fields above.
        if (intentionCityBox.getTextViewCenter().getTag() != null) {
            resumeDetails.JobIntension.AreaCodes = intentionCityBox.getTextViewCenter().getTag().toString();
            resumeDetails.JobIntension.AreaTexts = intentionCityBox.getTextViewCenter().getText().toString();
        } else {
            resumeDetails.JobIntension.AreaCodes = "";
            resumeDetails.JobIntension.AreaTexts = "";
        }
        if (positionBox.getTextViewCenter().getTag() == null) {
            resumeDetails.JobIntension.PositionCodes = "";
            resumeDetails.JobIntension.PositionTexts = "";
        } else {
            resumeDetails.JobIntension.PositionTexts = positionText;
            resumeDetails.JobIntension.PositionCodes = positionBox.getTextViewCenter().getTag().toString();
        }
        if (tradeBox.getTextViewCenter().getTag() == null) {
            resumeDetails.JobIntension.TradeCodes = "";
            resumeDetails.JobIntension.TradeTexts = "";
        } else {
            resumeDetails.JobIntension.TradeTexts = tradeText;
            resumeDetails.JobIntension.TradeCodes = tradeBox.getTextViewCenter().getTag().toString();
        }
        if (salaryBox.getTextViewCenter().getTag() == null) {
            resumeDetails.JobIntension.MonthlySalaryText = "";
            resumeDetails.JobIntension.MonthlySalary = "";
        } else {
            resumeDetails.JobIntension.MonthlySalaryText = salaryText;
            resumeDetails.JobIntension.MonthlySalary = salaryBox.getTextViewCenter().getTag().toString();
        }
        // The adapters are null in add mode until the first list comes back from a child activity;
        // in that case the bean's lists are left unchanged.
        if (null != workAdapter) {
            resumeDetails.WorkExperiences = workAdapter.getWorkExperiences();
        }
        if (null != eduAdapter) {
            resumeDetails.EducationExperiences = eduAdapter.getEducations();
        }
    }

    /**
     * super.onClick runs first for every click, then the view id picks the action. Picker dialogs
     * write their choice straight into the center TextView passed to them.
     */
    @Override
    public void onClick(View v_) {
        super.onClick(v_);
        switch (v_.getId()) {

            case R.id.tvTrade:// 行业
                // The trade filter allows an "unlimited" choice and at most 3 selections,
                // preselected from the current text; 4 is the category id passed as is.
                filterDialog.setUnlimited(true);
                filterDialog.setMaxAndSelected(3, tradeBox.getTextViewCenter().getText().toString());
                filterDialog.showFilter(tradeBox.getTextViewLeft().getText().toString(), 4, tradeBox.getTextViewCenter(), false, 0);
                break;
            // The title back button goes through the same unsaved-content check as the hardware
            // back key.
            case R.id.iBtnBack:
                confirmExit();
                break;
            case R.id.tvPosition:// 职位
                // The position dialog receives the target view and title only once, at creation.
                if (positionDialog == null) {
                    positionDialog = new PostCategoryDialog(this, 3, positionBox.getTextViewCenter(), positionBox.getTextViewLeft().getText().toString());
                }
                positionDialog.setUnlimited(true);
                positionDialog.show();
                break;
            case R.id.btnAdd:
                submit();
                break;
            case R.id.tvState:// 当前状态
                filterDialog.showFilter(stateBox.getTextViewLeft().getText().toString(), 23, stateBox.getTextViewCenter(), false, 0);
                break;

            // Opens the city picker with one allowed choice and the current text and code for
            // preselection. Request code 11 must match the case in onActivityResult.
            case R.id.tvCity: {// 所在城市
                Intent intent = new Intent(this, LocationCityMoreActivity.class);
                intent.putExtra("maxNum", 1);
                intent.putExtra("isShowNoLimit", true);
                intent.putExtra("text", cityBox.getTextViewCenter().getText().toString());
                if (cityBox.getTextViewCenter().getTag() != null) {
                    intent.putExtra("code", cityBox.getTextViewCenter().getTag().toString());
                }
                intent.putExtra("title", cityBox.getTextViewLeft().getText().toString());
                startActivityForResult(intent, 11);
                Logger.verbose("wx", "case R.id.tvCity:case R.id.tvCity:case R.id.tvCity:");
            }
                break;

            case R.id.tvSalaryType:// 意向月薪
                filterDialog.setUnlimited(true);
                filterDialog.showFilter(salaryBox.getTextViewLeft().getText().toString(), 222, salaryBox.getTextViewCenter(), false, 8);
                break;
            // Reuses this activity's own intent, so its extras carry over to the scan screen. The
            // type sent is 3 for mode 3, 2 for mode 1, and otherwise 5 together with the
            // candidate's PersonalNo.
            case R.id.layoutAddResumeToPC: {// 未增加前，服务号上添加"人选"，增加后编辑简历
                Intent intent = getIntent();
                intent.setClass(this, QrCodeCaptureActivity.class);
                if (fromType == 3) {
                    intent.putExtra("type", 3);
                } else if (fromType == 1) {
                    intent.putExtra("type", 2);
                } else {
                    intent.putExtra("type", 5);
                    intent.putExtra("positionID", resumeDetails.PersonalNo);
                }
                this.startActivityForResult(intent, 16);
            }
                break;
            case R.id.tvAge:// 年龄
                filterDialog.showByTitleRes(R.string.titleAge, 101, ageBox.getTextViewCenter(), false, 8);
                break;
            // The date dialog writes the chosen value into the work start center view.
            case R.id.tvWorkExpe:
                dateDialog.showDate(workTimeBox.getTextViewCenter(), 0);

                break;
            case R.id.tvEducation:// 学历
                filterDialog.showByTitleRes(R.string.education, 11, educationBox.getTextViewCenter(), false, 0);
                break;
            // The request code is this view's id, which onActivityResult uses to tell this city
            // result apart from the one under code 11.
            case R.id.tvIntentionCity: {
                Intent intent = new Intent(this, LocationCityMoreActivity.class);
                intent.putExtra("maxNum", 1);
                startActivityForResult(intent, R.id.tvIntentionCity);
            }
                break;
            // Both entries open the intention editor with the current JobIntension, which may be
            // null in add mode. The result comes back under the layoutAddIntention request code.
            case R.id.layoutAddIntention:
            case R.id.tvUpateIntention: {
                Intent intent = new Intent(this, HRResumeAddIntentionActivity.class);
                intent.putExtra("RESULTBEAN", resumeDetails.JobIntension);
                startActivityForResult(intent, R.id.layoutAddIntention);
            }
                break;
            // Opens the work experience editor with resume_edit_type 1; the returned item or list
            // is merged into workAdapter in onActivityResult.
            case R.id.layoutAddWorked: {
                Intent intent = new Intent(this, HRResumeAddWorkedActivity.class);
                intent.putExtra("resume_edit_type", 1);
                startActivityForResult(intent, R.id.layoutAddWorked);
            }
                break;
            case R.id.layoutAddEdu: {
                Intent intent = new Intent(this, HRResumeAddEduActivity.class);
                intent.putExtra("resume_edit_type", 1);
                startActivityForResult(intent, R.id.layoutAddEdu);
            }
                break;
            // Sex is stored as both a code and a label, so collectForm does not need to read it
            // from the views.
            case R.id.layoutMan:
                resumeDetails.Sex = 1;
                resumeDetails.SexText = getString(R.string.resume_sex_man);
                manView.setSelected(true);
                womanView.setSelected(false);
                break;
            case R.id.layoutWoman:
                resumeDetails.SexText = getString(R.string.resume_sex_woman);
                resumeDetails.Sex = 2;
                manView.setSelected(false);
                womanView.setSelected(true);
                break;
            // This label screen uses request code 16, the same code as the QR scan entry, and
            // onActivityResult has no case for 16.
            case R.id.boxLabel: {
                Intent intent = new Intent(this, JobLabelActivity.class);
                intent.putExtra("type", 1);
                this.startActivityForResult(intent, 16);
            }
                break;
            default:
                break;
        }
    }

    /**
     * 退出确定对话框
     */
    private void confirmExit() {
        // The dialog appears only when at least one field holds content; an empty form closes at
        // once. Button handling lives in ResumeEditDialogListener.
        if (hasUnsavedContent()) {
            // 防止出现当前状态全部为空却提示保存
            CommDialogBlue dg = new CommDialogBlue(HRResumeAndOrEditActivity.this);
            dg.setMessage("\u653e\u5f03\u6b63\u5728\u7f16\u8f91\u7684\u5185\u5bb9\uff1f");
            dg.setMsgGravity(Gravity.CENTER);
            dg.setBtnLeft(R.string.sure);
            dg.setBtnRight(R.string.cancel);
            dg.setOnClickListener(new ResumeEditDialogListener(this, dg));
            dg.show();
        } else {
            finish();
        }
    }

    /**
     * 处理保存结果
     * 
     * @param result
     */
    private void handleSaveResult(CommResBeanBoolean result) {
        // The resume completeness percentage is taken as the first number in the server's
        // ErrorDesc. For example, a description containing 85 shows the dialog with 85, one
        // containing 100 closes the screen, and one without a number does nothing.
        String newJW = TextValidator.extractFirstNumber(result.ErrorDesc);
        if (!TextUtils.isEmpty(newJW)) {
            if (Integer.valueOf(newJW) == 100) {// 简历完善度"100%"直接退出
                finish();
            } else {// 提示完善或者发布
                CommDialogBlue dialog = new CommDialogBlue(this);
                // The extracted number is inserted into an HTML message, and Html.fromHtml turns
                // it into styled text for the dialog.
                dialog.setMessage(Html.fromHtml("\u4fdd\u5b58\u6210\u529f\uff01<br>\u7b80\u5386\u5b8c\u5584\u5ea6\uff1a<font color='#fe946d' size='24'>" + newJW + "\uff05</font>"));
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setBtnLeft(R.string.talent_hunter_detail_to_perfect2);
                dialog.setBtnRight(R.string.cancel);
                // ResumeSaveDialogListener receives the server result, so its buttons can act on
                // the saved resume.
                dialog.setOnClickListener(new ResumeSaveDialogListener(this, result, dialog));
                dialog.show();
            }
        }
    }

    /**
     * 处理保存简历到服务器之后的推荐结果
     * 
     * @param result
     */
    private void handleRecommendResult(CommResBeanBoolean result) {
        // Completeness comes from ErrorDesc in the same way as in handleSaveResult. A value of 70
        // or more, since the test is > 69, opens the recommendation letter with result.Result as
        // ResumeID; 69 or less shows a dialog. No number means no action.
        String newJW = TextValidator.extractFirstNumber(result.ErrorDesc);
        if (!TextUtils.isEmpty(newJW)) {// 提示完善或者推荐
            if (Integer.valueOf(newJW) > 69) {
                Intent intent = this.getIntent();
                intent.setClass(this, HRRecommendLetterActivity.class);
                intent.putExtra("ResumeID", result.Result);
                // Request code 99 ties this to onActivityResult, which closes this screen when the
                // letter screen returns RESULT_OK.
                startActivityForResult(intent, 99);
            } else {
                CommDialogBlue dialog = new CommDialogBlue(this);
                dialog.setMessage(Html.fromHtml("\u7b80\u5386\u5b8c\u5584\u5ea6\u4e3a<font color='#fe946d' size='24'>" + newJW + "\uff05</font><br>\u4f4e\u4e8e70\uff05\u7684\u7b80\u5386\u4e0d\u80fd\u63a8\u8350"));
                dialog.setMsgGravity(Gravity.CENTER);
                dialog.setBtnLeft(R.string.talent_hunter_detail_to_perfect2);
                dialog.setBtnRight(R.string.cancel);
                dialog.setOnClickListener(new ResumeSaveAltDialogListener(this, result, dialog));
                dialog.show();
            }
        }
    }

    /**
     * The body is empty and does not call super, so no instance state is written from here.
     */
    protected void onSaveInstanceState(android.os.Bundle outState) {

    };

    /**
     * Only RESULT_OK results are handled, and each case reads extras from data without a null
     * check.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11: {// 所在城市
                    // City text is replaced only when the returned "k" is non-empty, but the tag
                    // is always overwritten with "v". A result without "v" therefore sets the tag
                    // to null, which collectForm treats as no city.
                    if (!TextUtils.isEmpty(data.getStringExtra("k"))) {
                        cityBox.getTextViewCenter().setText(data.getStringExtra("k"));
                    }
                    cityBox.getTextViewCenter().setTag(data.getStringExtra("v"));
                }
                    break;
                // Returning with RESULT_OK from the recommendation letter started in
                // handleRecommendResult closes this screen as well.
                case 99:
                    this.finish();
                    break;
                case R.id.tvIntentionCity: {// 意向城市
                    if (!TextUtils.isEmpty(data.getStringExtra("k"))) {
                        intentionCityBox.getTextViewCenter().setText(data.getStringExtra("k"));
                    }
                    intentionCityBox.getTextViewCenter().setTag(data.getStringExtra("v"));
                }
                    break;
                case R.id.layoutAddIntention: {// 增加求职意向
                    // If the editor returns a full bean under RESULTBEAN2, it replaces
                    // this.resumeDetails first, and showIntention then sets the intention on that
                    // new bean.
                    HRAddResume_Job job = (HRAddResume_Job) data.getSerializableExtra("RESULTBEAN");
                    ResumeDetails_Result resumeDetails = (ResumeDetails_Result) data.getSerializableExtra("RESULTBEAN2");
                    if (null != resumeDetails) {
                        this.resumeDetails = resumeDetails;
                    }
                    this.showIntention(job);
                }
                    break;
                case R.id.layoutAddWorked: {// 增加工作经历
                    // A single RESULTBEAN is an edited item that replaces the entry at its own
                    // position index. RESULTBEAN_LIST holds new items to append.
                    Object obj = data.getSerializableExtra("RESULTBEAN");
                    Logger.info("wx", "_WorkExperienceObject=" + obj);
                    Object obj2 = data.getSerializableExtra("RESULTBEAN_LIST");
                    if (null != obj) {
                        ResumeDetails_Result_WorkExperience _WorkExperience = (ResumeDetails_Result_WorkExperience) obj;
                        // This path calls workAdapter directly, so it assumes an adapter and an
                        // entry at that position already exist.
                        workAdapter.getWorkExperiences().set(_WorkExperience.position, _WorkExperience);
                        Logger.info("wx", "_WorkExperience=" + _WorkExperience.EnterpriseName);
                    }
                    if (null != obj2) {
                        ArrayList<ResumeDetails_Result_WorkExperience> _WorkExperienceList = (ArrayList<ResumeDetails_Result_WorkExperience>) obj2;
                        Logger.info("wx", "_WorkExperienceList.size()" + _WorkExperienceList.size());
                        // The first list creates the adapter and binds it to the view, which draws
                        // it. The break leaves the case early and skips the notify below.
                        if (null == workAdapter) {
                            workAdapter = new ResumeExperienceAdapter(this);
                            workAdapter.setWorkExperiences(_WorkExperienceList);
                            workedListView.setAdapter(workAdapter);
                            break;
                        } else {
                            workAdapter.getWorkExperiences().addAll(_WorkExperienceList);
                        }
                    }
                    // Refreshes the list after an in-place replace or an append so the
                    // NoScrollListView shows the changed data.
                    if (null != workAdapter) workAdapter.notifyDataSetChanged();
                }
                    break;
                case R.id.layoutAddEdu: {// 增加教育经历
                    Object obj = data.getSerializableExtra("RESULTBEAN");
                    Logger.info("wx", "_EduObject=" + obj);
                    Object obj2 = data.getSerializableExtra("RESULTBEAN_LIST");
                    if (null != obj) {
                        ResumeDetails_Result_Edu _Edu = (ResumeDetails_Result_Edu) obj;
                        // Mirrors the work case: an edited education item replaces the entry at
                        // its position in eduAdapter's list.
                        eduAdapter.getEducations().set(_Edu.position, _Edu);
                        Logger.info("wx", "_Edu=" + _Edu.SchoolName);
                    }
                    if (null != obj2) {
                        ArrayList<ResumeDetails_Result_Edu> _EduList = (ArrayList<ResumeDetails_Result_Edu>) obj2;
                        Logger.info("wx", "_EduList.size()" + _EduList.size());
                        // Same first-list path as work experiences: create, bind and break without
                        // notify.
                        if (null == eduAdapter) {
                            eduAdapter = new ResumeExperienceAdapter(this);
                            eduAdapter.setEducations(_EduList);
                            eduListView.setAdapter(eduAdapter);
                            break;
                        } else {
                            eduAdapter.getEducations().addAll(_EduList);
                        }
                    }
                    if (null != eduAdapter) eduAdapter.notifyDataSetChanged();
                }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The order matters: the layout must exist before initView finds views, and initView must bind
     * them before initData fills or toggles them.
     */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setContentView(R.layout.hr_resume_details_edit_activity);
        initView();
        initData(null);
    };

    @Override
    public void onError(RequestParams requestParams, Object responseObj) {
        super.onError(requestParams, responseObj);
    };

    /**
     * Two reply types arrive here: CommResBeanBoolean from save or update, and AddResumeRecommend
     * from a recommendation request.
     */
    @Override
    public void onSuccess(RequestParams requestParams, Object responseObj) {
        super.onSuccess(requestParams, responseObj);
        if (responseObj instanceof CommResBeanBoolean) {// 保存简历返回
            CommResBeanBoolean result = (CommResBeanBoolean) responseObj;
            if (result.isCodeSuccess()) {
                // Modes 3 and 333 take the recommendation path; every other mode shows the save
                // result and then sends two broadcasts.
                if (fromType == 3 || fromType == 333) {// 推荐人选或者保存推荐到服务器
                    handleRecommendResult(result);
                } else {// 人选信息的增加或者编辑
                    handleSaveResult(result);
                    // 如果是编辑简历页面，那么在编辑简历保存成功后发送广播返回简历列表并刷新简历列表；
                    Intent broadcast = new Intent();
                    broadcast.setAction("resher_resume_list");
                    this.sendBroadcast(broadcast);

                    broadcast = new Intent();
                    broadcast.setAction("pay_all_success");
                    this.sendBroadcast(broadcast);
                }
            }
        } else if (responseObj instanceof AddResumeRecommend) {// 保存简历后推荐
            AddResumeRecommend recommend = (AddResumeRecommend) responseObj;
            // A non-null Result forwards the current bean to RecommendPostaCommentActivity,
            // reusing this activity's intent and its extras, and then closes this screen.
            if (null != recommend.Result) {
                Intent intent = this.getIntent();
                intent.setClass(this, RecommendPostaCommentActivity.class);
                intent.putExtra("RESULTBEAN", resumeDetails);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * 检查是否有填写的内容未被保存
     * 
     * @return {@code true}如果存在未被保存的内容;否则{@code false}
     */
    private boolean hasUnsavedContent() {

        // Returns true as soon as any field has text, any experience list is non-empty, or the
        // work start tag is non-empty; the order of the checks does not change the result. The
        // work start check relies on the tag being non-null, which initView and fillForm ensure.
        boolean hasSaved = false;
        if (!TextUtils.isEmpty(nameBox.getEditText().getText())) hasSaved = true;
        else if (!TextUtils.isEmpty(ageBox.getTextViewCenter().getText())) hasSaved = true;
        else if (!TextUtils.isEmpty(mobileBox.getEditText().getText())) hasSaved = true;
        else if (!TextUtils.isEmpty(emailBox.getEditText().getText())) hasSaved = true;
        else if (!TextUtils.isEmpty(stateBox.getTextViewCenter().getText())) hasSaved = true;
        else if (!TextUtils.isEmpty(workTimeBox.getTextViewCenter().getTag().toString())) hasSaved = true;
        else if (!TextUtils.isEmpty(cityBox.getTextViewCenter().getText())) hasSaved = true;
        else if (!TextUtils.isEmpty(positionBox.getTextViewCenter().getText())) hasSaved = true;
        else if (!TextUtils.isEmpty(tradeBox.getTextViewCenter().getText())) hasSaved = true;
        else if (!TextUtils.isEmpty(intentionCityBox.getTextViewCenter().getText())) hasSaved = true;
        else if (!TextUtils.isEmpty(salaryBox.getTextViewCenter().getText())) hasSaved = true;
        else if (eduAdapter != null && !CollectionUtil.isListEmpty(eduAdapter.getEducations())) hasSaved = true;
        else if (workAdapter != null && !CollectionUtil.isListEmpty(workAdapter.getWorkExperiences())) hasSaved = true;
        else if (!TextUtils.isEmpty(educationBox.getTextViewCenter().getText())) hasSaved = true;

        return hasSaved;
    }

    /**
     * 验证表单，此方法调用 {@link #collectForm()}
     */
    private boolean validateForm() {

        // collectForm runs first, so the checks read the bean, not the widgets. Checks stop at the
        // first failure: name, then mobile, then email format if an email was given, then status,
        // education and work start. Age, city and intention are optional.
        boolean validate = false;
        collectForm();
        if (TextUtils.isEmpty(resumeDetails.Name)) {// 姓名
            ToastView.showToastLong(R.string.nameNull);
            nameBox.getEditText().requestFocus();
        } else if (!TextValidator.checkPhone(resumeDetails.MPhone) || TextUtils.isEmpty(resumeDetails.MPhone)) {// 电话
            ToastView.showToastLong(R.string.photoError);
            mobileBox.getEditText().requestFocus();
        } else if (!TextUtils.isEmpty(resumeDetails.email) && !TextValidator.checkEmail(resumeDetails.email)) {// email
            emailBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(resumeDetails.WorkStatusText)) {
            ToastView.showToastLong(R.string.workstatusNull);
        } else if (TextUtils.isEmpty(resumeDetails.EducationText)) {
            ToastView.showToastLong(R.string.educationNull);
        } else if (TextUtils.isEmpty(resumeDetails.StartWorkTime)) {
            ToastView.showToastLong(R.string.workTimeNull2);
        } else {
            validate = true;
        }
        return validate;
    }

    /** 进行保存或者更新操作 */
    private void submit() {
        // Modes 10 and 333 send an update; every other mode, including -1, sends a new save. Both
        // replies reach onSuccess.
        if (validateForm()) {
            if (fromType != 10 && fromType != 333) {// 保存简历/人选
                resumeRequest.saveResumeInfo(resumeDetails);
            } else {// 更新简历/人选
                resumeRequest.updateResume(resumeDetails);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.warn("wx", "main\u7684\u8fd4\u56de\u952eonKeyDown()");
        // The back key runs confirmExit, and the event is then still passed to super.onKeyDown.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
        }
        return super.onKeyDown(keyCode, event);
    }

}
