/*
 * Lets the user set a position's reward amount and probation period, then saves the position and
 * its reward as two chained requests. submit checks the probation tag and the reward text. It then
 * either publishes a new position or updates an existing one. The EditJobResult reply carries the
 * position id, which onSuccess passes to saveReward. A RewardBean reply either sets a Status 1
 * position offline, when the next button started the flow, or finishes through finishAndNavigate.
 * A successful CommResBeanBoolean from that offline call also finishes. The isSave flag set in
 * submit steers the publish flag, the offline step and whether JobPublicOk opens.
 */
package com.master.vhunter.ui.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.bean.EditJobResult;
import com.master.vhunter.ui.job.bean.JobPublicUpdateBean;
import com.master.vhunter.ui.job.bean.RewardBean;
import com.master.vhunter.ui.job.bean.SetRewardBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.update.FilterListDialog;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommInputBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬赏、悬赏试用期，悬赏有效期设置页面
 */

public class RewardExpActivity extends BaseActivity {
    private CommInputBox probationBox;//试用期
    private CommInputBox validityBox;//有效期
    CommInputBox downBox;//试用期反馈周期
    CommInputBox rewardBox;//赏金
    private FilterListDialog pickerDialog;
    private TextView tvHint;
    /**
     * Raw digits from the reward box as last read by submit; saveReward parses it, so submit must
     * have stored it first.
     */
    private String rewardStr;
    private JobPublicUpdateBean jobPublicUpdateBean;
    private String probation;
    /**
     * Amount actually sent, ten times the entered value; buildTradeJson reads it as Gold.
     */
    private int reward = 0;

    private Button btSave;//保存按钮
    private View line;

    /**
     * 是否为已有职位
     */
    private boolean isOld;
    /**
     * 是否点击的保存按钮
     */
    private boolean isSave;

    /**
     * The launching intent, kept so finishAndNavigate can forward its extras to JobPublicOk.
     */
    private Intent intent;

    private JobRequests jobRequest;

    private String positionId;//用于失败后的提交
    private boolean isFromPublish = false;//是否是从发布跳转过来

    /**
     * Reports RESULT_OK and broadcasts the list refresh action. Unless the save button started the
     * flow, it reopens the launching intent on JobPublicOk with the current bean. It then closes.
     */
    public void finishAndNavigate(){
        setResult(Activity.RESULT_OK);
        Intent intent = new Intent();
        intent.setAction("resher_job_list");
        RewardExpActivity.this.sendBroadcast(intent);
        if (!isSave){
            this.intent.putExtra("to_bean", jobPublicUpdateBean);
            this.intent.setClass(this, JobPublicOk.class);
            startActivity(this.intent);
        }
        finish();
    }

