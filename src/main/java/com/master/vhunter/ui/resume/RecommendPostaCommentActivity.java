/*
 * Collects a recommender's evaluation of a candidate resume for a position: five required ratings,
 * a required remark, and optional trade, function, work place and salary choices, sent with
 * ResumeRequest.submitEvaluate. onCreate calls initPage, which finds the views, creates the
 * presenters, reads the intent into fields and views, and binds listeners last, so no listener
 * fires before the data is in place. The RequestEvaluate bean is filled in three places: initData
 * sets the position and person numbers, onActivityResult sets the work place, and submitEvaluate
 * sets the rest. On a successful reply, onSuccess forwards the launching intent, with the
 * candidate name, position and reward added, to RecommendSucceedActivity.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.bean.RequestEvaluate;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.ui.update.LocationCityMoreActivity;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommInputBox;
import com.master.vhunter.view.CommonDialog;

/**
 * 职位评价
 *
 */

public class RecommendPostaCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

    /**
     * Values read from the intent in initData. positionName and reward are passed on to the
     * success screen; the others only prefill views.
     */
    public String          positionName, companyName, businessText, areaText, salaryText;
    /**
     * Defaults to 0 when the launching intent has no "Reward" extra.
     */
    public int             reward;
    private   TextView     nameView, postView, companyView, resumePostView, resumeCompanyView, businessView,
            ratingText1, ratingText2, ratingText3, ratingText4, ratingText5;
    private   EditText     remarkInput;
    private   ImageView    arrowIcon;
    private   RatingBar    ratingBar1, ratingBar2, ratingBar3, ratingBar4, ratingBar5;
    private   LinearLayout moreLayout, moreContainer;
    private   CommInputBox businessBox, functionBox, areaBox, salaryBox;
    private   Button       submitButton;

    private FilterListDialog updatePresenter;

    private ResumeList_Result_Resumes resume;
    /**
     * Labels loaded from R.array.rpca_grade and indexed by the integer part of a rating in
     * onRatingChanged.
     */
    private String[]                  gradeLabels;
    ResumeRequest resumePresenter;
    /**
     * Request bean filled across initData, onActivityResult and submitEvaluate, then sent as one
     * object.
     */
    RequestEvaluate evaluate;
    /**
     * Value ("v") returned by the city picker. It stays null until a pick is made and is sent as
     * evaluate.workPlace.
     */
    private String workPlace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_posta_comment);

        initPage();
    }

    /**
     * 设置页面
     */
    private void initPage() {
        // findViews
        findViews();
        // initView
        initView();
        // initData
        initData();

        // bind listeners
        bindListeners();
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // All five bars share onRatingChanged, which tells them apart by reference.
        ratingBar1.setOnRatingBarChangeListener(this);
        ratingBar2.setOnRatingBarChangeListener(this);
        ratingBar3.setOnRatingBarChangeListener(this);
        ratingBar4.setOnRatingBarChangeListener(this);
        ratingBar5.setOnRatingBarChangeListener(this);
        moreLayout.setOnClickListener(this);
        businessBox.setOnClickListener(this);
        functionBox.setOnClickListener(this);
        areaBox.setOnClickListener(this);
        salaryBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * 加载控件
     */
    private void findViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        postView = (TextView) findViewById(R.id.tv_post);
        companyView = (TextView) findViewById(R.id.tv_company);

        resumePostView = (TextView) findViewById(R.id.tv_post2);
        resumeCompanyView = (TextView) findViewById(R.id.tv_company2);
        businessView = (TextView) findViewById(R.id.tv_business);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        ratingBar1 = (RatingBar) findViewById(R.id.rb_1);
        ratingBar2 = (RatingBar) findViewById(R.id.rb_2);
        ratingBar3 = (RatingBar) findViewById(R.id.rb_3);
        ratingBar4 = (RatingBar) findViewById(R.id.rb_4);
        ratingBar5 = (RatingBar) findViewById(R.id.rb_5);
        ratingText1 = (TextView) findViewById(R.id.tv_rb_1);
        ratingText2 = (TextView) findViewById(R.id.tv_rb_2);
        ratingText3 = (TextView) findViewById(R.id.tv_rb_3);
        ratingText4 = (TextView) findViewById(R.id.tv_rb_4);
        ratingText5 = (TextView) findViewById(R.id.tv_rb_5);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        moreContainer = (LinearLayout) findViewById(R.id.ll_c);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        businessBox = (CommInputBox) findViewById(R.id.cib_1);
        functionBox = (CommInputBox) findViewById(R.id.cib_2);
        areaBox = (CommInputBox) findViewById(R.id.cib_3);
        salaryBox = (CommInputBox) findViewById(R.id.cib_4);
        submitButton = (Button) findViewById(R.id.btnAdd);

    }

    @Override
    public void initView() {
        super.initView();

        // The title's right button is routed to onClick like the other controls.
        mLayoutTitle.getIBtnTitleRight().setOnClickListener(this);

        updatePresenter = new FilterListDialog(this);
        resumePresenter = new ResumeRequest(this);
    }

    /**
     * 初始数据
     */
    @Override
    public void initData() {
        super.initData();
        // A new bean is created each time initData runs, so no values from an earlier fill remain.
        evaluate = new RequestEvaluate();
        resumePresenter = new ResumeRequest(this);
        gradeLabels = getResources().getStringArray(R.array.rpca_grade);

        // The resume extra is read only when no resume is set yet. The lines below dereference it,
        // so the launching intent must supply "RESULTBEAN".
        if (resume == null) {
            // 简历
            resume = (ResumeList_Result_Resumes) getIntent().getSerializableExtra("RESULTBEAN");
        }
        // 职位
        positionName = getIntent().getStringExtra("PositionName");
        // 公司
        companyName = getIntent().getStringExtra("CompnayName");
        // 行业
        businessText = getIntent().getStringExtra("BusinessText");
        // 工作地点
        areaText = getIntent().getStringExtra("AreaText");
        // 薪水
        salaryText = getIntent().getStringExtra("SalaryText");
        // 提成
        reward = getIntent().getIntExtra("Reward", 0);
        // positionID and the resume's PersonalNo tell the request which position and which
        // candidate are meant.
        evaluate.positionno = getIntent().getStringExtra("positionID");
        evaluate.personalno = resume.PersonalNo;

        nameView.setText(resume.Name);
        postView.setText(resume.CurPosition);
        companyView.setText(resume.CurCompanyName);

        resumePostView.setText(positionName);
        resumeCompanyView.setText(companyName);
        businessView.setText(businessText);
        // A box is prefilled only when the intent gave non-empty text; an empty or missing extra
        // leaves the layout's text.
        if (!TextUtils.isEmpty(businessText)) {
            businessBox.getTextViewCenter().setText(businessText);
        }
        if (!TextUtils.isEmpty(positionName)) {
            // The function box also gets the position name as its tag, so submitEvaluate sends it
            // as functionCodes unless a later choice replaces the tag. The business box gets text
            // only, so businessCodes stays null unless its tag is set.
            functionBox.getTextViewCenter().setText(positionName);
            functionBox.getTextViewCenter().setTag(positionName);
        }
        if (!TextUtils.isEmpty(areaText)) {
            areaBox.getTextViewCenter().setText(areaText);
        }
        if (!TextUtils.isEmpty(salaryText)) {
            salaryBox.getTextViewCenter().setText(salaryText);
        }

    }

    /**
     * 显示或隐藏更多
     */
    private void toggleMore() {
        // Flips the optional section and sets the arrow to match: arrow up while the section is
        // visible, arrow down while it is hidden.
        if (moreContainer.getVisibility() == View.VISIBLE) {
            moreContainer.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.order_arrow_down);
        } else {
            moreContainer.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.order_arrow_up);
        }
    }

    /**
     * Checks run from bar 1 to bar 5 and then the remark. The first missing value shows its own
     * toast and stops, so nothing is sent; a rating of 0 counts as missing.
     */
    private void submitEvaluate() {

        // 匹配度1
        evaluate.matchpoint1 = ratingBar1.getRating();
        if (evaluate.matchpoint1 == 0) {
            ToastView.showToastShort(R.string.resume_evaluate_info4_no_null);
        } else {
            // 匹配度2
            evaluate.Matchpoint2 = ratingBar2.getRating();
            if (evaluate.Matchpoint2 == 0) {
                ToastView.showToastShort(R.string.resume_evaluate_info5_no_null);
            } else {
                // 匹配度3
                evaluate.Matchpoint3 = ratingBar3.getRating();
                if (evaluate.Matchpoint3 == 0) {
                    ToastView.showToastShort(R.string.resume_evaluate_info1_no_null);
                } else {
                    // 匹配度4
                    evaluate.Matchpoint4 = ratingBar4.getRating();
                    if (evaluate.Matchpoint4 == 0) {
                        ToastView.showToastShort(R.string.resume_evaluate_info2_no_null);
                    } else {
                        // 匹配度5
                        evaluate.Matchpoint5 = ratingBar5.getRating();
                        if (evaluate.Matchpoint5 == 0) {
                            ToastView.showToastShort(R.string.resume_evaluate_info3_no_null);
                        } else {
                            // 备注
                            evaluate.remark = remarkInput.getText().toString();
                            if (TextUtils.isEmpty(evaluate.remark)) {
                                ToastView.showToastShort(R.string.matchpoint7);
                            } else {
                                // Optional fields come from the city picker and from the tags of
                                // the business, function and salary boxes. Each is set to null
                                // when its tag is null, so nothing from an earlier call remains.
                                evaluate.workPlace = workPlace;
                                if (businessBox.getTextViewCenter().getTag() != null) {
                                    evaluate.businessCodes = businessBox.getTextViewCenter().getTag().toString();
                                } else {
                                    evaluate.businessCodes = null;
                                }
                                if (functionBox.getTextViewCenter().getTag() != null) {
                                    evaluate.functionCodes = functionBox.getTextViewCenter().getTag().toString();
                                } else {
                                    evaluate.functionCodes = null;
                                }
                                if (salaryBox.getTextViewCenter().getTag() != null) {
                                    evaluate.salaryCode = salaryBox.getTextViewCenter().getTag().toString();
                                } else {
                                    evaluate.salaryCode = null;
                                }

                                // 提示更新资料
                                boolean isPerfect = PreferenceUtils.getPreferences().getBoolean("isPerfect", false);
                                if (!isPerfect) {
                                    CommonDialog dialog = new CommonDialog(this);
                                    dialog.setMessage(R.string.rpc_toast);
                                    dialog.setBtnLeft(getString(R.string.register_perfect));
                                    dialog.setBtnLeftOnClick(new UserInfoDialogListener(this));
                                    dialog.setBtnRight(getString(R.string.rpca_zjtj));
                                    dialog.setBtnRightOnClick(new PostCommentDialogListener(this));
                                    dialog.show();
                                } else {
                                    resumePresenter.submitEvaluate(evaluate);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 工作地点
     */
    private void openCityPicker() {
        // City picker with a no-limit option and at most three picks; the reply comes back under
        // request code 11.
        Intent i = new Intent(this, LocationCityMoreActivity.class);
        i.putExtra("isShowNoLimit", true);
        i.putExtra("maxNum", 3);
        startActivityForResult(i, 11);
    }

    /**
     * 薪水
     */
    private void openSalaryPicker() {
        // The salary picker writes into the salary box's center view; when it sets a tag, that tag
        // becomes salaryCode.
        updatePresenter.showByTitleRes(R.string.rpca_tjnx, 1, salaryBox.getTextViewCenter(), false, 8);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any reply carrying data under code 11 updates the work
        // place. A blank "k" keeps the old text, but workPlace is always replaced by "v", even
        // when "v" is null.
        switch (requestCode) {
            case 11:// 工作地点
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getStringExtra("k"))) {
                        areaBox.getTextViewCenter().setText(data.getStringExtra("k"));
                    }
                    workPlace = data.getStringExtra("v");

                }
                break;
        }
    }

    private void onBusinessClick() {
    }

    private void onFunctionClick() {
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id; ids without a case do nothing here.
        switch (v.getId()) {
            case R.id.ll_more:// 显示更多
                toggleMore();
                break;
            case R.id.cib_1:// 选择行业
                onBusinessClick();
                break;
            case R.id.cib_2:// 选择职位
                onFunctionClick();
                break;
            case R.id.cib_3:// 工作地点
                openCityPicker();
                break;
            case R.id.cib_4:// 薪水
                openSalaryPicker();
                break;
            case R.id.btnAdd:// 提交
                submitEvaluate();
                break;

        }
    }

    @Override
    public void onError(RequestParams params, Object result) {
        super.onError(params, result);
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);

        if (result instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) result).isCodeSuccess()) {
                // Reuses the launching intent, so its extras, such as positionID, travel on to
                // RecommendSucceedActivity, which reads "name", "PositionName" and "Reward" from
                // it.
                Intent data = getIntent();
                data.setClass(this, RecommendSucceedActivity.class);
                data.putExtra("name", resume.Name);
                data.putExtra("PositionName", positionName);
                data.putExtra("Reward", reward);
                startActivity(data);
                ToastView.showToastShort("评价人选成功。");
                finish();
            }
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The integer part of the rating picks the label: 3.5 gives index 3 and 0 gives index 0.
        // The label array therefore needs one more entry than the highest rating the bar allows.
        if (ratingBar == ratingBar1) {// 匹配度1
            ratingText1.setText(gradeLabels[(int) rating]);
        }
        if (ratingBar == ratingBar2) {// 匹配度2
            ratingText2.setText(gradeLabels[(int) rating]);
        }
        if (ratingBar == ratingBar3) {// 匹配度3
            ratingText3.setText(gradeLabels[(int) rating]);
        }
        if (ratingBar == ratingBar4) {// 匹配度4
            ratingText4.setText(gradeLabels[(int) rating]);
        }
        if (ratingBar == ratingBar5) {// 匹配度5
            ratingText5.setText(gradeLabels[(int) rating]);
        }
    }

}
