/*
 * An Android screen where an employer fills in a job posting (name, description, salary,
 * education, experience, category, area, tags, validity) and then either saves it or goes on to a
 * reward step. onCreate hands off to initOrRedirect, which either sends the user to
 * BossInfoActivity or reads the intent extras, binds views, sets the screen mode and prefills the
 * form, and attaches click listeners, in that order. Pickers and child activities put their
 * choices into each box's center text view, and submitJob later reads those views' tags back as
 * codes. submitJob validates the form, fills one shared JobPublicUpdateBean, and sends it to a
 * JobRequests call or to RewardExpActivity. Server replies return through onSuccess, which picks
 * an employer, closes the screen after a save, or reacts to an auth state.
 */
package com.master.vhunter.ui.job;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.AppUtil;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.config.Constants;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.bean.LocationCityBean;
import com.master.vhunter.ui.job.bean.ChooseMasterList;
import com.master.vhunter.ui.job.bean.ChooseMasterList_Result_Employer;
import com.master.vhunter.ui.job.bean.EditJobResult;
import com.master.vhunter.ui.job.bean.JobPublicUpdateBean;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.qrcode.QrCodeCaptureActivity;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.ui.update.PostCategoryDialog;
import com.master.vhunter.util.CodeInputWatcher;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommInputBox;

/**
 * 发布职位
 *
 */
@SuppressLint("NewApi")
@TargetApi(9)
public class PublishJobActivity extends BaseActivity {
    /**
     * The posting being edited. readIntentExtras puts an empty item here when no "job" extra is
     * given, so it is not null afterwards. submitJob compares the form against it to decide
     * isChanged.
     */
    private SearchJobList_Item job;
    private int roleType;
    /**
     * From the "isOld" extra. In edit mode, false locks the salary box in initData and, on Next,
     * sends Status 0 postings to a direct update instead of the reward screen.
     */
    private boolean isOld;
    /**
     * The "positionID" extra, sent as positionno; it may be null for a fresh posting.
     */
    private String positionId;
    private String employerName;
    private String employerNo;
    /**
     * The first employer from the ChooseMasterList reply. When it is set, submitJob copies its
     * company fields into the bean.
     */
    private ChooseMasterList_Result_Employer selectedEmployer;
    /**
     * Defaults to true when the extra is absent, which marks a new posting. In that case the
     * import/scan area stays visible, change detection is skipped, Save publishes with operType 1,
     * and back closes the screen without asking.
     */
    private boolean isFromTitle;

    private JobRequests jobPresenter;
    /**
     * Created once in initData and reused by every submitJob call, so a field set by an earlier
     * call (such as the employer fields) keeps its value unless it is written again.
     */
    private JobPublicUpdateBean jobPublicBean;
    private PostCategoryDialog positionDialog;
    private FilterListDialog optionPicker;
    private LocationCityBean defaultCity;

    private LinearLayout topLayout;
    private View lineView;
    private EditText positionNameEdit;
    private EditText positionDescEdit;
    private TextView positionNameView;
    private TextView positionDescView;
    TextView positionNameNullView;
    TextView positionDescNullView;
    private boolean isHelpShown;
    private ImageView helpImageView;
    private CommInputBox salaryBox;
    private CommInputBox educationBox;
    private CommInputBox workExpBox;
    private CommInputBox functionBox;
    private CommInputBox areaBox;
    private CommInputBox labelBox;
    private CommInputBox validityBox;
    private Button saveButton;
    private Button nextButton;
    /**
     * Cleared at the start of each submitJob call and set by any difference from job. It only
     * matters for edits of Status 0 postings that are not old.
     */
    private boolean isChanged;
    /**
     * The code fields hold the last known code for each choice. The four picker codes are
     * refreshed from box tags in submitJob. areaCode is set directly by the area chooser result or
     * by prefill, because the area box tag is never read.
     */
    private String functionCode;
    private String workExpCode;
    private String educationCode;
    private String areaCode;
    private String salaryCode;
    private String validityCode;
    private String positionName;
    private String positionDesc;
    private Intent launchIntent;
    /**
     * True for new postings and Status -1 drafts. It skips required-field checks and makes a
     * successful save show a toast. The Next button clears it.
     */
    private boolean isSaveMode = false;