    @Override
    public void onError(RequestParams p,Object e) {
        super.onError(p,e);
        if (e instanceof RewardBean){
            RewardBean bean = (RewardBean) e;
            // Code 305 only shows the raise-only notice. Other reward failures are resent to the
            // stored positionId. retryCount is only ever incremented, so at most three resends
            // happen over the activity's life.
            if (bean.Code == 305) {
                ToastView.showToastShort("您的职位已有伯乐推荐简历，您只能提高悬赏的金额。");
            }
            else if (!TextUtils.isEmpty(positionId)){//如果positionId变量不为空，那么再错误情况下执行提交操作
                if (retryCount<3) {
                    retryCount++;
                    saveReward(positionId);
                }
            }
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        isOld = intent.getBooleanExtra("isOld",false);
        jobPublicUpdateBean = (JobPublicUpdateBean) intent.getSerializableExtra("to_bean");
        this.intent = intent;
        // The positionID extra is read only when no bean was passed; otherwise positionId stays
        // empty until a publish or update reply fills it.
        if (jobPublicUpdateBean == null){
            positionId = intent.getStringExtra("positionID");
        }
        // Defaults to true, so a missing extra takes the publish branch in submit.
        isFromPublish = intent.getBooleanExtra("isFromPublic",true);
    }

    //提交悬赏金额
    public void saveReward(String positionId){
        // The entered amount is scaled by ten before sending, e.g. 500 becomes 5000. The box takes
        // at most six digits, so the product stays within int range, and submit has already
        // rejected empty text.
        reward = Integer.parseInt(rewardStr)* 10;
        SetRewardBean setRewardBean = new SetRewardBean();
        setRewardBean.reward = reward;
        setRewardBean.positionID = positionId;
        setRewardBean.delayDay = probation;
        // Must follow the assignment to reward, since buildTradeJson embeds the reward field.
        setRewardBean.tradeRule = buildTradeJson();
        setRewardBean.tradeType = 6;
        // The save button sends isPublish "0", the next button "1".
        if (isSave) {
            setRewardBean.isPublish = "0";
        } else {
            setRewardBean.isPublish = "1";
        }
        jobRequest.setReward(setRewardBean);
    }

    //校验悬赏各项参数并提交职位
    public void submit(boolean isSave) {
        // Stored before validation so that later replies in onSuccess know which button started
        // the flow.
        this.isSave = isSave;
        // The probation value is the tag on the center text, not its label. initView sets a
        // default of 90, so this check passes unless the tag is cleared.
        probation = (String) probationBox.getTextViewCenter().getTag();
        if(TextUtils.isEmpty(probation)) {
            probationBox.setNullVisibility(View.VISIBLE);
            return;
        }
        rewardStr = rewardBox.getEditText().getText().toString();

        if (TextUtils.isEmpty(rewardStr)) {
            rewardBox.setNullVisibility(View.VISIBLE);
            return;
        }
        // Existing positions and non-publish flows both update. Only a new position opened from
        // publishing gets the employer number and operation type 1 and is published.
        if (isOld) {
            jobRequest.updateJobPublic(jobPublicUpdateBean);
        } else if (isFromPublish){
            jobPublicUpdateBean.employerNo = UserSession.getUserInfo(RewardExpActivity.this).EntId;
            jobPublicUpdateBean.operType = 1;
            jobRequest.publishJob(jobPublicUpdateBean);
        } else {
            jobRequest.updateJobPublic(jobPublicUpdateBean);
        }

    }

    /**
     * 组建tradeRuleStr形如：[{"Feedback":11,"Gold":100,"Property":0}]
     */
    public String buildTradeJson() {
        String str = "";
        JSONObject o = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            o = new JSONObject();
            o.put("Feedback", 11);
            o.put("Gold", reward);
            o.put("Property", 0);
            array.put(o);
            // Builds a one-element array, e.g. reward 5000 yields Feedback 11, Gold 5000, Property
            // 0; on JSONException the empty string is returned.
            str = array.toString();
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        Logger.debug("devlog", "生成的json串为:" + str);
        return str;
    }

    @Override
    public void initData() {
        super.initData();
        // Only positions with Status 1 get the save button and have their stored probation and
        // reward restored.
        if(jobPublicUpdateBean != null && jobPublicUpdateBean.Status == 1){
            btSave.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

            // Days map to labels: 0, 30 and 60 have their own label, and any other value shows the
            // three-month label while the tag keeps the real day count.
            if(jobPublicUpdateBean.delayDay.equals("0")){
                probationBox.getTextViewCenter().setText(R.string.reward_exp_validity_zero);
            }else if(jobPublicUpdateBean.delayDay.equals("30")){
                probationBox.getTextViewCenter().setText(R.string.reward_exp_validity_one_month);
            }else if(jobPublicUpdateBean.delayDay.equals("60")){
                probationBox.getTextViewCenter().setText(R.string.reward_exp_validity_two_month);
            }else{
                probationBox.getTextViewCenter().setText(R.string.reward_exp_validity_three_month);
            }

            // Stored amounts are tenfold, so 5000 displays as 500, undoing the scaling in
            // saveReward.
            rewardBox.getEditText().setText(jobPublicUpdateBean.reward/10+"");

            probationBox.getTextViewCenter().setTag(jobPublicUpdateBean.delayDay );
        }
        tvHint.setText("赏金可设置为0元-100万元之间的整数");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_exp);
        // Order matters: initData reads the bean set by readIntent and writes into views found by
        // initView, and its restored tag overwrites initView's default.
        readIntent();
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        btSave = (Button) findViewById(R.id.btSave);
        btSave.setOnClickListener(this);
        line = findViewById(R.id.line);
        tvHint = (TextView) findViewById(R.id.tvHint);
        pickerDialog = new FilterListDialog(this);
        probationBox = (CommInputBox) findViewById(R.id.boxProbation);
        probationBox.setOnClickListener(this);
        validityBox = (CommInputBox) findViewById(R.id.boxValidity);
        validityBox.setOnClickListener(this);
        downBox = (CommInputBox) findViewById(R.id.boxDown);
        downBox.setOnClickListener(this);
        rewardBox = (CommInputBox) findViewById(R.id.boxReward);
        rewardBox.setOnClickListener(this);

        //设置默认选择
        probationBox.getTextViewCenter().setText(R.string.reward_exp_validity_three_month);
        // Default probation tag of 90 days, matching the three-month label; initData may replace
        // it.
        probationBox.getTextViewCenter().setTag("90");

        findViewById(R.id.btNext).setOnClickListener(this);
        jobRequest = new JobRequests(this);
        rewardBox.getTextViewRight().setTextColor(getResources().getColor(R.color.commGray));
        downBox.getTextViewRight().setTextColor(getResources().getColor(R.color.commGray));
        // Both inputs accept unsigned whole numbers only; the six-character cap keeps the reward
        // at most 999999.
        downBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
        rewardBox.getEditText().setKeyListener(new DigitsKeyListener(false, false));
        InputFilter[] filters = {new InputFilter.LengthFilter(6)};
        rewardBox.getEditText().setFilters(filters);
        filters = new InputFilter[]{new InputFilter.LengthFilter(3)};
        downBox.getEditText().setFilters(filters);
        downBox.getEditText().addTextChangedListener(new DownBoxWatcher(this));
        rewardBox.getEditText().addTextChangedListener(new RewardBoxWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btNext://设置
               submit(false);
                break;
            case R.id.boxProbation:
                probationBox.setNullVisibility(View.GONE);
                // Hides the empty marker raised by submit before showing the picker for the center
                // text.
                pickerDialog.showByTitleRes(R.string.reward_exp_probation1, 14, probationBox.getTextViewCenter(), false, View.GONE);
                break;
            case R.id.boxValidity:
                validityBox.setNullVisibility(View.GONE);
                pickerDialog.showByTitleRes(R.string.reward_exp_validity1, 24, validityBox.getTextViewCenter(), false, View.GONE);
                break;
            case R.id.btSave:
                submit(true);
                break;
        }

    }
    
