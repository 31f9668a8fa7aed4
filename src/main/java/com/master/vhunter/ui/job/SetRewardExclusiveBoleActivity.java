/*
 * Sets an exclusive reward for a position, where the amount comes from the job's salary text
 * instead of being typed. init reads the job, fills the title, summary line and amount, and wires
 * the set button. The button strips the currency suffix and publishes the amount times ten. On a
 * RewardBean response the activity updates the job, broadcasts it and moves on to
 * SetRewardSuccseExclusiveActivity.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.bean.RewardBean;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.ToastView;

public class SetRewardExclusiveBoleActivity extends BaseActivity {
    /**
     * 佣金
     */
    private TextView moneyView;
    private String moneyText;
    private JobRequests presenter;
    private SearchJobList_Item job;
    private TextView timeAreaView;
    private TextView titleView;

    private String salaryText;
    /**
     * Passed in the argument slot that SetRewardActivity fills with rewardType.
     */
    private String serviceKey = "5";

    private void init() {
        presenter = new JobRequests(this);
        readIntent();
        initView();
        initData();
        bindListeners();
    }

    private void readIntent() {
        job = (SearchJobList_Item) getIntent().getSerializableExtra("result");
        if (job == null) {
            job = new SearchJobList_Item();
        }
    }

    private void bindListeners() {
        findViewById(R.id.btnSet).setOnClickListener(this);
    }

    /**
     * Salary text that has no 下 and is not negotiable becomes its first number followed by 000元,
     * so a first number of 15 gives 15000元. Any other text gets 8000元. onClick strips the 元 suffix
     * again before sending.
     */
    private String formatSalary(String sourceStr) {
        /**
         * 年薪
         */
        Logger.info("dev","salary=="+sourceStr);
        String salary;
        if(sourceStr.indexOf("下")<0&&!this.getString(R.string.negotiable).equals(sourceStr)){
        	String[] res=TextValidator.splitNumbers(sourceStr);
        	Logger.info("dev","第一个数字=="+res[0]);
        	salary = res[0] + "000元";
        }else{
        	salary = "8000元";
        }
        return salary;

    }

    @Override
    public void initData() {
        super.initData();
        StringBuffer salary = new StringBuffer();
        if (job != null) {
            titleView.setText(job.PositionName);
            salaryText = job.SalaryText;

            if (!TextUtils.isEmpty(job.SalaryText))
                salary.append(job.SalaryText);
            if (!TextUtils.isEmpty(job.AreaText))
                salary.append(" | " + job.AreaText);
            if (!TextUtils.isEmpty(job.WorkExpText))
                salary.append(" | " + job.WorkExpText);
            if (!TextUtils.isEmpty(job.EducationText))
                salary.append(" | " + job.EducationText);
        }
        String tempStr = salary.toString();
        // Removes the single leading separator left when the salary text is empty, so " | A | B"
        // becomes "A | B".
        if (tempStr.indexOf(" | ") == 0) {
            tempStr = tempStr.substring(3);
        }

        timeAreaView.setText(tempStr);
        // An amount is shown only when salary text exists. Otherwise the view is hidden and its
        // text stays empty, which onClick rejects.
        if (!TextUtils.isEmpty(salaryText)) {
            moneyView.setVisibility(View.VISIBLE);
            moneyView.setText(formatSalary(salaryText));

        } else {
            moneyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        moneyView = (TextView) findViewById(R.id.tvMoney);
        timeAreaView = (TextView) findViewById(R.id.tvTimeArea);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btnSet:
                if (job != null) {
                    String salary = moneyView.getText().toString();
                    if (TextUtils.isEmpty(salary)) {
                        ToastView.showToastShort("年薪不能为空");
                    } else {
                        // For example, 15000元 becomes 15000 and is sent as 150000; hours, service
                        // key and explanation are passed as null.
                        moneyText = salary.replace("元", "");
                        presenter.publishReward(job.PositionID, null, "" + Long.valueOf(moneyText) * 10, null,
                                null, serviceKey, 0);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bole_set_raward);
        init();
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object data) {
        super.onSuccess(requestParams, data);
        if (data instanceof RewardBean) {
            RewardBean rewardBean = (RewardBean) data;
            Intent intent = new Intent();
            intent.setAction("resher_job_list");
            intent.putExtra("RESULTBEAN", job);

            // Reward keeps the shown amount, while the BR_ShareOkActivity broadcast carries it
            // multiplied by 10.
            job.Reward = Long.valueOf(moneyText);
            job.TradeId = rewardBean.Result;
            sendBroadcast(intent);
            setResult(RESULT_OK, intent);
            Intent it = new Intent("BR_ShareOkActivity");
            it.putExtra("Reward", Long.valueOf(moneyText) * 10);
            sendBroadcast(it);
            // Calling finish after starting the success screen removes this form from the back
            // stack.
            startActivity(new Intent(this, SetRewardSuccseExclusiveActivity.class));
            finish();


        }

    }

}