    /**
     * An enterprise id of "0" sends the user to fill in company info and closes this screen.
     * Otherwise the order matters: the layout must be set before initView looks up views, and the
     * extras must be read before initView (which checks isFromTitle) and before initData (which
     * reads job.Status).
     */
    private void initOrRedirect() {
        if (UserSession.getUserInfo(this).EntId.equals("0")) {
            startActivity(new Intent(this, BossInfoActivity.class));
            finish();
        } else {
            setContentView(R.layout.publish_job_activity);
            readIntentExtras();
            initView();
            initData();
            bindClickListeners();
        }
    }

    private void readIntentExtras() {
        launchIntent = getIntent();
        // isOld defaults to false, while isFromTitle below defaults to true.
        isOld = launchIntent.getBooleanExtra("isOld", false);
        isFromTitle = launchIntent.getBooleanExtra("isFromTitle", true);
        job = (SearchJobList_Item) launchIntent.getSerializableExtra("job");
        if (null == job) {
            job = new SearchJobList_Item();
        }

        positionId = launchIntent.getStringExtra("positionID");
    }

    /**
     * Each listener is this activity, so all taps arrive in onClick. The title's right button is
     * wired separately in initView.
     */
    private void bindClickListeners() {
        mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
        saveButton.setOnClickListener(this);
        validityBox.setOnClickListener(this);
        helpImageView.setOnClickListener(this);
        salaryBox.setOnClickListener(this);
        educationBox.setOnClickListener(this);
        workExpBox.setOnClickListener(this);
        functionBox.setOnClickListener(this);
        areaBox.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        labelBox.setOnClickListener(this);
        findViewById(R.id.llComputer).setOnClickListener(this);
        findViewById(R.id.llInto).setOnClickListener(this);
    }

    public void showHelpTip() {
        // Dismissing the tip stores the current app version code. The tip therefore reappears
        // after any version change: with stored 12 and current 13 it shows, and the default of 0
        // shows it on first use.
        isHelpShown = PreferenceUtils.getPreferences().getInt("isHelpPublicJob",
                0) == AppUtil.getVersionCode(this);
        if (!isHelpShown) {
            helpImageView.setVisibility(View.VISIBLE);
            helpImageView.setBackgroundResource(R.drawable.ico_public_job_help);
        }
    }

    // 从职位填充值
    public void fillFromJob(SearchJobList_Item item) {
        if (null != item) {
            if (!TextUtils.isEmpty(item.Tags)) {
                job.Tags = item.Tags;
                labelBox.getTextViewCenter().setText(item.Tags);
            }
            if (!TextUtils.isEmpty(item.PositionName)) {
                job.PositionName = item.PositionName;
                positionNameEdit.setText(item.PositionName);
                // Moves the cursor to the end of the imported name.
                positionNameEdit.setSelection(item.PositionName.length());
                positionNameEdit.requestFocus();
            }
            if (!TextUtils.isEmpty(item.Remark)) {
                job.Remark = item.Remark;
                // Html.fromHtml turns the HTML remark into plain text for editing.
                positionDescEdit.setText(Html.fromHtml(item.Remark).toString().trim());
            }
            if (!TextUtils.isEmpty(item.AreaText)) {
                job.Area = item.Area;
                job.AreaText = item.AreaText;
                areaCode = item.Area;
                areaBox.getTextViewCenter().setText(item.AreaText);
            }
            if (!TextUtils.isEmpty(item.EducationCode) && !"0".equals(item.EducationCode.trim())) {
                job.EducationCode = item.EducationCode;
                job.EducationText = item.EducationText;
                educationCode = item.EducationCode;
                educationBox.getTextViewCenter().setText(item.EducationText);
                // The tag carries the code. submitJob reads tags, not the visible text.
                educationBox.getTextViewCenter().setTag(educationCode);
            }
            if (!TextUtils.isEmpty(item.WorkExpCode) && !"0".equals(item.WorkExpCode.trim())) {
                job.WorkExpText = item.WorkExpText;
                job.WorkExpCode = item.WorkExpCode;
                workExpCode = item.WorkExpCode;
                workExpBox.getTextViewCenter().setText(item.WorkExpText);
                workExpBox.getTextViewCenter().setTag(workExpCode);
            }
            if (!TextUtils.isEmpty(item.FunctionCode) && !"0".equals(item.FunctionCode.trim())) {
                job.FunctionCode = item.FunctionCode;
                job.FunctionText = item.FunctionText;
                functionCode = item.FunctionCode;
                functionBox.getTextViewCenter().setText(item.FunctionText);
                functionBox.getTextViewCenter().setTag(functionCode);
            }
            if (!TextUtils.isEmpty(item.SalaryCode) && !"0".equals(item.SalaryCode.trim())) {
                job.SalaryText = item.SalaryText;
                job.SalaryCode = item.SalaryCode;
                salaryCode = item.SalaryCode;
                salaryBox.getTextViewCenter().setText(item.SalaryText);
                salaryBox.getTextViewCenter().setTag(salaryCode);
            }
        }
    }

