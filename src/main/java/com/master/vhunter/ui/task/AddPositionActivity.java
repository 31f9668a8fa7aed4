/*
 * Collects the fields of a job position and either publishes a new one or updates an existing one
 * through JobRequests. onCreate runs initView first, which reads the launching intent so that
 * isAddPosition and jobItem are known before the views are set up. It then attaches the click
 * listeners and pre-fills the form from the passed job. Each picker box keeps its display text in
 * its centre TextView and its code in that view's tag, and submitPosition reads both back,
 * validates them in a fixed order and sends the request. A successful request, or an OK result
 * from the full import screen, ends in finishWithRefresh.
 */
package com.master.vhunter.ui.task;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.base.library.net.RequestParams;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.intojob.IntoJobActivity;
import com.master.vhunter.ui.intojob.bean.IntoJobDetails;
import com.master.vhunter.ui.job.IntoJobNameActivity;
import com.master.vhunter.ui.job.bean.EditJobResult;
import com.master.vhunter.ui.job.bean.JobPublicUpdateBean;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UmengUtil;
import com.master.vhunter.view.CommInputBox;

public class AddPositionActivity extends BaseActivity {

    /**
     * True when creating a new position and false when editing the job passed in. It defaults to
     * true when the intent lacks the extra, and it decides the title, whether the reward box shows
     * and which request submitPosition sends.
     */
    private boolean isAddPosition;
    /**
     * Set during submitPosition in edit mode when any field differs from jobItem; if it stays
     * false, no update request is sent.
     */
    boolean isModified;
    int status = 0;
    /**
     * Reused request body; submitPosition overwrites its fields on each attempt that passes
     * validation.
     */
    private JobPublicUpdateBean updateBean;

    private LinearLayout intoLayout;
    private Button closeButton;
    private LinearLayout intoJobLayout;
    private LinearLayout intoJobDesLayout;
    private EditText positionNameEdit;
    private EditText positionDesEdit;
    private CommInputBox educationBox;
    private CommInputBox workExpBox;
    private CommInputBox salaryBox;
    private CommInputBox rewardBox;
    EditText rewardEdit;
    private CommInputBox areaBox;
    private Button nextButton;
    /**
     * Shared picker dialog for salary, work experience and education. submitPosition reads each
     * choice's code from the tag of the box's centre TextView, the same place where fillFromJob
     * and the import result store it.
     */
    private FilterListDialog optionPicker;
    private LocationCityBean noLimitArea;
    private Intent launchIntent;
    private SearchJobList_Item jobItem;
    private Intent intent;
    private JobRequests jobPublisher;

    private String positionName;
    private String positionRemark;

    private String employerNo;
    private String employerName;
    private String employerProperty;
    private String employerTrade;
    private String employerRemark;
    private String positionId;
    /**
     * Area code sent as the work place. It is set from the job, from the imported details or from
     * the city picker's "v" extra, while the box itself only shows the text.
     */
    private String workPlace;
    private String educationCode;
    private String workExpCode;
    private String salaryCode;
    private String category;
    /**
     * Reward as typed; it is only read in add mode.
     */
    private String rewardText;

    /**读取传递的数据*/
    private void readIntentExtras() {
        // This must run before any view is configured, because initView branches on isAddPosition.
        // Without a "job" extra, only the company number comes from the intent, so positionId and
        // the employer name, trade, property and remark stay null.
        isAddPosition = intent.getBooleanExtra("is_add_position", true);
        jobItem = (SearchJobList_Item) intent.getSerializableExtra("job");
        if (jobItem == null) {
            employerNo = intent.getStringExtra("companyNo");
        } else {
            positionId = jobItem.PositionID;
            employerNo = jobItem.EnterpriseID;
            employerName = jobItem.EnterpriseName;
            employerTrade = jobItem.ComTradeCode;
            employerProperty = jobItem.ComPropertyCode;
            employerRemark = jobItem.comDesc;
        }
    }

