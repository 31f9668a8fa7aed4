/*
 * Activity that inflates talent_resume_exp_activity, and onCreate runs initView, which caches
 * references to its views, before initData. A nested ResumeRefreshReceiver, on each broadcast,
 * asks the activity's JobRequests presenter to load the position view for jobId. onDestroy
 * unregisters the receiver only if the field has been set.
 */
package com.master.vhunter.ui.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.view.CommPhotoView;

public class TalentResumeExpActivity extends BaseActivity {

    TextView stop, edit;

    private LinearLayout bossLayout, bottomLayout;
    private TextView bossName, trade, state;

    private FlowLayout typeLayout;
    private CommPhotoView photoView;
    private LinearLayout timeLayout;
    private TextView refreshText;
    private TextView money;
    private TextView probation;
    private TextView companyName;
    private TextView reward;
    private TextView time;
    private TextView area, positionName;
    private TextView hit, collect;
    private TextView description;
    private TextView labelNull;
    private View topLine;
    private View bottomLine;
    private String jobId;
    private JobRequests jobPresenter;
    private ResumeRefreshReceiver receiver;

    @Override
    public void initView() {
        // Runs from onCreate after setContentView. If the layout lacks one of these ids,
        // findViewById returns null for that view.
        super.initView();

        topLine = findViewById(R.id.line1);
        bottomLine = findViewById(R.id.line2);

        refreshText = (TextView) findViewById(R.id.tvRefresh);
        description = (TextView) findViewById(R.id.tvDes);
        money = (TextView) findViewById(R.id.tvMoney);
        companyName = (TextView) findViewById(R.id.tvCompanyName);
        positionName = (TextView) findViewById(R.id.tvPositionName);
        area = (TextView) findViewById(R.id.tvArea);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        collect = (TextView) findViewById(R.id.tvCollect);
        hit = (TextView) findViewById(R.id.tvHit);
        reward = (TextView) findViewById(R.id.tvReward);
        bossLayout = (LinearLayout) findViewById(R.id.llBoss);
        labelNull = (TextView) findViewById(R.id.tvLabelNull);

        bossName = (TextView) findViewById(R.id.tvBossName);
        trade = (TextView) findViewById(R.id.tvTrade);
        stop = (TextView) findViewById(R.id.tvStop);
        edit = (TextView) findViewById(R.id.tvEdit);

        state = (TextView) findViewById(R.id.tvState);
        typeLayout = (FlowLayout) findViewById(R.id.fl_type);
        photoView = (CommPhotoView) findViewById(R.id.cpvPhoto);
        probation = (TextView) findViewById(R.id.tvProbation);
        timeLayout = (LinearLayout) findViewById(R.id.llTime);
        time = (TextView) findViewById(R.id.tvTime);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The layout must be set before initView, because its lookups search this content view.
        setContentView(R.layout.talent_resume_exp_activity);
        initView();
        initData();
        Logger.warn("wx", "onCreate=======");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // receiver must be assigned only once it is registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    class ResumeRefreshReceiver extends BroadcastReceiver {

        /**
         * Must be set before any broadcast arrives, because onReceive dereferences it.
         */
        TalentResumeExpActivity activity;

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Reloads the position for the current jobId on each broadcast and ignores the
            // intent's contents.
            activity.jobPresenter.loadPositionSee(activity.jobId);
        }
    }
}