    //提交保存发布
    public void submitJob(boolean isSave) {
        isChanged = false;
        positionName = positionNameEdit.getText().toString().trim();
        positionDesc = positionDescEdit.getText().toString().trim();
        // This tag is "3" by default (set in initView) unless the validity picker has changed it.
        validityCode = (String) validityBox.getTextViewCenter().getTag();
        // The name is required in every mode and is checked before anything else.
        if (TextUtils.isEmpty(positionName)) {
            positionNameNullView.setVisibility(View.VISIBLE);
            positionNameEdit.requestFocus();
            return;
        }

        // 检查字段是否有修改
        if (!isFromTitle) {
            if (!job.PositionName.equals(positionName)) {
                isChanged = true;
            }
            if (!Html.fromHtml(job.Remark).toString().trim().equals(positionDesc)) {
                isChanged = true;
            }
            if (!TextUtils.isEmpty(areaCode) && !areaCode.equals(job.Area)) {
                isChanged = true;
            }
            // With no tags, the box shows the placeholder string, which counts as empty. For
            // example, if job.Tags is empty and the box still shows the placeholder, isChanged
            // stays false.
            if (TextUtils.isEmpty(job.Tags)) {
                if (!TextUtils.isEmpty(labelBox.getTextViewCenter().getText().toString())
                        && !getString(R.string.public_job_label_null).equals(labelBox.getTextViewCenter().getText().toString())) {
                    isChanged = true;
                }
            } else {
                if (!job.Tags.equals(labelBox.getTextViewCenter().getText().toString())) {
                    isChanged = true;
                }
            }
        }

        // When a box tag is empty, the code cached from prefill stays in use. Only a non-empty tag
        // replaces it and is compared against job.
        if (!TextUtils.isEmpty((String) functionBox.getTextViewCenter().getTag())) {
            functionCode = (String) functionBox.getTextViewCenter().getTag();
            if (!isFromTitle && !functionCode.equals(job.FunctionCode)) {
                isChanged = true;
            }
        }

        if (!TextUtils.isEmpty((String) workExpBox.getTextViewCenter().getTag())) {
            workExpCode = (String) workExpBox.getTextViewCenter().getTag();
            if (!isFromTitle && !workExpCode.equals(job.WorkExpCode)) {
                isChanged = true;
            }
        }

        if (!TextUtils.isEmpty((String) educationBox.getTextViewCenter().getTag())) {
            educationCode = (String) educationBox.getTextViewCenter().getTag();
            if (!isFromTitle && !educationCode.equals(job.EducationCode)) {
                isChanged = true;
            }
        }

        if (!TextUtils.isEmpty((String) salaryBox.getTextViewCenter().getTag())) {
            salaryCode = (String) salaryBox.getTextViewCenter().getTag();
            if (!isFromTitle && !salaryCode.equals(job.SalaryCode)) {
                isChanged = true;
            }
        }

        // 非保存模式或状态为1时校验必填项
        if (!isSaveMode && !isSave || job.Status == 1) {
            if (TextUtils.isEmpty(areaCode)) {
                areaBox.setNullVisibility(View.VISIBLE);
                return;
            }

            if (TextUtils.isEmpty(salaryCode)) {
                salaryBox.setNullVisibility(View.VISIBLE);
                return;
            }

            if (TextUtils.isEmpty(positionDesc)) {
                positionDescNullView.setVisibility(View.VISIBLE);
                positionDescEdit.requestFocus();
                return;
            }


            if (TextUtils.isEmpty(validityCode)) {
                validityBox.setNullVisibility(View.VISIBLE);
                return;
            }
        }

        jobPublicBean.Status = job.Status;

        // Validity tag mapping: "1" gives 30 days, "2" gives 60, and anything else gives 90, so
        // the default tag "3" yields 90.
        if (validityCode.equals("1")) {
            jobPublicBean.validDays = "30";
        } else if (validityCode.equals("2")) {
            jobPublicBean.validDays = "60";
        } else {
            jobPublicBean.validDays = "90";
        }
        jobPublicBean.delayDay = job.DelayDay;
        jobPublicBean.reward = job.Reward;
        jobPublicBean.positionno = positionId;
        jobPublicBean.positionName = positionName;
        // The description is sent as typed (line breaks and bracketed text kept), as
        // EditJobInfoActivity and AddPositionActivity send theirs.
        jobPublicBean.positionRemark = positionDesc;
        jobPublicBean.positionCategory = functionCode;
        jobPublicBean.positionWorkExp = workExpCode;
        jobPublicBean.positionEducation = educationCode;
        jobPublicBean.positionWorkPlace = areaCode;
        jobPublicBean.positionSalary = salaryCode;
        // The visible salary text is sent along with the salary code.
        jobPublicBean.positionSalaryText = salaryBox.getTextViewCenter().getText().toString();
        jobPublicBean.Tags = labelBox.getTextViewCenter().getText().toString();
        // The placeholder label is sent as an empty tag string.
        if (getString(R.string.public_job_label_null).equals(jobPublicBean.Tags)) {
            jobPublicBean.Tags = "";
        }
        if (null != selectedEmployer) {
            jobPublicBean.employerNo = selectedEmployer.ComNo;
            jobPublicBean.employerName = selectedEmployer.getComName();
            jobPublicBean.employerTrade = selectedEmployer.getTradeCode();
            jobPublicBean.employerProperty = selectedEmployer.getPropertyCode();
            jobPublicBean.employerRemark = selectedEmployer.getRemark();
            jobPublicBean.scenes = selectedEmployer.Scene01;
        }

        // Routing for Save: a new posting publishes under the user's own enterprise id. This
        // overrides any employerNo copied above, because it runs afterwards. An existing posting
        // is updated.
        if (isSave) {
            if (isFromTitle) {
                jobPublicBean.employerNo = UserSession.getUserInfo(this).EntId;
                jobPublicBean.operType = 1;
                jobPresenter.publishJob(jobPublicBean);
            } else {
                jobPresenter.updateJobPublic(jobPublicBean);
            }
        } else {
            // For Next on a new posting, the reward step is opened with request 119;
            // onActivityResult closes this screen when that step returns OK.
            if (isFromTitle) {
                Intent intent = new Intent(this, RewardExpActivity.class);
                intent.putExtra("to_bean", jobPublicBean);
                startActivityForResult(intent, 119);
            } else {
                // Old postings always go through the reward step with request 209. A successful
                // return makes this screen report RESULT_OK and close.
                if (isOld) {
                    Intent intent = new Intent(this, RewardExpActivity.class);
                    intent.putExtra("to_bean", jobPublicBean);
                    intent.putExtra("isOld", isOld);
                    startActivityForResult(intent, 209);
                } else {
                    // For a Status 0 posting, Next sends an update only when something changed;
                    // otherwise a "no update" toast is shown and nothing is sent.
                    if (job.Status == 0) {
                        if (isChanged) {
                            jobPresenter.updateJobPublic(jobPublicBean);
                        } else {
                            ToastView.showToastShort(R.string.public_job_no_updata);
                        }
                    } else {
                        Intent intent = new Intent(this, RewardExpActivity.class);
                        intent.putExtra("to_bean", jobPublicBean);
                        intent.putExtra("isOld", isOld);
                        intent.putExtra("isFromPublic", isFromTitle);
                        startActivityForResult(intent, 209);
                    }
                }
            }
        }
    }

