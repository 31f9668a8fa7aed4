/*
 * Shows a pull-to-refresh list of resumes that can be filtered by recommended job, current state
 * and work experience. Tapping one of the three filter rows records which row was tapped and opens
 * a single shared picker dialog. The item picked there is stored as that row's filter key, and
 * page one is reloaded with all three keys. Network results arrive in onSuccess, which either
 * replaces or appends resumes according to the page index echoed in the request, or turns a job
 * list into picker options and reopens the job picker. A receiver registered in initData reloads
 * page one on a "pay_all_success" broadcast, and onDestroy unregisters it.
 */
package com.master.vhunter.ui.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.found.FoundKeywordActivity;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.adapter.BossResumeAdapter;
import com.master.vhunter.ui.resume.bean.MyRecommendJob;
import com.master.vhunter.ui.resume.bean.MyRecommendJob_Result;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.UpdateDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class BossResumeListActivity extends BaseActivity2 implements UpdateDialog.OnItemSelectListener {
    private UpdateDialog optionPicker;
    private TextView stateTextView;
    private TextView recommendJobTextView;
    private TextView workExperienceTextView;
    private View recommendJobLayout;
    private ResumeRequest resumePresenter;
    private JobRequests jobPresenter;
    private ArrayList<BaseTextValueBean> jobOptions;
    private ResumeChangeReceiver changeReceiver;
    public BossResumeAdapter resumeAdapter;
    /**
     * The three filter keys start null and are set only by onItemSelected. Every reload sends all
     * three, so each filter stays in effect until a new value is picked for it.
     */
    String recommendJobNo, workExperienceKey, stateKey;
    public List<ResumeList_Result_Resumes> resumes;
    public PullToRefreshListView resumeListView;
    /**
     * Taken from the "PageIndex" parameter of the request that produced each resume result, not
     * counted up locally.
     */
    int pageIndex = 1;
    /**
     * Holds the id of the last tapped view. onItemSelected reads it to decide which filter the
     * picked item belongs to, so the picker must always be opened through onClick.
     */
    int selectedViewId;

    @Override
    public void initView() {
        super.initView();
        stateTextView = (TextView) findViewById(R.id.tvState);
        findViewById(R.id.llState).setOnClickListener(this);

        recommendJobLayout = findViewById(R.id.llRecommendJob);
        recommendJobTextView = (TextView) findViewById(R.id.tvRecommendJob);
        recommendJobLayout.setOnClickListener(this);

        findViewById(R.id.llWorkExperience).setOnClickListener(this);

        resumeListView = (PullToRefreshListView) findViewById(R.id.lvContent);

        workExperienceTextView = (TextView) findViewById(R.id.tvWorkExperience);

        optionPicker = new UpdateDialog(this);
        optionPicker.setOnItemSelectListener(this);
    }

    @Override
    public void onItemSelected(UpdateDialog dialog, BaseTextValueBean item) {
        // selectedViewId still holds the id stored by the onClick that opened the picker, which is
        // how one dialog serves all three filters.
        switch (selectedViewId) {
            case R.id.llRecommendJob:
                // 推荐职位
                recommendJobNo = item.Key;
                break;
            case R.id.llState:
                // 当前状态
                stateKey = item.Key;
                break;
            case R.id.llWorkExperience:
                // 工作经验
                workExperienceKey = FoundKeywordActivity.DateStr(this, item.Value);
                break;
            default:
                break;
        }
        // Any pick reloads with page index 1, even one that matches no row above. Starting again
        // at page 1 makes onSuccess replace the list instead of appending to it.
        resumeListView.startShowToRefresh();
        getResumePresenter().loadResumeListByStartWork(recommendJobNo, null,
                stateKey, workExperienceKey, 1, false);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests page one only while no resumes are held.
        refreshIfEmpty();
        titleBar.getTitleNameTv().setText(R.string.homeResumeManger);
        stateTextView.setText("全部状态 ");
        titleBar.getIBtnTitleRight().setVisibility(View.VISIBLE);
        titleBar.getIBtnTitleRight().setOnClickListener(this);
        if (resumeListView != null) {
            // An empty BitmapDrawable as the row selector removes the visible press highlight.
            resumeListView.getRefreshableView().setSelector(new BitmapDrawable());
        }

        resumeAdapter = new BossResumeAdapter(null, this);
        resumeListView.setAdapter(resumeAdapter);
        resumeListView.setOnRefreshListener(new BossResumeListRefreshListener(this));

        // The null check keeps a repeated initData from registering a second receiver. onDestroy
        // unregisters it.
        if (changeReceiver == null) {
            changeReceiver = new ResumeChangeReceiver();
            IntentFilter filter = new IntentFilter("pay_all_success");
            registerReceiver(changeReceiver, filter);
        }
    }

    /**
     * Created on first use and then reused for every resume request made by this screen.
     */
    public ResumeRequest getResumePresenter() {
        if (resumePresenter == null)
            resumePresenter = new ResumeRequest(this);
        return resumePresenter;
    }

    public JobRequests getJobPresenter() {
        if (jobPresenter == null)
            jobPresenter = new JobRequests(this);
        return jobPresenter;
    }

    /**
     * Both a null list and an empty list trigger a page-one load. A non-empty list is kept without
     * any request.
     */
    public void refreshIfEmpty() {
        if (CollectionUtil.isListEmpty(resumes)) {
            if (resumeListView != null) {
                resumeListView.startShowToRefresh();
            }
            getResumePresenter().loadResumeListByStartWork(recommendJobNo, null,
                    stateKey, workExperienceKey, 1, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result skips this block. Otherwise the request code selects the social SDK's
        // single sign-on handler, and a matching handler receives the result so that authorization
        // can complete.
        if (data != null) {
            UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            UMSsoHandler ssoHandler = mController.getConfig()
                    .getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode,
                        data);
            }
            // only the keys are logged, the values may hold authorization tokens
            Bundle extras = data.getExtras();
            Logger.info("sns", "data=======" + (extras != null ? extras.keySet() : null));
        }

        Logger.info("sns", "onActivityResult===requestCode====" + requestCode);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stored before the switch so that onItemSelected can later tell which row opened the
        // picker.
        selectedViewId = v.getId();
        switch (selectedViewId) {
            case R.id.llRecommendJob:
                // With no job options cached, only a load is started. Its result in onSuccess
                // builds jobOptions and calls onClick on this row again, and the second pass fills
                // the picker. On this first pass the dialog below still opens with whatever items
                // it already holds.
                if (CollectionUtil.isListEmpty(jobOptions)) {
                    getJobPresenter().loadAllJobs();
                } else if (CollectionUtil.isListEmpty(optionPicker.getSearchItems())) {
                    optionPicker.setSearchItems(jobOptions);
                }
                // Each row passes its current label as selectedValue, then calls showFor with its
                // own type number (1, 2 or 3) and its own label view.
                optionPicker.typeAdapter.selectedValue = recommendJobTextView.getText().toString();
                optionPicker.showFor(1, recommendJobTextView, false);
                break;
            case R.id.llState:
                optionPicker.typeAdapter.selectedValue = stateTextView.getText().toString();
                optionPicker.showFor(2, stateTextView, false);
                break;
            case R.id.llWorkExperience:
                optionPicker.typeAdapter.selectedValue = workExperienceTextView.getText().toString();
                optionPicker.showFor(3, workExperienceTextView, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_receive_resume_activity);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the receiver exists only after initData has registered it.
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
        }
    }

    @Override
    public void onError(RequestParams param, Object pRtndata) {
        super.onError(param, pRtndata);
        resumeListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        super.onSuccess(params, data);
        // A ResumeList result ends the refresh and turns "show more" off on the last page. Page 1
        // replaces the adapter contents; other pages append. For example, a PageIndex of 2 adds
        // its Recommends to the rows already shown, and resumes then points at the adapter's
        // combined list.
        if (data instanceof ResumeList) {
            resumeListView.onRefreshComplete();
            ResumeList list = (ResumeList) data;
            resumeListView.isShowMore = !list.Result.IsLastPage;
            // The request must carry a "PageIndex" parameter; Integer.valueOf parses its string
            // form.
            pageIndex = Integer.valueOf(params.params.get("PageIndex")
                    .toString());
            if (pageIndex == 1) {
                resumes = list.Result.Recommends;
                resumeAdapter.setResumes(list.Result.Recommends);
            } else {
                resumeAdapter.addResumes(list.Result.Recommends);
            }
            resumes = resumeAdapter.getResumes();
            resumeAdapter.notifyDataSetChanged();
        } else if (data instanceof MyRecommendJob) {
            // Both job-result branches reset resumes to a new empty list, so a later
            // refreshIfEmpty call will reload page one. The adapter keeps its rows.
            resumes = new ArrayList<ResumeList_Result_Resumes>();
            MyRecommendJob job = (MyRecommendJob) data;
            // Each job becomes an option whose Value is the position name and whose Key is the
            // position number; onItemSelected stores that Key in recommendJobNo. An empty job list
            // builds no options and does not reopen the picker.
            if (!CollectionUtil.isListEmpty(job.Result)) {
                jobOptions = new ArrayList<BaseTextValueBean>();
                for (MyRecommendJob_Result position : job.Result) {
                    BaseTextValueBean positionFilter = new BaseTextValueBean();
                    positionFilter.Value = position.PositionName;
                    positionFilter.Key = position.PositionNo;
                    jobOptions.add(positionFilter);
                }
                onClick(recommendJobLayout);
            }
        } else if (data instanceof SearchJobList) {
            resumes = new ArrayList<ResumeList_Result_Resumes>();
            SearchJobList job = (SearchJobList) data;
            if (!CollectionUtil.isListEmpty(job.Result.Positions)) {
                // Same path as above, but the options come from the shared builder in
                // BossReceiveResumeActivity.
                jobOptions = BossReceiveResumeActivity.buildPositionFilter(job.Result.Positions);
                onClick(recommendJobLayout);
            }
        }
    }

    /**
     * Reloads page one with the current filters without showing the refresh indicator; onSuccess
     * then replaces the list.
     */
    class ResumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getResumePresenter().loadResumeListByStartWork(recommendJobNo, null,
                    stateKey, workExperienceKey, 1, false);
        }
    }
}
