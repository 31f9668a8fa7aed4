/*
 * Lists the resumes a boss has received, with three filters (state, work experience and
 * recommended job) chosen through one shared UpdateDialog. Tapping a filter row runs onClick,
 * which stores the row id in clickedViewId and opens the dialog. The chosen item comes back in
 * onItemSelected, which uses that stored id to update stateCode, the work-year bounds or
 * recommendJobId, then requests page 1 again. The "boss_down_resume" intent extra sets the
 * starting state and decides whether the state filter can be changed. All server responses reach
 * onSuccess, which pages resumes into BossResumeAdapter or turns job lists into filter entries and
 * reopens the job picker.
 */
package com.master.vhunter.ui.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.job.bean.SearchJobList;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.adapter.BossResumeAdapter;
import com.master.vhunter.ui.resume.bean.MyRecommendJob;
import com.master.vhunter.ui.resume.bean.MyRecommendJob_Result;
import com.master.vhunter.ui.resume.bean.ResumeList;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.ui.resume.presenter.ResumeRequest;
import com.master.vhunter.ui.update.UpdateDialog;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.util.TextValidator;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的简历
 */
public class BossReceiveResumeActivity extends BaseActivity2 implements
        AdapterView.OnItemClickListener, UpdateDialog.OnItemSelectListener {

    /**************************** Components ********************************/
    public PullToRefreshListView listView;
    private TextView stateView;
    private TextView workExperienceView;
    private TextView recommendJobView;
    /**
     * Kept as a field so that onSuccess can pass it to onClick to reopen the job picker.
     */
    private View recommendJobLayout;
    private ResumeRequest resumePresenter;
    private JobRequests jobPresenter;
    /******************************** Pop Window ***********************************/
    private UpdateDialog pickerDialog;

    /********************************* Fields **********************************/
    public List<ResumeList_Result_Resumes> resumes;
    public BossResumeAdapter resumeAdapter;
    /**
     * Null until a job response arrives; onClick checks whether it is empty to choose between
     * fetching jobs and filling the dialog.
     */
    private ArrayList<BaseTextValueBean> jobFilterItems;
    /**
     * Read from the intent in initState; only the values 0 and 2 let onClick open the state
     * picker.
     */
    private int downloadState = 0;

    /***************************** Field names ********************************/
    String recommendJobId;
    /**
     * The default "101" is overwritten by initState when the extra is 0, 1, 3, 4 or 5.
     */
    String minWorkYears, stateCode = "101";
    /**
     * Both work-year bounds stay null until parseWorkYears sets each one to "" or to a number
     * string.
     */
    String maxWorkYears;
    /**
     * Holds the PageIndex of the request that produced the last resume page.
     */
    int pageIndex = 1;
    int clickedViewId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_receive_resume_activity);
        // initViews must come first because initList reads stateView and listView, which it looks
        // up.
        initViews();
        initList();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.getIBtnTitleRight().setVisibility(View.VISIBLE);
        titleBar.getIBtnTitleRight().setOnClickListener(this);
        stateView = (TextView) findViewById(R.id.tvState);
        findViewById(R.id.llState).setOnClickListener(this);
        recommendJobLayout = findViewById(R.id.llRecommendJob);
        recommendJobView = (TextView) findViewById(R.id.tvRecommendJob);
        recommendJobLayout.setOnClickListener(this);
        findViewById(R.id.llWorkExperience).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lvContent);
        workExperienceView = (TextView) findViewById(R.id.tvWorkExperience);
        // One dialog serves all three filters; the first argument to showFor tells them apart.
        pickerDialog = new UpdateDialog(this);
        pickerDialog.setOnItemSelectListener(this);
    }

    /**
     * Returns a leading all-positions entry with an empty Key, then one entry per position keyed
     * by PositionID; an empty input gives only the leading entry.
     */
    public static ArrayList<BaseTextValueBean> buildPositionFilter(
            List<SearchJobList_Item> positions) {
        ArrayList<BaseTextValueBean> jobFilterItems = new ArrayList<BaseTextValueBean>();
        BaseTextValueBean defaultItem = new BaseTextValueBean(); // 全部职位
        defaultItem.Key = "";
        defaultItem.Value = "全部职位";
        jobFilterItems.add(defaultItem);
        for (SearchJobList_Item item : positions) {
            BaseTextValueBean bean = new BaseTextValueBean();
            bean.Value = item.PositionName;
            bean.Key = item.PositionID;
            jobFilterItems.add(bean);
        }
        return jobFilterItems;
    }

    /**
     * <p>
     * 解析工作经验
     * </p>
     */
    public void parseWorkYears(Context context, String workYears) {
        // Both bounds are cleared first so a new choice never keeps a bound from an earlier one;
        // an empty value or the unlimited label leaves both as "".
        maxWorkYears = "";
        minWorkYears = "";
        if (!TextUtils.isEmpty(workYears)
                && !context.getString(R.string.unlimited).equals(workYears)) {
            // If splitNumbers returns null, both bounds stay "".
            String years[] = TextValidator.splitNumbers(workYears);
            if (years != null) {
                // "下" is tested before "上", so a value that contains it sets only the upper bound
                // from the first number, while "上" sets only the lower bound.
                if (workYears.indexOf("下") >= 0) {
                    // Parsing and reformatting drops leading zeros, so "03" becomes "3"; a
                    // non-numeric group throws NumberFormatException.
                    maxWorkYears = new StringBuilder(String.valueOf(Integer.parseInt(years[0])))
                            .toString();
                } else if (workYears.indexOf("上") >= 0) {
                    minWorkYears = new StringBuilder(String.valueOf(Integer
                            .parseInt(years[0]))).toString();
                } else {
                    // Any other value is treated as a range: with years {"3","5"}, the minimum is
                    // "3" and the maximum "5". This branch reads years[1], so it needs at least
                    // two numbers or it throws ArrayIndexOutOfBoundsException.
                    minWorkYears = new StringBuilder(String.valueOf(Integer
                            .parseInt(years[0]))).toString();
                    maxWorkYears = new StringBuilder(String.valueOf(Integer
                            .parseInt(years[1]))).toString();
                }
            }
        }
    }

    @Override
    public void onItemSelected(UpdateDialog dialog, BaseTextValueBean item) {
        // onClick sets clickedViewId before showing the dialog, so it tells which filter this
        // selection belongs to.
        switch (clickedViewId) {
            case R.id.llState:
                stateCode = item.Key;
                // Key "0" is turned into "101", the same value the field starts with.
                if (stateCode.equals("0")) {
                    stateCode = "101";
                }
                break;
            case R.id.llWorkExperience:
                parseWorkYears(this, item.Value);
                break;
            case R.id.llRecommendJob:
                recommendJobId = item.Key;
                break;
        }
        // Every selection reloads page 1 with all current filters, including ones that did not
        // change.
        listView.startShowToRefresh();
        getResumePresenter().loadResumeListByYearRange(recommendJobId, "2",
                stateCode, minWorkYears, maxWorkYears, 1, false);
    }

    @Override
    public void initList() {
        super.initList();
        // initState must run before loadResumes so the first request carries the state taken from
        // the intent.
        initState();
        loadResumes();
        if (listView != null) {
            listView.getRefreshableView().setSelector(new BitmapDrawable());
        }
        // The adapter starts with a null list and gets data only from onSuccess.
        resumeAdapter = new BossResumeAdapter(null, this);
        listView.setAdapter(resumeAdapter);
        listView
                .setOnRefreshListener(new BossReceiveRefreshListener(this));
        listView.setOnItemClickListener(this);
    }

    /**
     * 读取传入的状态并设置筛选条件
     *
     */
    public void initState() {
        // Mapping: 0 sets "-1" with the all-states label; 1 sets "9"; 3 sets "6"; 4 sets "11"; 5
        // sets "10". Any other value, 2 included, keeps "101" and leaves stateView's text
        // untouched.
        downloadState = getIntent().getIntExtra("boss_down_resume", 0);
        if (downloadState == 0) {
            stateCode = "-1";
            stateView.setText(R.string.all_state);
        } else if (downloadState == 1) {
            stateCode = "9";
            stateView.setText(R.string.me_resume_down1);
        } else if (downloadState == 3) {
            stateCode = "6";
            stateView.setText(R.string.talentState6);
        } else if (downloadState == 4) {
            stateCode = "11";
            stateView.setText(R.string.talentState10);
        } else if (downloadState == 5) {
            stateCode = "10";
            stateView.setText(R.string.talentState9);
        }
    }

    public ResumeRequest getResumePresenter() {
        // Created on first use with this activity as its callback; getJobPresenter below works the
        // same way.
        if (resumePresenter == null) {
            resumePresenter = new ResumeRequest(
                    BossReceiveResumeActivity.this);
        }
        return resumePresenter;
    }

    public JobRequests getJobPresenter() {
        if (jobPresenter == null) {
            jobPresenter = new JobRequests(BossReceiveResumeActivity.this);
        }
        return jobPresenter;
    }

    /**
     * 载入简历列表
     */
    public void loadResumes() {
        // Sends a request only when CollectionUtil reports resumes empty, always asking for page
        // 1.
        if (CollectionUtil.isListEmpty(resumes)) {
            if (listView != null) {
                listView.startShowToRefresh();
            }
            getResumePresenter().loadResumeListByYearRange(recommendJobId, "2",
                    stateCode, minWorkYears, maxWorkYears, 1, false);
        }
    }


    @Override
    protected void onActivityResult(int requestcode, int resultCode, Intent data) {
        super.onActivityResult(requestcode, resultCode, data);
        // Forwards the result to the Umeng SSO handler registered for this request code, but only
        // when the result carries data.
        if (null != data) {
            /**使用SSO授权必须添加如下代码 */
            UMSsoHandler ssoHandler = UMServiceFactory
                    .getUMSocialService("com.umeng.share").getConfig().getSsoHandler(
                    requestcode);
            // If no handler matches the request code, nothing is forwarded and the result is only
            // logged.
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestcode, resultCode, data);
            }
            Logger.info("sns", "data=======" + data.getExtras());
        }
        Logger.info("sns", "onActivityResult===requestCode====" + requestcode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The id is stored before the switch so that onItemSelected later knows which picker
        // answered; calls made from onSuccess set it as well.
        clickedViewId = v.getId();
        switch (clickedViewId) {
            case R.id.llRecommendJob:
                // With no job entries yet, this starts loadAllJobs. Its response in onSuccess
                // builds the entries and calls onClick again, and that second pass reaches
                // setSearchItems. The dialog is shown on both passes.
                if (CollectionUtil.isListEmpty(jobFilterItems)) {
                    getJobPresenter().loadAllJobs();
                } else if (CollectionUtil.isListEmpty(pickerDialog
                        .getSearchItems())) {
                    // Items are handed over only while the dialog has none, so it keeps the first
                    // list it received.
                    pickerDialog.setSearchItems(jobFilterItems);
                }
                // The text currently shown on the row is given to the dialog as its selected value
                // before it opens.
                pickerDialog.typeAdapter.selectedValue = recommendJobView.getText()
                        .toString();
                pickerDialog.showFor(1, recommendJobView, false);

                break;
            case R.id.llState:
                // For any other starting state the state filter stays as initState set it, and
                // tapping the row does nothing.
                if ((downloadState == 2) || (downloadState == 0)) {// 状态改变
                    pickerDialog.typeAdapter.selectedValue = stateView.getText().toString();
                    pickerDialog.showFor(2, stateView, false);
                }
                break;
            case R.id.llWorkExperience:
                pickerDialog.typeAdapter.selectedValue = workExperienceView.getText()
                        .toString();
                pickerDialog.showFor(3, workExperienceView, false);
                // The title is set after showFor has run.
                pickerDialog.setTitle(R.string.auth_work_experience);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 跳转界面
        Intent intent = new Intent(BossReceiveResumeActivity.this,
                BossResumeDetailsActivity.class);
        // position indexes resumes, which onSuccess keeps equal to the adapter's list.
        ResumeList_Result_Resumes resume = resumes.get(position);
        intent.putExtra("ResumeID", resume.PersonalNo);
        intent.putExtra("recommendId", resume.RecommendID);
        startActivity(intent);
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        if (obj instanceof ResumeList) {
            // 刷新完成
            listView.onRefreshComplete();
            ResumeList rl = (ResumeList) obj;
            // Loading more is offered only while the server reports that this is not the last
            // page.
            listView.isShowMore = !rl.Result.IsLastPage;
            // Read from the request that produced this response, so the response itself decides
            // between replacing and appending.
            pageIndex = Integer.valueOf(params.params.get("PageIndex")
                    .toString());
            // Page 1 replaces the list shown; later pages are appended.
            if (pageIndex == 1) {
                resumes = rl.Result.Recommends;
                resumeAdapter.setResumes(rl.Result.Recommends);

            } else {
                resumeAdapter.addResumes(rl.Result.Recommends);
            }

            // Pointing resumes at the adapter's list after an append keeps item-click positions
            // aligned with the rows shown.
            resumes = resumeAdapter.getResumes();
            resumeAdapter.notifyDataSetChanged();

        } else if (obj instanceof MyRecommendJob) {
            // Emptying resumes lets the next loadResumes call send a request again.
            resumes = new ArrayList<ResumeList_Result_Resumes>();
            // 更新推荐职位过滤列表
            MyRecommendJob myJob = (MyRecommendJob) obj;
            if (!CollectionUtil.isListEmpty(myJob.Result)) {
                jobFilterItems = new ArrayList<BaseTextValueBean>();
                for (MyRecommendJob_Result mr : myJob.Result) {
                    BaseTextValueBean bean = new BaseTextValueBean();
                    bean.Value = mr.PositionName;
                    // Entries here are keyed by PositionNo and get no all-positions entry.
                    bean.Key = mr.PositionNo;
                    jobFilterItems.add(bean);
                }

                // Reopens the job picker now that entries exist; an empty result leaves
                // jobFilterItems unchanged and opens nothing.
                onClick(recommendJobLayout);
            }
        } else if (obj instanceof SearchJobList) {
            // Unlike the recommended-job case, this keeps resumes on the adapter's current list.
            resumes = resumeAdapter.getResumes();
            SearchJobList positions = (SearchJobList) obj;
            if (!CollectionUtil.isListEmpty(positions.Result.Positions)) {
                // The leading entry has an empty Key, so choosing it sets recommendJobId to "".
                jobFilterItems = buildPositionFilter(positions.Result.Positions);
                onClick(recommendJobLayout);
            }
        }
    }

}