    /**
     * 显示自定义提示弹窗
     */
    public void showAutoEntryDialog() {
        CommDialogBlue dialog = new CommDialogBlue(this);
        dialog.setBtnLeft(R.string.auth_apply);
        dialog.setMessage(R.string.autoed_into_position);
        dialog.setMsgGravity(Gravity.CENTER);
        dialog.setBtnRight(R.string.cancel);
        dialog.setOnClickListener(new PublishJobRegisterDialogListener(this, dialog));
        dialog.show();
    }

    // 确认是否放弃编辑并退出
    public void confirmExit() {
        if (isFromTitle) {
            finish();
        } else {
            CommDialogBlue dialog = new CommDialogBlue(this);
            dialog.setBtnLeft(R.string.depart_sure);
            dialog.setMessage(R.string.give_up_edit_content);
            dialog.setMsgGravity(Gravity.CENTER);
            dialog.setBtnRight(R.string.cancel);
            dialog.setOnClickListener(new PublishJobExitDialogListener(this, dialog));
            dialog.show();
        }
    }


    // 用职位信息填充表单
    public void fillFormFromJob() {
        if (null != job) {
            positionNameEdit.setText(job.PositionName);
            if (!TextUtils.isEmpty(job.Tags)) {
                labelBox.getTextViewCenter().setText(job.Tags);
            } else {
                labelBox.getTextViewCenter().setText(R.string.public_job_label_null);
            }
            if (!TextUtils.isEmpty(job.PositionName)) {
                positionNameEdit.setSelection(job.PositionName.length());
                positionNameEdit.requestFocus();
            }
            if (!TextUtils.isEmpty(job.Remark)) {
                positionDescEdit.setText(Html.fromHtml(job.Remark).toString().trim());
            }
            if (!TextUtils.isEmpty(job.AreaText)) {
                areaCode = job.Area;
                areaBox.getTextViewCenter().setText(job.AreaText);
            }
            if (!TextUtils.isEmpty(job.EducationCode) && !"0".equals(job.EducationCode.trim())) {
                educationCode = job.EducationCode;
                educationBox.getTextViewCenter().setText(job.EducationText);
                educationBox.getTextViewCenter().setTag(educationCode);
            }
            if (!TextUtils.isEmpty(job.WorkExpCode) && !"0".equals(job.WorkExpCode.trim())) {
                workExpCode = job.WorkExpCode;
                workExpBox.getTextViewCenter().setText(job.WorkExpText);
                workExpBox.getTextViewCenter().setTag(workExpCode);
            }
            if (!TextUtils.isEmpty(job.FunctionCode) && !"0".equals(job.FunctionCode.trim())) {
                functionCode = job.FunctionCode;
                functionBox.getTextViewCenter().setText(job.FunctionText);
                functionBox.getTextViewCenter().setTag(functionCode);
            }
            if (!TextUtils.isEmpty(job.SalaryCode) && !"0".equals(job.SalaryCode.trim())) {
                salaryCode = job.SalaryCode;
                salaryBox.getTextViewCenter().setText(job.SalaryText);
                salaryBox.getTextViewCenter().setTag(salaryCode);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (isFromTitle) {
            isSaveMode = true;
            mLayoutTitle.setTitleName(R.string.jianjianTabcjPublish);
        } else {
            if (!isOld) {
                salaryBox.setEnabled(false);
                salaryBox.getImageView().setVisibility(View.GONE);
            }
            if (job.Status == 0) {
                saveButton.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                nextButton.setText(R.string.jianjianTabcjPublish);
                validityBox.setEnabled(false);
                validityBox.getImageView().setVisibility(View.GONE);
            } else {
                if (job.Status == -1) {
                    // Status -1 postings are treated as drafts, so a save skips required-field
                    // checks.
                    isSaveMode = true;
                }
                mLayoutTitle.getIBtnTitleRight().setVisibility(View.GONE);
                if (job.Status == 1) {
                    saveButton.setText(R.string.save);
                }
                salaryBox.setEnabled(true);
                salaryBox.getImageView().setVisibility(View.VISIBLE);
            }
            mLayoutTitle.setTitleName(R.string.EditJobInfoActivity_edit_position);
        }

        showHelpTip();
        // The employer request is sent here. Its reply arrives in onSuccess as a ChooseMasterList
        // and sets selectedEmployer or redirects.
        jobPresenter = new JobRequests(this);
        roleType = UserSession.getUserInfo(this).RoleType;
        jobPresenter.loadChooseMasterPage(1, false);
        // The bean must exist before any submitJob call; prefill then runs on the views bound in
        // initView.
        jobPublicBean = new JobPublicUpdateBean();
        fillFormFromJob();
    }

    @Override
    public void initView() {
        super.initView();
        saveButton = (Button) findViewById(R.id.btSave);
        lineView = findViewById(R.id.line);
        helpImageView = (ImageView) findViewById(R.id.ivHelp);
        mLayoutTitle.getBtnTitleRight().setOnClickListener(this);
        topLayout = (LinearLayout) findViewById(R.id.llTop);
        salaryBox = (CommInputBox) findViewById(R.id.boxMoney);
        positionDescView = (TextView) findViewById(R.id.tvPostionDes);
        positionNameView = (TextView) findViewById(R.id.tvPostionName);
        positionNameNullView = (TextView) findViewById(R.id.tvPostionNameNull);
        positionDescNullView = (TextView) findViewById(R.id.tvPostionDesNull);
        positionNameEdit = (EditText) findViewById(R.id.etPostionName);
        positionNameEdit.addTextChangedListener(new CodeInputWatcher(50, positionNameEdit));
        positionDescEdit = (EditText) findViewById(R.id.etPostionDes);
        educationBox = (CommInputBox) findViewById(R.id.boxEducation);
        workExpBox = (CommInputBox) findViewById(R.id.boxWorkExp);
        functionBox = (CommInputBox) findViewById(R.id.boxPosition);
        areaBox = (CommInputBox) findViewById(R.id.boxArea);
        validityBox = (CommInputBox) findViewById(R.id.boxValidity);
        labelBox = (CommInputBox) findViewById(R.id.boxLabel);
        nextButton = (Button) findViewById(R.id.btNext);

        functionBox.getTextViewCenter().setText(R.string.unlimited);
        educationBox.getTextViewCenter().setText(R.string.unlimited);
        workExpBox.getTextViewCenter().setText(R.string.unlimited);
        labelBox.getTextViewCenter().setText(R.string.public_job_label_null);
        validityBox.getTextViewCenter().setText(R.string.reward_exp_validity_three_month);
        validityBox.getTextViewCenter().setTag("3");

        optionPicker = new FilterListDialog(this);
        defaultCity = new LocationCityBean(Constants.nullValue, "不限");

        // The description and name watchers receive this activity.
        positionDescEdit.addTextChangedListener(new PositionDescWatcher(this));
        positionNameEdit.addTextChangedListener(new PositionNameWatcher(this));
        // This relies on isFromTitle having been read before initView; editing an existing posting
        // hides the import/scan area.
        if (!isFromTitle) {
            topLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ChooseMasterList_Result_Employer result = (ChooseMasterList_Result_Employer) data.getSerializableExtra("RESULTBEAN");
            employerName = result.ComName;
            employerNo = result.ComNo;
        } else if (requestCode == 209 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {// 从导入职位返回
            String remark = data.getStringExtra("Remark");
            // The import returns either a bare remark, which replaces only the description, or a
            // whole job item, which is merged into the form.
            if (TextUtils.isEmpty(remark)) {
                SearchJobList_Item item = (SearchJobList_Item) data.getSerializableExtra("to_bean");
                fillFromJob(item); // 从职位带出值
            } else {
                positionDescEdit.setText(Html.fromHtml(remark).toString().trim());
            }
        } else if ((requestCode == 1 && resultCode == Activity.RESULT_OK) || (requestCode == 12 && resultCode == Activity.RESULT_OK)
                || (requestCode == 112 && resultCode == Activity.RESULT_OK)
                || (requestCode == 119 && resultCode == Activity.RESULT_OK)) {
            finish();
        } else if (requestCode == 11 && null != data) {
            areaBox.getTextViewCenter().setText(data.getStringExtra("k"));
            // "k" is the display text and "v" the code; the area code is kept in the field, not on
            // the box tag.
            areaCode = data.getStringExtra("v");
        } else if (requestCode == 16 && null != data) {//选择的标签
            // An empty label result puts the placeholder back, which later counts as no tags.
            if (TextUtils.isEmpty(data.getStringExtra("label"))) {
                labelBox.getTextViewCenter().setText(R.string.public_job_label_null);
            } else {
                labelBox.getTextViewCenter().setText(data.getStringExtra("label"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTitleRight:
                Intent intent = new Intent(this, BossInfoActivity.class);
                intent.putExtra("isEdit",true);
                startActivityForResult(intent, 100);
                break;
            case R.id.ivHelp:// 隐藏帮助信息
                helpImageView.setVisibility(View.GONE);
                PreferenceUtils.getPreferences()
                        .edit()
                        .putInt("isHelpPublicJob", AppUtil.getVersionCode(this))
                        .commit();
                break;
            case R.id.iBtnBack:
                confirmExit(); //退出发布职位，回到上一个页面
                break;
            // 选择学历
            case R.id.boxEducation:
                educationBox.setNullVisibility(View.GONE);
                optionPicker
                        .showByTitleRes(
                                R.string.add_position_education,
                                11,
                                educationBox.getTextViewCenter(),
                                false, 8);
                optionPicker.setUnlimited(true);
                break;
            case R.id.boxWorkExp: // 选择工作经验
                workExpBox.setNullVisibility(View.GONE);
                optionPicker
                        .showByTitleRes(
                                R.string.public_job_exp,
                                2,
                                workExpBox.getTextViewCenter(),
                                false, 8);
                optionPicker.setUnlimited(true);
                optionPicker.setTitle(R.string.public_job_exp);
                break;
            case R.id.boxPosition: // 职位类别
                functionBox.setNullVisibility(View.GONE);
                // The category dialog is built once and reused on later taps.
                if (positionDialog == null) {
                    positionDialog = new PostCategoryDialog(this, 3, functionBox.getTextViewCenter(),
                            functionBox.getTextViewLeft().getText().toString());
                }
                positionDialog.setUnlimited(true);
                positionDialog.show();
                break;
            case R.id.boxArea: // 选择工作地区
                areaBox.setNullVisibility(View.GONE);
                // The area chooser receives the current text and code so it can show the existing
                // choice, with the "maxNum" extra set to 3. Its reply comes back as request 11.
                intent = new Intent(this, LocationCityMoreActivity.class);
                intent.putExtra("isShowNoLimit", true);
                intent.putExtra("maxNum", 3);
                intent.putExtra("text", areaBox.getTextViewCenter().getText().toString());
                intent.putExtra("code", areaCode);
                intent.putExtra("title", getString(R.string.login_new_register_city));
                startActivityForResult(intent, 11);
                break;
            case R.id.boxMoney: // 选择薪资
                salaryBox.setNullVisibility(View.GONE);
                optionPicker
                        .showByTitleRes(
                                R.string.reward_exp_money,
                                1,
                                salaryBox.getTextViewCenter(),
                                false, 8);
                break;
            case R.id.btNext:// 下一步
                // Clearing save mode makes the required-field checks apply to this submission.
                isSaveMode = false;
                submitJob(false);
                break;
            case R.id.btSave:// 保存到我的职位
                submitJob(true);
                break;
            case R.id.llInto:// 导入职位
                intent = new Intent(this, JobIntoMainActivity.class);
                intent.putExtra("EntName", employerName);
                intent.putExtra("EntId", employerNo);
                startActivityForResult(intent, 2);
                break;
            case R.id.llComputer:// 扫一扫
                intent = new Intent(this, QrCodeCaptureActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.boxValidity:// 选择有效期
                validityBox.setNullVisibility(View.GONE);
                optionPicker
                        .showByTitleRes(
                                R.string.reward_exp_validity1,
                                24,
                                validityBox.getTextViewCenter(),
                                false, 8);
                break;
            case R.id.boxLabel:// 选择工作标签 JobLabelActivity
                labelBox.setNullVisibility(View.GONE);
                intent = new Intent(this, JobLabelActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("title", getString(R.string.public_job_label));
                // The placeholder is passed to the label screen as an empty selection.
                if (getString(R.string.public_job_label_null).equals(labelBox.getTextViewCenter().getText().toString())) {
                    intent.putExtra("selected", "");
                } else {
                    intent.putExtra("selected", labelBox.getTextViewCenter().getText().toString());
                }
                startActivityForResult(intent, 16);
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @TargetApi(9)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOrRedirect();
    }

    @Override
    public void onError(RequestParams p, Object result) {
        super.onError(p, result);
        nextButton.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit(); //退出发布职位，回到上一个页面
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(RequestParams p, Object result) {
        if (result instanceof ChooseMasterList) {
            ChooseMasterList employerPage = (ChooseMasterList) result;
            if (employerPage.Result != null) {
                // When the employer list is non-empty, the first entry becomes the employer for
                // submissions and imports. When it is empty, the original launch intent is reused
                // with its extras, redirected to BossInfoActivity, and this screen closes. A null
                // Result does nothing.
                if (!CollectionUtil.isListEmpty(employerPage.Result.Employer)) {
                    selectedEmployer = employerPage.Result.Employer.get(0);
                    employerName = selectedEmployer.ComName;
                    employerNo = selectedEmployer.ComNo;
                } else {
                    launchIntent.setClass(this, BossInfoActivity.class);
                    startActivity(launchIntent);
                    finish();
                }
            }
        } else if (result instanceof EditJobResult) {
            // After a save or update, the toast shows only in save mode. A "resher_job_list"
            // broadcast is sent so job lists can refresh, and the screen closes; a Code of 1
            // additionally shows an input-error toast.
            EditJobResult rs = (EditJobResult) result;
            if (isSaveMode) {
                ToastView.showToastShort(R.string.save_success);
            }
            Intent intent = new Intent();
            intent.setAction("resher_job_list");
            sendBroadcast(intent);
            finish();
            if (rs.Code == 1) {
                ToastView.showToastShort(R.string.input_error);
            }
        } else if (result instanceof CommResBeanBoolean) {
            CommResBeanBoolean authState = (CommResBeanBoolean) result;
            if (authState.isCodeSuccess()) {
                // The auth result is parsed as an integer: below 0 shows the apply dialog, 0 shows
                // an "authenticating" toast, and positive values do nothing.
                if (Integer.parseInt(authState.Result) < 0) {// 未认证
                    showAutoEntryDialog();

                } else if (Integer.parseInt(authState.Result) == 0) {// 0 认证中
                    ToastView.showToastShort(R.string.me_authing);
                }
            }
        }
    }

}