    /**
     * Every listener is this activity, and onClick dispatches on the view id.
     */
    private void setClickListeners() {
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        intoLayout.setOnClickListener(this);
        intoJobLayout.setOnClickListener(this);
        intoJobDesLayout.setOnClickListener(this);
        educationBox.setOnClickListener(this);
        workExpBox.setOnClickListener(this);
        salaryBox.setOnClickListener(this);
        areaBox.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_position);
        // Views and intent data must exist before listeners are attached and before fillFromJob
        // reads jobItem and writes into the views.
        initView();
        setClickListeners();
        fillFromJob();
    }

    @Override
    public void initView() {
        super.initView();
        updateBean = new JobPublicUpdateBean();
        // Kept in a field because finishWithRefresh reuses this same intent object, extras
        // included, to open the manager screen.
        intent = getIntent();
        jobPublisher = new JobRequests(this);

        readIntentExtras();

        intoLayout = (LinearLayout) findViewById(R.id.llInto);
        closeButton = (Button) findViewById(R.id.btClose);
        intoJobLayout = (LinearLayout) findViewById(R.id.llIntoJob);
        intoJobDesLayout = (LinearLayout) findViewById(R.id.llIntoJobDes);
        positionNameEdit = (EditText) findViewById(R.id.etPostionName);
        positionNameEdit.addTextChangedListener(new CodeInputWatcher(50,positionNameEdit));
        positionDesEdit = (EditText) findViewById(R.id.etPostionDes);
        educationBox = (CommInputBox) findViewById(R.id.boxEducation);
        workExpBox = (CommInputBox) findViewById(R.id.boxWorkExp);
        salaryBox = (CommInputBox) findViewById(R.id.boxYearSalary);

        rewardBox = (CommInputBox) findViewById(R.id.boxReward);
        // The reward can only be set when adding; in edit mode the box is hidden and
        // submitPosition never reads it.
        if (isAddPosition) {
            rewardBox.setVisibility(View.VISIBLE);
        } else {
            rewardBox.setVisibility(View.GONE);
        }

        rewardEdit=rewardBox.getEditText();
        // The reward field gets a numeric keyboard and two watchers, so submitPosition normally
        // parses a digit string with Long.valueOf.
        rewardEdit.addTextChangedListener(new CodeInputWatcher(8,rewardEdit));
        rewardEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        rewardEdit.addTextChangedListener(new TextValidWatcher(this));

        areaBox = (CommInputBox) findViewById(R.id.boxArea);
        nextButton = (Button) findViewById(R.id.btNext);
        optionPicker = new FilterListDialog(this);
        noLimitArea = new LocationCityBean(Constants.nullValue, "不限");
        if (isAddPosition) {
            mLayoutTitle.setTitleName(R.string.add_position_title);
        } else {
            mLayoutTitle.setTitleName(R.string.EditJobInfoActivity_updata_position);
            // Edit mode changes the title and hides the title-bar button that opens the import
            // panel; onClick also ignores that button unless adding.
            mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
        }
    }

    /**
     * Copies the passed job into the form and does nothing for a fresh add. Blank codes, or codes
     * of "0", are treated as unset and leave the box empty, so the user must pick a value before
     * submitPosition accepts the form.
     */
    public void fillFromJob() {
        if (jobItem != null) {
            positionNameEdit.setText(jobItem.PositionName);// 填充职位名称
            rewardEdit.setText(jobItem.Reward+"");
            // 将光标移动到文本末尾
            if (!TextUtils.isEmpty(jobItem.PositionName)) {
                positionNameEdit.setSelection(jobItem.PositionName.length());
                positionNameEdit.requestFocus();
            }
            // 填充职位描述
            if (!TextUtils.isEmpty(jobItem.Remark)) {
                // The remark is stored as HTML. Converting and trimming it here matches the
                // comparison in submitPosition, so an untouched description counts as unchanged.
                CharSequence remark = Html.fromHtml(jobItem.Remark);
                positionDesEdit.setText(remark.toString().trim());// 填充职位描述
            }
            if (!TextUtils.isEmpty(jobItem.AreaText)) {// 工作地点
                // The area code is taken only when display text exists, so a job with a code but
                // no text keeps workPlace null and fails area validation.
                workPlace = jobItem.Area;
                areaBox.getTextViewCenter().setText(jobItem.AreaText);
            }
            // 学历
            if (!TextUtils.isEmpty(jobItem.EducationCode) && !"0".equals(jobItem.EducationCode.trim())) {
                educationCode = jobItem.EducationCode;
                educationBox.getTextViewCenter().setText(jobItem.EducationText);
                // The tag holds the code that submitPosition sends; the visible text alone is not
                // submitted.
                educationBox.getTextViewCenter().setTag(educationCode);
            }
            // 工作经验
            if (!TextUtils.isEmpty(jobItem.WorkExpCode) && !"0".equals(jobItem.WorkExpCode.trim())) {
                workExpCode = jobItem.WorkExpCode;
                workExpBox.getTextViewCenter().setText(jobItem.WorkExpText);
                workExpBox.getTextViewCenter().setTag(workExpCode);
            }
            // 年薪
            if (!TextUtils.isEmpty(jobItem.SalaryCode) && !"0".equals(jobItem.SalaryCode.trim())) {
                salaryCode = jobItem.SalaryCode;
                salaryBox.getTextViewCenter().setText(jobItem.SalaryText);
                salaryBox.getTextViewCenter().setTag(salaryCode);
            }
        }
    }

    /**
     * Broadcasts "refresh_position_Received", then, in add mode, sends the original launch intent
     * to PosterPositionManagerActivity before finishing. In edit mode it only finishes.
     */
    public void finishWithRefresh() {
        Intent intent = new Intent();
        intent.setAction("refresh_position_Received");
        sendBroadcast(intent);
        if (isAddPosition) {
            this.intent.setClass(this, PosterPositionManagerActivity.class);
            startActivity(this.intent);
        }
        finish();
    }

    @Override
    public void onSuccess(RequestParams params, Object bean) {
        // Only EditJobResult responses are handled. A Code of 1 keeps the screen open with an
        // input-error toast, and any other code finishes with a refresh.
        if (bean instanceof EditJobResult) {
            EditJobResult jobResult = (EditJobResult) bean;
            if (jobResult.Code == 1) {
                ToastView.showToastShort(R.string.input_error);
            } else {
                finishWithRefresh();
            }
        }
    }

    @Override
    public void onError(RequestParams params, Object bean) {
        super.onError(params, bean);
        // Re-enables the next button after a failed request.
        nextButton.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 112 is the full import in IntoJobActivity; an OK result from it closes this
        // screen the same way a successful publish does.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            finishWithRefresh();
        } else if (requestCode == 101 && resultCode == -1) {
            // Request 101 returns IntoJobDetails from IntoJobNameActivity. Its fields fill the
            // form by the same blank-or-"0" rules as fillFromJob, with two differences. The name
            // is only set when the user has not typed one. A salary whose text equals the
            // negotiable string is skipped, so the user still has to choose a salary.
            IntoJobDetails bean = (IntoJobDetails) data.getSerializableExtra("RESULTBEAN");
            if (!TextUtils.isEmpty(bean.Desc)) {
                CharSequence remark = Html.fromHtml(bean.Desc);
                positionDesEdit.setText(remark.toString().trim());// 填充职位描述
            }
            if (TextUtils.isEmpty(positionNameEdit.getText().toString())) {
                positionNameEdit.setText(bean.Name);
            }
            if (!TextUtils.isEmpty(bean.AreaText)) {// 工作地点
                // An imported area overwrites any earlier pick, both its code and its displayed
                // text.
                workPlace = bean.AreaCode;
                areaBox.getTextViewCenter().setText(bean.AreaText);
            }
            // 学历
            if (!TextUtils.isEmpty(bean.EducationCode) && !"0".equals(bean.EducationCode.trim())) {
                educationCode = bean.EducationCode;
                educationBox.getTextViewCenter().setText(bean.EducationText);
                educationBox.getTextViewCenter().setTag(educationCode);
            }
            // 工作经验
            if (!TextUtils.isEmpty(bean.WorkTimeCode) && !"0".equals(bean.WorkTimeCode.trim())) {
                workExpCode = bean.WorkTimeCode;
                workExpBox.getTextViewCenter().setText(bean.WorkTimeText);
                workExpBox.getTextViewCenter().setTag(workExpCode);
            }
            // 年薪
            if (!TextUtils.isEmpty(bean.SalaryCode) && !"0".equals(bean.SalaryCode.trim())
                    && !getString(R.string.negotiable).equals(bean.SalaryText)) {
                salaryCode = bean.SalaryCode;
                salaryBox.getTextViewCenter().setText(bean.SalaryText);
                salaryBox.getTextViewCenter().setTag(salaryCode);
            }
            hideIntoPanel();
        }else if(requestCode == 215 && resultCode==-1){
            mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
        } else if (requestCode == 11 && data != null) {
            areaBox.getTextViewCenter().setText(data.getStringExtra("k"));
            workPlace = data.getStringExtra("v");
        }
    }

    public void hideIntoPanel() {
        intoLayout.setVisibility(View.GONE);
        mLayoutTitle.getBtnTitleRight().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // In add mode this shows the import panel and hides its own button until hideIntoPanel
        // brings it back; edit mode ignores the click.
        case R.id.btnTitleRight:
            if (isAddPosition) {
                UmengUtil.umengOnEvent(this, "job_import_position");
                intoLayout.setVisibility(View.VISIBLE);
                mLayoutTitle.getBtnTitleRight().setVisibility(View.GONE);
                ScreenUtil.hideKeyboard(this);
            }
            break;
        case R.id.llInto:
        case R.id.btClose:
            hideIntoPanel();
            break;
        case R.id.llIntoJob:
            hideIntoPanel();
            // Both import entries hide the panel before launching. Their results return to
            // onActivityResult under 112 and 101.
            launchIntent = new Intent(this, IntoJobActivity.class);
            launchIntent.putExtra("poster_into_job", "2");
            startActivityForResult(launchIntent, 112);
            break;
        case R.id.llIntoJobDes:
            hideIntoPanel();
            launchIntent = new Intent(this, IntoJobNameActivity.class);
            startActivityForResult(launchIntent, 101);
            break;

        case R.id.boxArea:
            launchIntent = new Intent(this, LocationCityMoreActivity.class);
            // Opens the city picker with the no-limit option and a maximum of 3 selections; the
            // result comes back under request code 11.
            launchIntent.putExtra("isShowNoLimit", true);
            launchIntent.putExtra("maxNum", 3);
            startActivityForResult(launchIntent, 11);
            break;
        case R.id.boxYearSalary:
            optionPicker.showFilter(null, 1, salaryBox.getTextViewCenter(), false, 8);
            break;
        case R.id.boxWorkExp:
            optionPicker.showFilter(null, 2, workExpBox.getTextViewCenter(), false, 8);
            break;
        case R.id.boxEducation:
            optionPicker.showFilter(null, 11, educationBox.getTextViewCenter(), false, 8);
            break;
        case R.id.btNext:
            submitPosition();
            break;
        default:
            break;
        }
    }

    /**
     * Validates in a fixed order: name, salary, reward (add mode only), work experience,
     * education, area and description. It stops at the first failure with a toast naming the
     * field. In edit mode it also compares each value with jobItem to set isModified and sends an
     * update only if something changed; in add mode it publishes once every check passes.
     */
    public void submitPosition() {
        // Reset on each attempt so that a change flag from an earlier attempt does not carry over.
        isModified = false;
        positionName = positionNameEdit.getText().toString().trim();
        positionRemark = positionDesEdit.getText().toString().trim();
        // 验证职位名称
        if (TextUtils.isEmpty(positionName)) {
            ToastView.showToastLong(R.string.public_job_position_name);
            positionNameEdit.requestFocus();
        } else {
            if (!isAddPosition && !positionName.equals(jobItem.PositionName)) {
                isModified = true;
            }
            // 验证年薪
            if (!TextUtils.isEmpty((String) salaryBox.getTextViewCenter().getText())) {
                salaryCode = (String) salaryBox.getTextViewCenter().getTag();
                if (!isAddPosition && !salaryCode.equals(jobItem.SalaryCode)) {
                    isModified = true;
                }
                if(isAddPosition){
                    rewardText=rewardEdit.getText().toString();
                    // An empty reward is allowed. A reward of "30" parses to 30, which is below
                    // 50, so the toast shows and the method returns before any later check.
                    if(!TextUtils.isEmpty(rewardText) && Long.valueOf(rewardText)<50){
                        ToastView.showToastLong(R.string.money500);
                        rewardEdit.requestFocus();
                        return;
                    }
                }
                // 验证工作经验
                if (!TextUtils.isEmpty((String) workExpBox.getTextViewCenter().getText())) {
                    workExpCode = (String) workExpBox.getTextViewCenter().getTag();

                    if (!isAddPosition && !workExpCode.equals(jobItem.WorkExpCode)) {
                        isModified = true;
                    }
                    // 验证学历要求
                    if (!TextUtils.isEmpty((String) educationBox.getTextViewCenter().getText())) {
                        educationCode = (String) educationBox.getTextViewCenter().getTag();
                        if (!isAddPosition && !educationCode.equals(jobItem.EducationCode)) {
                            isModified = true;
                        }
                        // 验证工作地点
                        if (TextUtils.isEmpty(workPlace)) {
                            // Area validation uses workPlace, not the box text, so a box showing
                            // text without a code still fails here.
                            ToastView.showToastLong(String.format(
                                    getResources().getString(R.string.add_position_required_empty),
                                    areaBox.getTextViewLeft().getText().toString()));
                        } else {
                            if (!isAddPosition && !areaBox.getTextViewCenter().getText().toString()
                                    .equals(jobItem.AreaText)) {
                                isModified = true;
                            }
                            // 验证职位描述
                            if (TextUtils.isEmpty(positionRemark)) {
                                ToastView.showToastLong(R.string.public_job_position_des);
                                positionDesEdit.requestFocus();
                            } else {

                                // An empty original remark always counts as a change. Otherwise
                                // the HTML is flattened and trimmed as fillFromJob did, so
                                // "<p>Sales</p>" compared with an untouched "Sales" counts as
                                // equal.
                                if (!isAddPosition && (TextUtils.isEmpty(jobItem.Remark)
                                        || !positionRemark.equals(Html.fromHtml(jobItem.Remark).toString().trim()))) {
                                    isModified = true;
                                }
                                updateBean.employerNo = employerNo;
                                updateBean.positionName = positionName;
                                updateBean.positionRemark = positionRemark;
                                updateBean.positionWorkPlace = workPlace;
                                updateBean.positionCategory = category;
                                updateBean.positionSalary = salaryCode;
                                updateBean.positionWorkExp = workExpCode;
                                updateBean.positionEducation = educationCode;
                                // Add mode sends blank employer fields and a blank position number
                                // with operType 1, and an empty reward becomes 0.
                                if (isAddPosition) {
                                    updateBean.employerName = "";
                                    updateBean.employerProperty = "";
                                    updateBean.employerTrade = "";
                                    updateBean.employerRemark = "";
                                    updateBean.positionno = "";
                                    // 悬赏金额可不填
                                    updateBean.reward = TextUtils.isEmpty(rewardText) ? 0L : Long.valueOf(rewardText);
                                    updateBean.operType = 1;
                                    jobPublisher.publishJob(updateBean);
                                } else if (isModified) {
                                    updateBean.employerName = employerName;
                                    updateBean.employerProperty = employerProperty;
                                    updateBean.employerTrade = employerTrade;
                                    updateBean.employerRemark = Html.fromHtml(employerRemark).toString().trim();
                                    updateBean.positionno = positionId;
                                    jobPublisher.updateJobPublic(updateBean);
                                } else {
                                    // When nothing changed, only a toast shows and no request is
                                    // made.
                                    ToastView.showToastShort(R.string.public_job_no_updata);
                                }
                                ScreenUtil.hideKeyboard(this);
                            }
                        }
                    } else {
                        ToastView.showToastLong(String.format(
                                getResources().getString(R.string.add_position_required_empty),
                                educationBox.getTextViewLeft().getText().toString()));
                    }
                } else {
                    ToastView.showToastLong(String.format(
                            getResources().getString(R.string.add_position_required_empty),
                            workExpBox.getTextViewLeft().getText().toString()));
                }
            } else {
                ToastView.showToastLong(String.format(
                        getResources().getString(R.string.add_position_required_empty),
                        getResources().getString(R.string.add_position_YearSalary)));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first KEYCODE_BACK event is handled, so a held key does not repeat it; the
        // method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBack();
        }
        return false;
    }

    /**
     * Back first closes the import panel if it is open; otherwise it finishes without saving.
     */
    public void handleBack() {
        if(intoLayout.getVisibility() == View.VISIBLE){
            hideIntoPanel();
        }else{
            finish();
        }
    }
}
