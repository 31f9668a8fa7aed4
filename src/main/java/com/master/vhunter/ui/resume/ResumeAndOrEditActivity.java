/*
 * Form screen for entering or editing a candidate resume, driven by the "add_resume" mode extra.
 * onCreate binds the views in initView. loadIntent then picks the resume bean from saved state or
 * the launching intent, fills the form, and sets the title and visible controls for the mode. On
 * submit, collectInput copies the fields into the shared resume bean, validateInput stops at the
 * first missing or bad field, checkRemarkAndSave asks for confirmation when the remark is short,
 * and saveResume sends the request that matches the mode. onSuccess handles the reply by toasting,
 * broadcasting a list refresh and closing, or by moving on to RecommendPostaCommentActivity.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.DateUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.chat.bean.Msg_Content;
import com.master.vhunter.ui.job.JobLabelActivity;
import com.master.vhunter.ui.resume.bean.AddResumeRecommend;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.wheel.DateDialogUtil;

/**
 * 填写简历/修改简历
 */
@SuppressLint("NewApi")
public class ResumeAndOrEditActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private CommInputBox nameBox;//姓名
    private CommInputBox labelBox;//标签
    private CommInputBox positionBox;//现任职务
    private CommInputBox cityBox;//城市
    private CommInputBox ageBox;//年龄
    private CommInputBox educationBox;//学历
    private CommInputBox companyBox;//现在企业
    private CommInputBox mobileBox;//手机
    /**
     * Free-text remark whose content becomes ResumeText. It must reach 50 characters to save
     * without the confirmation dialog.
     */
    EditText resumeInfoEdit;
    CommInputBox workTimeBox;
    private ResumeRequest resumeService;
    private CheckBox autoCheckBox;

    private Button submitButton;
    private FilterListDialog optionSelector;
    /**
     * Shared bean that the form is filled from and collected into. collectInput reuses an existing
     * instance, so fields the form does not show, such as Sex, PositionID and PersonalNo, survive
     * a collect.
     */
    ResumeList_Result_Resumes resume;

    /**
     * Intent that the mode and extras are read from: the one passed to loadIntent, or getIntent()
     * when that is null. onSuccess also reuses it, extras included, to open
     * RecommendPostaCommentActivity.
     */
    private Intent launchIntent;
    private Msg_Content chatMessage;
    private DateDialogUtil dateDialog;
    private Bundle savedBundle;
    /**
     * The R.string.year text. collectInput appends it to WorkYears and fillForm strips it again,
     * so the work-time box holds only the number.
     */
    private String yearUnit;
    private TextView manView;
    private TextView womanView;

    /**
     * 添加类型，默认直接添加简历，2：修改简历
     */
    private int addMode;
    /**
     * Value of the "positionID" extra. It is copied into resume.PositionID at the end of
     * loadIntent when a bean exists.
     */
    private String positionId;

    /**
     * 简历验证提示弹窗
     */
    CommonDialog dialog;
    String text="";
    /**
     * 简历验证失败弹窗
     */
    private CommonDialog showMessageDialog(int msg) {
        // The dialog is built once and reused, and later calls only swap the message. Both remark
        // checks therefore share one instance and one SubmitDialogListener.
        if (dialog == null) {
            dialog = new CommonDialog(this);
            dialog.setBtnLeft(R.string.resume_go_back_perfect);
            dialog.setBtnRight(getString(R.string.resume_go_on_submit));
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setOnClickListener(new SubmitDialogListener(this));
        }
        dialog.setMessage(msg);
        return dialog;
    }

    /**
     * 如果验证成功保存简历
     */
    private void submitIfValid() {
        // validateInput runs collectInput first, so the resume.ResumeText read next is the current
        // editor text.
        if (validateInput()) {
            checkRemarkAndSave(resume.ResumeText);
        }
    }

    /**
     * 检查评语长度，如果足够的话就保存简历
     */
    private void checkRemarkAndSave(String remark) {
        // Empty and short remarks do not block saving outright: the dialog's buttons let the user
        // go back or continue submitting, handled by SubmitDialogListener. Example: a 49-character
        // remark shows remark50, while 50 characters save directly.
        if (TextUtils.isEmpty(remark)) {
            showMessageDialog(R.string.remarkNull).show();
        } else if (remark.length() < 50) {
            showMessageDialog(R.string.remark50).show();
        } else {
            saveResume();
        }
    }

    /**
     * 从UI获取输入
     */
    private void collectInput() {
        String name = nameBox.getEditText().getText().toString();
        String position = positionBox.getEditText().getText().toString();
        String companyName = companyBox.getEditText().getText().toString();
        String workTime = workTimeBox.getEditText().getText().toString();
        String mobile = mobileBox.getEditText().getText().toString();
        String areaText = cityBox.getTextViewCenter().getText().toString();
        String resume_info = resumeInfoEdit.getEditableText().toString();
        String age = ageBox.getEditText().getText().toString();
        // The bean is created only when missing, so collecting into an existing resume keeps the
        // fields the form does not own.
        if (resume == null) {
            resume = new ResumeList_Result_Resumes();
        }
        resume.Name = name;
        resume.Tags = labelBox.getTextViewCenter().getText().toString();
        
        // Pickers keep the code in the view tag and the label in its text. With no tag both are
        // set to null, which validateInput reports as missing even if some text is shown.
        if (educationBox.getTextViewCenter().getTag() != null) {
            resume.Education = educationBox.getTextViewCenter().getTag().toString();
            resume.EducationText = educationBox.getTextViewCenter().getText().toString();
        } else {
            resume.Education = null;
            resume.EducationText = null;
        }
        
        if (cityBox.getTextViewCenter().getTag() != null) {
            resume.Area = cityBox.getTextViewCenter().getTag().toString();
            resume.AreaText = areaText;
        } else {
            resume.Area = null;
            resume.AreaText = null;
        }
        resume.CurPosition = position;
        resume.CurCompanyName = companyName;
        // Age is stored as typed. setDateText derives DateText from the parsed number, and a blank
        // age clears both fields.
        if (TextUtils.isEmpty(age)) {
            resume.DateText = "";
            resume.Age = "";
        } else {
            resume.Age = age;
            resume.setDateText(Integer.valueOf(age));
        }
        // A blank or "0" work time leaves WorkYears empty. Otherwise the unit is appended, so "3"
        // becomes "3" followed by the year string.
        if (TextUtils.isEmpty(workTime) || workTime.equals("0")) {
            resume.WorkYears = "";
        } else {
            resume.WorkYears = workTime + yearUnit;
        }
        resume.ResumeText = resume_info;
        // WorkTime is the value validateInput checks, and it comes from DateUtil.formatYearsAgo on
        // the parsed number. A "0" is still passed to formatYearsAgo even though WorkYears was
        // cleared, and a decimal such as "2.5" is parsed as a float.
        if (!TextUtils.isEmpty(workTime)) {
            resume.WorkTime = DateUtil.formatYearsAgo(Float.parseFloat(workTime));
        } else {
            resume.WorkTime = "";
        }
        resume.MPhone = mobile;
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        collectInput();
        // Checks run in form order and stop at the first failure, which gets a long toast. Typed
        // fields also take focus, while the education and city pickers do not.
        boolean result = false;
        if (TextUtils.isEmpty(resume.Name)) {
            ToastView.showToastLong(R.string.nameNull);
            nameBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(resume.Education)) {
            ToastView.showToastLong(R.string.educationNull);
        } else if (TextUtils.isEmpty(resume.Area)) {
            ToastView.showToastLong(R.string.cityNull);
        } else if (TextUtils.isEmpty(resume.CurPosition)) {
            ToastView.showToastLong(R.string.currentpositionNull);
            positionBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(resume.CurCompanyName)) {
            ToastView.showToastLong(R.string.currentEnterpriseNull);
            companyBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(resume.WorkTime)) {
            ToastView.showToastLong(R.string.workTimeNull);
            workTimeBox.getEditText().requestFocus();
        } else if (TextUtils.isEmpty(resume.Age) || resume.Age.startsWith("0") || resume.Age.length() > 2) {
            ageBox.getEditText().requestFocus();
            ToastView.showToastLong(R.string.ageNull);
        } else if (Integer.valueOf(resume.Age) < 18) {
            ToastView.showToastLong(R.string.ageNonage);
        } else if (!TextValidator.checkPhone(resume.MPhone) || TextUtils.isEmpty(resume.MPhone)) {
            ToastView.showToastLong(R.string.photoError);
            mobileBox.getEditText().requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 直接保存简历
     */
    final void saveResume() {
        // Modes 1, 3 and 5 send requestResumeInterview and mode 2 sends requestResumeBrief. Mode 4
        // or any other value sends nothing.
        switch (addMode) {
            case 1:
                resumeService.requestResumeInterview(resume);
                break;
            case 2:
                resumeService.requestResumeBrief(resume);
                break;
            case 3:
                resumeService.requestResumeInterview(resume);
                break;
            case 5:
                resumeService.requestResumeInterview(resume);
                break;
            default:
                break;
        }

    }

    /**
     * Must run after initView, since it uses ageBox, manView and the title bar. Passing null falls
     * back to getIntent().
     */
    public void loadIntent(Intent intent) {
        if (intent == null) {
            launchIntent = getIntent();
        } else {
            launchIntent = intent;
        }
        resumeService = new ResumeRequest(this);
        // The date dialog is tied to the age box's center text view, and the tvAge click opens it.
        dateDialog = new DateDialogUtil(this, ageBox.getTextViewCenter());
        yearUnit = getResources().getString(R.string.year);
        Logger.warn("wx", "savedInstanceState" + savedBundle);
        // Saved state wins over the intent, so after recreation the bean collected in
        // onSaveInstanceState is restored instead of the one passed in.
        if (savedBundle != null) {
            resume = (ResumeList_Result_Resumes) savedBundle.getSerializable("RESULTBEAN");
            Logger.warn("wx", "savedInstanceState=mSearchJobList=mSearchJobList" + resume);
        } else {
            resume = (ResumeList_Result_Resumes) launchIntent.getSerializableExtra("RESULTBEAN");
        }
        chatMessage = (Msg_Content) launchIntent.getSerializableExtra("chat_send");
        // Mode defaults to 1 when the extra is absent. Mode 1 adds a resume, 2 and 5 edit one with
        // the auto-recommend box hidden, 3 uses the recommend title, and 4 only shows details with
        // the checkbox and submit button hidden.
        addMode = launchIntent.getIntExtra("add_resume", 1);
        positionId = launchIntent.getStringExtra("positionID");
        switch (addMode) {
            case 1:
                fillForm(resume);
                // On a fresh start male is preselected, overriding whatever fillForm showed from
                // the intent bean. SexText is not set here.
                if (savedBundle == null) {
                    manView.setSelected(true);
                    resume.Sex = 1;
                }
                mLayoutTitle.getTitleNameTv().setText(R.string.addResume);
                mLayoutTitle.getBtnTitleRight().setText(R.string.resume_right);
                mLayoutTitle.getBtnTitleRight().setVisibility(View.VISIBLE);
                break;
            case 2:
            case 5:
                fillForm(resume);
                /** 不允许 修改时更改简历自动推荐状态 */
                autoCheckBox.setVisibility(View.GONE);
                mLayoutTitle.getTitleNameTv().setText(R.string.modifyResumes);
                break;
            // Like mode 1: the form is refilled from saved state, or starts empty with male chosen.
            case 3:
                fillForm(resume);
                if (savedBundle == null) {
                    manView.setSelected(true);
                    resume.Sex = 1;
                }
                mLayoutTitle.getTitleNameTv().setText(R.string.resume_state_recommen);
                break;
            case 4:
                // Mode 4 skips fillForm, so the fields keep their layout state.
                autoCheckBox.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                mLayoutTitle.getTitleNameTv().setText(R.string.resume_details_title);
                break;
            default:
                break;
        }
        // resume can still be null here only in mode 4 or an unknown mode, because fillForm
        // creates one in the other modes.
        if (resume != null) {
            resume.PositionID = positionId;
        }
    }

    /**
     * 填充表单
     */
    public void fillForm(ResumeList_Result_Resumes resume) {
        // A null bean leaves the form as laid out and installs an empty one in the field, so later
        // code can write into this.resume.
        if (resume == null) {
            this.resume = new ResumeList_Result_Resumes();
        } else {
            educationBox.getTextViewCenter().setTag(resume.Education);
            educationBox.getTextViewCenter().setText(resume.EducationText);
            ageBox.getEditText().setText(resume.gtAge());
            mobileBox.getEditText().setText(resume.MPhone);
            companyBox.getEditText().setText(resume.CurCompanyName);
            positionBox.getEditText().setText(resume.CurPosition);
            nameBox.getEditText().setText(resume.Name);
            // Strips the unit appended by collectInput so the box shows just the number; this also
            // rewrites the bean's WorkYears. replaceAll treats yearUnit as a regular expression.
            if (!TextUtils.isEmpty(resume.WorkYears) && resume.WorkYears.contains(yearUnit)) {
                resume.WorkYears = resume.WorkYears.replaceAll(yearUnit, "");
            }

            // Sex 1 selects man, 2 selects woman, and any other value clears both.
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
            cityBox.getTextViewCenter().setText(resume.AreaText);
            cityBox.getTextViewCenter().setTag(resume.Area);
            // Stored text is shown in the editor as plain text.
            if (!TextUtils.isEmpty(resume.ResumeText)) {
                resumeInfoEdit.setText(resume.ResumeText);
            }
            workTimeBox.getEditText().setText(resume.WorkYears);
        }

    }

    @Override
    public void initView() {
        super.initView();

        optionSelector = new FilterListDialog(this);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        nameBox = (CommInputBox) findViewById(R.id.etName);
        // Name, position and company each get a CodeInputWatcher built with 25, and the mobile box
        // gets one built with 11.
        nameBox.getEditText().addTextChangedListener(new CodeInputWatcher(25, nameBox.getEditText()));

        labelBox = (CommInputBox) findViewById(R.id.boxLabel);
        labelBox.setOnClickListener(this);

        
        positionBox = (CommInputBox) findViewById(R.id.etCurrentposition);
        positionBox.getEditText().addTextChangedListener(new CodeInputWatcher(25, positionBox.getEditText()));
        companyBox = (CommInputBox) findViewById(R.id.etCurrentEnterprise);
        companyBox.getEditText().addTextChangedListener(new CodeInputWatcher(25, companyBox.getEditText()));
        mobileBox = (CommInputBox) findViewById(R.id.etMobile);
        educationBox = (CommInputBox) findViewById(R.id.tvEducation);
        educationBox.setOnClickListener(this);
        cityBox = (CommInputBox) findViewById(R.id.tvCity);
        cityBox.setOnClickListener(this);
        ageBox = (CommInputBox) findViewById(R.id.tvAge);
        // DigitsKeyListener(false, false) lets the keyboard enter only unsigned whole numbers.
        ageBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
        resumeInfoEdit = (EditText) findViewById(R.id.etResumeInfo);
        // 电话号码键值
        mobileBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
        mobileBox.getEditText().addTextChangedListener(new CodeInputWatcher(11, mobileBox.getEditText()));

        autoCheckBox = (CheckBox) findViewById(R.id.cbAuto);
        manView = (TextView) findViewById(R.id.tvMan);
        womanView = (TextView) findViewById(R.id.tvWoman);
        findViewById(R.id.layoutMan).setOnClickListener(this);
        findViewById(R.id.layoutWoman).setOnClickListener(this);
        workTimeBox = (CommInputBox) findViewById(R.id.etWorkTime);
        // Work time also accepts a decimal point, so values like 2.5 reach Float.parseFloat in
        // collectInput.
        workTimeBox.getEditText().setKeyListener(new DigitsKeyListener(false, true));
        workTimeBox.getEditText().addTextChangedListener(new WorkTimeTextWatcher(this));

        submitButton = (Button) findViewById(R.id.btnAdd);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 11:
                if (data != null) {
                    // Request 11 is the city picker. "k" is the label and is kept only if
                    // non-empty, while "v" always replaces the tag, so a missing "v" clears the
                    // city code and validation then reports the city as missing.
                    if (!TextUtils.isEmpty(data.getStringExtra("k"))) {
                        cityBox.getTextViewCenter().setText(data.getStringExtra("k"));
                    }
                    cityBox.getTextViewCenter().setTag(data.getStringExtra("v"));
                }
                break;
            case 16:
                if (data != null) {
                    // Request 16 is the label picker. Its text feeds resume.Tags on the next
                    // collect.
                    labelBox.getTextViewCenter().setText(data.getStringExtra("label"));
                    ScreenUtil.hideKeyboard(this);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        
            case R.id.btnTitleRight:
                Intent intent = new Intent();
                intent.setClass(this, ResumeAddOtherActivity.class);
                startActivity(intent);
                break;
            case R.id.btnAdd:
                submitIfValid();
                break;
            case R.id.tvCity:
                // The city picker allows one choice plus a no-limit option. Its reply arrives in
                // onActivityResult with request code 11.
                Intent mIntent = new Intent(this, LocationCityMoreActivity.class);
                mIntent.putExtra("maxNum", 1);
                mIntent.putExtra("isShowNoLimit", true);
                startActivityForResult(mIntent, 11);
                break;
            case R.id.tvAge:
                dateDialog.showDate();
                break;
            case R.id.tvEducation:
                optionSelector.showByTitleRes(R.string.education, 11, educationBox.getTextViewCenter(), false, 0);
                break;
            case R.id.layoutMan:
                // Sex buttons write straight into resume and keep the two views mutually
                // exclusive.
                resume.Sex = 1;
                resume.SexText = getString(R.string.resume_sex_man);
                manView.setSelected(true);
                womanView.setSelected(false);
                break;
            case R.id.layoutWoman:
                resume.SexText = getString(R.string.resume_sex_woman);
                resume.Sex = 2;
                manView.setSelected(false);
                womanView.setSelected(true);
                break;
            case R.id.boxLabel:
                // The reply comes back with request code 16.
                Intent mIntent1 = new Intent(this, JobLabelActivity.class);
                mIntent1.putExtra("type", 1);
                startActivityForResult(mIntent1, 16);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before loadIntent, which reads it to prefer saved state. initView must run before
        // loadIntent because loadIntent touches the bound views.
        savedBundle = savedInstanceState;
        setContentView(R.layout.resume_details_edit_activity);
        initView();
        loadIntent((Intent) null);
    }

    @Override
    public void onError(RequestParams requestParams, Object error) {
        super.onError(requestParams, error);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds the layout, rebinds views, then reloads with the new intent. savedBundle is
        // kept from onCreate, so if it was set the bean still comes from saved state while the
        // mode and other extras come from the new intent.
        setContentView(R.layout.resume_details_edit_activity);
        initView();
        loadIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Collects the live form first so the saved bean matches the screen. loadIntent reads it
        // back under the same key.
        collectInput();
        outState.putSerializable("RESULTBEAN", resume);
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        // Each successful boolean reply ends the screen, and a failed code leaves it open.
        if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean resResultBeanBoolean = (CommResBeanBoolean) result;
            Intent intent = new Intent();
            if (resResultBeanBoolean.isCodeSuccess()) {
                if (addMode == 1) {
                    ToastView.showToastLong(R.string.addSuccess);
                } else if (addMode == 2) {
                    ToastView.showToastLong(R.string.updateSuccess);
                    // Mode 2 returns the edited bean to the caller, with mCompanyInfo, mUserinfo
                    // and Age cleared before it is put in the result.
                    resume.mCompanyInfo = null;
                    resume.mUserinfo = null;
                    resume.Age = null;
                    intent.putExtra("RESULTBEAN", resume);
                } else if (addMode == 3) {
                    // Mode 3 reuses the launch intent, with its original extras, to open
                    // RecommendPostaCommentActivity, adding the PersonalNo from the reply.
                    Intent new_intent = launchIntent;
                    resume.PersonalNo = resResultBeanBoolean.Result;
                    new_intent.setClass(this, RecommendPostaCommentActivity.class);
                    new_intent.putExtra("new_job_info", getIntent().getBooleanExtra("new_job_info", false));
                    new_intent.putExtra("RESULTBEAN", resume);
                    startActivity(new_intent);
                }
                // The same intent serves as the activity result and as the "resher_resume_list"
                // broadcast. Its "add_resume" extra and action are added after setResult.
                setResult(RESULT_OK, intent);
                intent.putExtra("add_resume", 1);
                intent.setAction("resher_resume_list");
                sendBroadcast(intent);
                // A second broadcast, "pay_all_success", is sent on every successful save whatever
                // the mode.
                sendBroadcast(new Intent().setAction("pay_all_success"));
                finish();
            }

        } else if (result instanceof AddResumeRecommend) {
            AddResumeRecommend recommend = (AddResumeRecommend) result;
            // A recommend reply with a Result copies its IDs into the bean and moves on to
            // RecommendPostaCommentActivity. A null Result leaves the screen open.
            if (recommend.Result != null) {
                resume.RecommendID = recommend.Result.RecommendID;
                resume.PersonalNo = recommend.Result.PersonalNo;
                Intent new_intent = launchIntent;
                new_intent.setClass(this, RecommendPostaCommentActivity.class);
                new_intent.putExtra("RESULTBEAN", resume);
                startActivity(new_intent);
                finish();
            }
        }

    }
}
