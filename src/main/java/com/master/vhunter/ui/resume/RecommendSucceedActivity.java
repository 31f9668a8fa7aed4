/*
 * Confirms a submitted recommendation by showing the candidate name, the position and the current
 * time, and offers three follow-ups: auth management, continuing to the job details, and the list
 * of people recommended. setupPage finds the views and reads the intent extras before initView
 * fills the texts, and it binds the clicks last. initView also starts an auth status query; its
 * reply in onSuccess hides the auth entry once any auth has Status 1.
 */
package com.master.vhunter.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.auth.MyAuthActivity;
import com.master.vhunter.ui.auth.bean.AuthBean;
import com.master.vhunter.ui.auth.bean.AuthBeanResult;
import com.master.vhunter.ui.auth.presenter.AuthRequestManager;
import com.master.vhunter.ui.job.JobDetailsMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 提交推荐成功
 */
public class RecommendSucceedActivity extends BaseActivity {

    private RelativeLayout circularLayout, approveLayout, myLayout;
    private TextView       nameView, postView, dateView, rewardView;
    private String     name, positionName;
    private int     reward;
    /**
     * The launching intent is kept and reused by every follow-up: each one changes the target
     * class and starts it, so all the received extras pass on.
     */
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_succeed);
        setupPage();
    }

    // 设置页面
    private void setupPage() {
        // findViews
        findViews();

        // readIntent
        readIntent();

        // initView
        initView();

        // bind click listeners
        bindClicks();
    }

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
        approveLayout.setOnClickListener(this);// 前往认证管理
        circularLayout.setOnClickListener(this);// 继续评荐
        myLayout.setOnClickListener(this);// 我评荐的人
    }

    // 读取intent
    private void readIntent() {
        intent = getIntent();

        // Missing extras leave name and positionName null and reward 0.
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
        }
        if (intent.hasExtra("PositionName")) {
            positionName = intent.getStringExtra("PositionName");
        }
        if (intent.hasExtra("Reward")) {
            reward = intent.getIntExtra("Reward", 0);
        }
    }

    // 查找视图
    private void findViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        postView = (TextView) findViewById(R.id.tv_post);
        dateView = (TextView) findViewById(R.id.tv_date);
        rewardView = (TextView) findViewById(R.id.tv_jb);
        approveLayout = (RelativeLayout) findViewById(R.id.rl_approve);// 前往认证管理
        circularLayout = (RelativeLayout) findViewById(R.id.rl_continue);// 继续评荐
        myLayout = (RelativeLayout) findViewById(R.id.rl_my);// 我评荐的人
    }

    /**
     * 我评荐的人
     */
    private void openResumeList() {
        // Extras added here stay on the shared intent, so they also go along if another follow-up
        // is opened later from this screen.
        intent.setClass(this, ResumeAllFragmentActivity.class);
        intent.putExtra("resume_list_state", 6);
        intent.putExtra("resume_tab", 325);
        startActivity(intent);
    }

    /**
     * 前往认证管理
     */
    private void openAuth() {
        intent.setClass(this, MyAuthActivity.class);
        startActivity(intent);
    }

    /**
     * 继续评荐
     */
    private void openJobDetails() {
        intent.setClass(this, JobDetailsMainActivity.class);
        startActivity(intent);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void initView() {
        super.initView();
        // set values of views
        nameView.setText(getString(R.string.rsa_name) + name);
        postView.setText(getString(R.string.rsa_post) + positionName);
        // Shows the local device time at display, formatted in the default locale, not a time
        // returned by the server.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);

        dateView.setText(getString(R.string.rsa_date) + str);
        String rewardText = String.valueOf(reward);

        // 查询认证状态
        new AuthRequestManager(this).queryAuthStatus(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rl_approve:
                openAuth();
                break;
            case R.id.rl_continue:
                openJobDetails();
                break;
            case R.id.rl_my:
                openResumeList();
                break;
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        // Other result types are ignored. An empty list keeps the auth entry visible; the first
        // AuthBean with Status 1 hides the entry and ends the loop.
        if (result instanceof AuthBeanResult) {
            List<AuthBean> list = ((AuthBeanResult) result).Result.List;
            if (CollectionUtil.isListEmpty(list)) {
                return;
            } else {
                for (AuthBean l : list) {
                    if (l.Status == 1) {
                        approveLayout.setVisibility(View.GONE);
                        return;
                    }
                }
            }
        }
    }

}
