/*
 * Lets a boss rate an HR contact by choosing one of three level views, tagging it with dictionary
 * labels and adding optional text. onCreate runs initView to look up the views and then initData,
 * which reads the "recommendId" extra, sets up the three level views with one shared list,
 * preselects the first and fills the flow layout with label views. The submit button is registered
 * with this activity in initView, so tapping it runs onClick. onClick turns the checked level into
 * 1, 2 or 3 and the selected labels' tags into a single sum, then passes both to
 * ResumeRequest.submitReputation. A successful boolean response in onSuccess shows a thank-you
 * toast and closes the screen.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.dict.FilterDictionary;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CustomRedTV;
import com.master.vhunter.view.EvaluateLevelView;

import java.util.ArrayList;
import java.util.List;

/**
 * BOSS评价HR
 */
@SuppressLint("ResourceAsColor")
public class BossHREvaluateActivity extends BaseActivity {
    private LinearLayout topLayout;
    private TextView submitButton;
    private EditText labelEdit;
    private EvaluateLevelView niceLevelView;
    private EvaluateLevelView nearlyLevelView;
    private EvaluateLevelView failLevelView;
    RatingBar ratingBar;
    private List<EvaluateLevelView> levelViews;
    private ResumeRequest evaluatePresenter;
    /**
     * Set to 1, 2 or 3 from whichever level view is checked; if none is checked it keeps its
     * previous value, which starts at 0.
     */
    private int evaluateLevel;
    private String recommendId;
    private FlowLayout labelFlowLayout;
    public ArrayList<String> labelNames = new ArrayList<String>();
    /**
     * Label views that are currently selected; toggleLabel keeps this list in step, and onClick
     * sums their tags.
     */
    public ArrayList<CustomRedTV> selectedLabels = new ArrayList<CustomRedTV>();
    private int selectedCount = 0;
    public ArrayList<String> labelValues = new ArrayList<>();
    private String emptyText = "";

    /**
     * 载入标签列表
     */
    private void loadLabels() {
        // Clears the flow layout first so a repeated call does not add the labels twice. Each
        // entry from LabelReputationBole becomes one view that shows the entry's Value and carries
        // its Key as the tag, which onClick later parses as an integer.
        ArrayList<BaseTextValueBean> labels = FilterDictionary.loadFilterBean(this).LabelReputationBole;
        labelFlowLayout.removeAllViews();

        for (BaseTextValueBean label : labels) {
            CustomRedTV tv = new CustomRedTV(this);
            tv.setText(label.Value);
            tv.setTag(label.Key);
            tv.setOnClickChangeListener(new ClickChangeListener(this, tv));
            labelFlowLayout.addView(tv);
        }
    }

    /**
     * Flips the view's state first and then adds or removes the view according to the new state,
     * so selectedLabels matches the views that now read as selected.
     */
    final void toggleLabel(CustomRedTV view, String text) {
        view.changeState();
        if (view.isSelect()) {
            selectedLabels.add(view);
        } else {
            selectedLabels.remove(view);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Checked in the order nice, nearly, fail; the first checked view decides the level.
        if (niceLevelView.isCheck()) {
            evaluateLevel = 1;
        } else if (nearlyLevelView.isCheck()) {
            evaluateLevel = 2;
        } else if (failLevelView.isCheck()) {
            evaluateLevel = 3;
        }
        int labelTotal = 0;
        for (CustomRedTV item : selectedLabels) {
            // Each tag is a label Key parsed as an integer and added to the total; for example,
            // tags "1" and "4" give 5. A non-numeric key makes Integer.valueOf throw
            // NumberFormatException.
            labelTotal += Integer.valueOf(item.getTag().toString());
        }
        // A total of zero means no label is selected, or the selected keys add up to 0; either way
        // a toast is shown and nothing is sent.
        if (labelTotal == 0) {
            ToastView.showToastLong("请您选择评价标签");
            return;
        }
        Logger.warn("wx", "mReputationID=" + recommendId);
        // The first argument is always 1; the text from the edit box is sent as typed and may be
        // empty.
        evaluatePresenter.submitReputation(1, recommendId, evaluateLevel,
                labelEdit.getText().toString(), labelTotal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_evaluate_activity);
        // initView has to run first because initData uses the level views and flow layout that it
        // looks up.
        initView();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        recommendId = getIntent().getStringExtra("recommendId");
        evaluatePresenter = new ResumeRequest(this);
        // All three level views are handed this same list through setAllEvaluateLevelView.
        levelViews = new ArrayList<EvaluateLevelView>();
        levelViews.add(niceLevelView);
        levelViews.add(nearlyLevelView);
        levelViews.add(failLevelView);

        niceLevelView.setCheckTextColor(R.color.comButtonNormal, R.color.white);
        niceLevelView.setLevelBelowBg(R.drawable.ico_evaluate_nice);
        niceLevelView.getTextView().setText(R.string.resumeEvaluateNice);
        // Only the nice view starts checked, so onClick sends level 1 unless the user picks
        // another level.
        niceLevelView.setCheck(true);
        niceLevelView.setAllEvaluateLevelView(levelViews);

        nearlyLevelView.setCheckTextColor(
                R.color.resumeEvaluateNearly, R.color.white);
        nearlyLevelView.setLevelBelowBg(R.drawable.ico_evaluate_nearly);
        nearlyLevelView.getTextView().setText(R.string.resumeEvaluateNearly);
        nearlyLevelView.setCheck(false);
        nearlyLevelView.setAllEvaluateLevelView(levelViews);

        failLevelView.setCheckTextColor(
                R.color.resumeEvaluateFail, R.color.white);
        failLevelView.setLevelBelowBg(R.drawable.ico_evaluate_fail);
        failLevelView.getTextView().setText(R.string.resumeEvaluateFail);
        failLevelView.setCheck(false);
        failLevelView.setAllEvaluateLevelView(levelViews);
        loadLabels();
    }

    @Override
    public void initView() {
        super.initView();
        topLayout = (LinearLayout) findViewById(R.id.llTop);
        submitButton = (TextView) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(this);
        labelEdit = (EditText) findViewById(R.id.etLabel);
        ratingBar = (RatingBar) findViewById(R.id.mRatingBar);
        labelFlowLayout = (FlowLayout) findViewById(R.id.fl_type);

        niceLevelView = (EvaluateLevelView) findViewById(R.id.evNice);
        nearlyLevelView = (EvaluateLevelView) findViewById(R.id.evNearly);
        failLevelView = (EvaluateLevelView) findViewById(R.id.evFail);
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        // Other response types, and boolean responses whose code is not a success, leave the
        // screen open.
        if (obj instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) obj).isCodeSuccess()) {
                ToastView.showToastLong("感谢您的评价");
                finish();
            }
        }
    }
}