    //失败后的重试次数
    public int retryCount=0;

    @Override
    public void onSuccess(RequestParams requestParams, Object result) {
        super.onSuccess(requestParams, result);
        if (result instanceof EditJobResult){
            EditJobResult editJobResult = (EditJobResult)result;
            // The returned id becomes both the bean's position number and positionId, so reward
            // resends in onError and the offline call use it.
            jobPublicUpdateBean.positionno = editJobResult.Result;
            positionId = editJobResult.Result;
            saveReward(editJobResult.Result);
        } else if (result instanceof RewardBean){
            RewardBean bean = (RewardBean)result;
            // A Status 1 position submitted with the next button is first set offline with "0";
            // finishing then waits for the CommResBeanBoolean reply.
            if((jobPublicUpdateBean.Status == 1) && (!isSave)){
                jobRequest.setOfflineStatus(positionId, "0");
            }else {
                finishAndNavigate();
            }


            // Code 1 on a reward reply shows the input error notice whichever branch ran above.
            if (bean.Code == 1){
                ToastView.showToastShort(R.string.input_error);
            }
        } else if (result instanceof CommResBeanBoolean){
            CommResBeanBoolean bean = (CommResBeanBoolean) result;
            if (bean.isCodeSuccess()){
                finishAndNavigate();
            }
        }

    }
}
