/*
 * Shows one job position, fetched by the "positionID" extra of the launching intent, as a
 * three-page pager with tab buttons and a bottom bar of share, online/offline and next actions.
 * onCreate and onNewIntent both run initViews, initListeners and initData in that order. initData
 * asks AttentionPresenter for the position; the answer arrives in onSuccess, which stores
 * positionSeeBean, decides whether the logged-in user owns the position and rebuilds the pager. A
 * "resher_job_list" broadcast makes the receiver ask for the position again, and this screen sends
 * one itself after a successful online/offline toggle. The pager's fragments read the loaded bean
 * through getPositionSeeBean.
 */
package com.master.vhunter.ui.myorder;

import com.base.library.net.RequestParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.view.MyViewPager;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.job.presenter.AttentionPresenter;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.myorder.bean.PositionSeeBean;
import com.master.vhunter.ui.myorder.bean.PositionSeeBeanResult;
import com.master.vhunter.ui.myorder.bean.RecruiterBean;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.resume.RecResumeFragmentActivity;
import com.master.vhunter.ui.resume.ResumeAndOrEditActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.util.ToastView;
import com.base.library.net.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位详情
 */
public class PositionSeeActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

    /**
     * Loaded position; null until the first PositionSeeBeanResult reaches onSuccess, and the next
     * and share actions return early while it is null.
     */
    public PositionSeeBean positionSeeBean;

    public MyViewPager viewPager;
    private List<TabInfo> tabs;
    private TabPagerAdapter tabPagerAdapter;

    /**
     * 职位详情头部
     */
    Button searchHunterButton, searchJobButton, searchPeopleButton;
    /**
     * normalButtonColor marks the tab button of the current page, blackColor the other buttons.
     */
    int normalButtonColor, blackColor;

    private LinearLayout shareLayout, collectionLayout;

    private TextView tvNext;

    private ImageView collectionIcon;

    private Intent intent;

    /**
     * Value of the "positionID" extra, used for the online/offline requests, sharing, editing and
     * the resume screens.
     */
    private String positionId;

    class JobListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the ID from the activity's stored intent field, not from the broadcast's
            // intent parameter that shadows it; the answer lands in onSuccess and rebuilds the
            // pager.
            jobOperator.getPositionInfo(PositionSeeActivity.this.intent.getStringExtra("positionID"));
        }
    }

    private JobListReceiver jobListReceiver;

    /**
     * Set true only when onSuccess finds the recruiter's UserNo equal to the logged-in user ID; it
     * turns tvNext into an edit action and llCollection into the online/offline toggle.
     */
    private boolean isOwnPosition = false;

    /**
     * Defaults to true when the "isOffLine" extra is missing, and onSuccess flips it after each
     * confirmed toggle, so the next tap on llCollection sends the opposite request.
     */
    private boolean isOffLine = true;

    private AttentionPresenter jobOperator;

    // 多选弹层
    private PhotoSelectDialog actionPopup;
    /**
     * One intent is reused for both popup choices, so extras put for one choice are still present
     * when the other choice is taken later.
     */
    private Intent listIntent = new Intent();

    /**
     * Recruiter of the loaded position; when a result has none, isOwnPosition keeps its previous
     * value.
     */
    private RecruiterBean recruiter;

    /**
     * Loaded position converted by PositionInfoFragment.convertToSearchJobItem; passed to
     * PublishJobActivity for editing and to the share dialog.
     */
    private SearchJobList_Item job;

    @Override
    public void initViews() {
        super.initViews();
        // Bound to this activity, so its request results arrive in this class's onSuccess.
        jobOperator = new AttentionPresenter(this);

        jobListReceiver = new JobListReceiver();

        searchHunterButton = (Button) findViewById(R.id.btnSearchHunter);

        collectionLayout = (LinearLayout) findViewById(R.id.llCollection);
        shareLayout = (LinearLayout) findViewById(R.id.llShare);
        tvNext = (TextView) findViewById(R.id.tvNext);

        searchJobButton = (Button) findViewById(R.id.btnSearchJob);
        viewPager = (MyViewPager) findViewById(R.id.vpInfo);
        // position_see_activity is shared with the job detail screens: this one shows its tabs and
        // pager and the bottom bar main_bottom instead of their details and bottom bar.
        findViewById(R.id.llPositionSee).setVisibility(View.VISIBLE);
        findViewById(R.id.svJobDetails).setVisibility(View.GONE);
        findViewById(R.id.llBottom).setVisibility(View.GONE);
        findViewById(R.id.main_bottom).setVisibility(View.VISIBLE);

        collectionIcon = (ImageView) findViewById(R.id.ivCollection);

        normalButtonColor = getResources().getColor(R.color.comButtonNormal);
        blackColor = getResources().getColor(R.color.black);

        searchPeopleButton = (Button) findViewById(R.id.btnSearchPeople);
        // Highlights the button of page 0, the page shown after each pager rebuild.
        searchHunterButton.setTextColor(normalButtonColor);
        searchJobButton.setTextColor(blackColor);
    }


    @Override
    public void initData() {
        super.initData();

        intent = getIntent();
        isOffLine = intent.getBooleanExtra("isOffLine", true);
        positionId = intent.getStringExtra("positionID");
        // Asynchronous; until the result arrives, positionSeeBean stays null and the pager has no
        // adapter.
        jobOperator.getPositionInfo(intent.getStringExtra("positionID"));
        // Same action that onSuccess broadcasts, so a successful toggle on this screen also
        // reloads it.
        IntentFilter filter = new IntentFilter("resher_job_list");
        registerReceiver(jobListReceiver, filter);

    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        searchHunterButton.setOnClickListener(this);
        searchJobButton.setOnClickListener(this);

        searchPeopleButton.setOnClickListener(this);

        collectionLayout.setOnClickListener(this);

        shareLayout.setOnClickListener(this);

        tvNext.setOnClickListener(this);

    }

    public PositionSeeBean getPositionSeeBean() {
        return positionSeeBean;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.tvNext:

                // Logged-out users go to LoginActivity with "login_on_type" set to "1" instead.
                if (UserSession.isLoggedIn(this)) {
                    if (this.positionSeeBean == null) {
                        return;
                    }

                    // The owner opens PublishJobActivity to edit the position, after the UserNo is
                    // compared once more; anyone else gets the choice popup.
                    if (isOwnPosition) {
                        if (UserSession.getUserId().equals(recruiter.UserNo)) {
                            Intent intent = new Intent();
                            intent.setClass(PositionSeeActivity.this, PublishJobActivity.class);
                            intent.putExtra("isFromTitle", false);
                            intent.putExtra("job", job);
                            intent.putExtra("type", getIntent().getStringExtra("type"));
                            intent.putExtra("positionID", positionId);
                            startActivity(intent);
                        }

                    } else {
                        // 弹窗
                        if (actionPopup == null) {
                            // Created once and reused; this activity receives both its clicks and
                            // its item clicks, which go to onItemClick.
                            actionPopup = new PhotoSelectDialog(this, this);
                            actionPopup.photoType = 5;
                            actionPopup.itemListener = this;
                        }

                        actionPopup.show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(PositionSeeActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.llCollection:
                // For the owner, isOffLine true sends the offline request and false sends the
                // online request; the flag and icon change only when onSuccess gets a successful
                // answer. Other users see a toast.
                if (isOwnPosition) {
                    if (isOffLine) {
                        jobOperator.offLinePosition(this, positionId, false);
                    } else {
                        jobOperator.onLinePosition(this, positionId, false);
                    }

                } else {
                    ToastView.showToastShort(R.string.toastExpect);
                }
                break;
            case R.id.llShare:
                if (this.positionSeeBean == null) {
                    return;
                }
                // Share link is the web root of the current network settings followed by the
                // position ID.
                String url1 = UserSession.getNetWorkUrl(this).WEBSITE_WEBROOT + positionId;

                ShareInfoBean info = new ShareInfoBean();
                info.mShareContent = positionSeeBean.Remark;
                info.shareType = 1;
                info.positionName = positionSeeBean.PositionName;
                info.Url = url1;
                info.EnterpriseName = positionSeeBean.CompnayName;
                info.SalaryText = positionSeeBean.SalaryText;
                info.AreaText = positionSeeBean.AreaText;
                info.Reward = positionSeeBean.Reward;
                info.setIsBonus(positionSeeBean.IsBonus);
                info.setIsDeposit(positionSeeBean.IsDeposit);
                // With no company, the share info gets no image URL.
                if (positionSeeBean.Company != null) {
                    info.imageUrl = positionSeeBean.Company.Scene01;
                }
                info.posID = positionId;
                info.typeID = 1;

                ShareHelper.showJobShareDialog(this, info, job);

                break;

            // Each tab button selects its page (hunter 0, people 1, job 2), takes the highlight
            // color and turns the other two buttons black.
            case R.id.btnSearchHunter:
                viewPager.setCurrentItem(0);
                searchHunterButton.setTextColor(normalButtonColor);
                searchJobButton.setTextColor(blackColor);

                searchPeopleButton.setTextColor(blackColor);
                break;

            case R.id.btnSearchPeople:
                viewPager.setCurrentItem(1);
                searchPeopleButton.setTextColor(normalButtonColor);
                searchHunterButton.setTextColor(blackColor);
                searchJobButton.setTextColor(blackColor);
                break;

            case R.id.btnSearchJob:
                viewPager.setCurrentItem(2);
                searchHunterButton.setTextColor(blackColor);
                searchJobButton.setTextColor(normalButtonColor);

                searchPeopleButton.setTextColor(blackColor);
                break;


            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views; listeners need those views, and
        // initData needs the presenter and receiver made in initViews.
        setContentView(R.layout.position_see_activity);
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData.
        if (jobListReceiver != null) {
            unregisterReceiver(jobListReceiver);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // super.onNewIntent does not replace getIntent(); setIntent does, so initData and the
        // tabs read the extras of the new intent.
        setIntent(intent);
        // Running the setup again makes a new presenter and receiver and requests the position of
        // the new intent.
        initViews();
        initListeners();
        initData();
    }


    @Override
    public void onSuccess(RequestParams rt, Object result) {
        super.onSuccess(rt, result);
        // Toggle answer: only a successful code while isOwnPosition is set broadcasts the refresh
        // and flips the state. Example: isOffLine true, the offline request succeeds, so isOffLine
        // becomes false, job_off_line is shown and the icon becomes up_line_red.
        if (result instanceof CommResBeanBoolean) {

            if (((CommResBeanBoolean) result).isCodeSuccess() && isOwnPosition) {
                Intent intent = new Intent();
                intent.setAction("resher_job_list");
                sendBroadcast(intent);

                if (isOffLine) {
                    isOffLine = false;
                    ToastView.showToastShort(R.string.job_off_line);
                    collectionIcon.setBackgroundResource(R.drawable.up_line_red);
                } else {
                    isOffLine = true;
                    ToastView.showToastShort(R.string.job_on_line);
                    collectionIcon.setBackgroundResource(R.drawable.off_line_red);
                }
            }

        } else if (result instanceof PositionSeeBeanResult) {
            // Position answer, from the initial request or a broadcast-triggered reload.
            this.positionSeeBean = ((PositionSeeBeanResult) result).Result;
            recruiter = this.positionSeeBean.Recruiter;

            if (recruiter != null) {
                // 判断是否是当前登录者
                if (UserSession.isLoggedIn(this)
                        && recruiter.UserNo.equals(UserSession.getUserId())) {
                    isOwnPosition = true;
                    tvNext.setText(R.string.EditJobInfoActivity_updata_position);
                    // 如果是已经下线的，则开始时职位便文字，是上线按钮。
                    if (isOffLine) {
                        // Starting icon follows isOffLine: off_line_red when true, up_line_red
                        // when false, the same pairing the toggle branch uses.
                        collectionIcon.setBackgroundResource(R.drawable.off_line_red);
                    } else {
                        collectionIcon.setBackgroundResource(R.drawable.up_line_red);
                    }
                } else {
                    isOwnPosition = false;
                }
            }

            // Pager is rebuilt from scratch for every position answer; the tab order must match
            // the page indices that the tab buttons select.
            viewPager.removeAllViews();
            job = PositionInfoFragment.convertToSearchJobItem(this.positionSeeBean);
            tabs = new ArrayList<TabInfo>();
            tabs.add(new TabInfo(PositionInfoFragment.class));
            tabs.add(new TabInfo(MasterInfoFragment.class));
            tabs.add(new TabInfo(ServiceNoticeFragment.class));

            tabPagerAdapter = new TabPagerAdapter(this, tabs);
            viewPager.setAdapter(tabPagerAdapter);
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(new PageChangeListener(
                    PositionSeeActivity.this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Popup item 0 opens ResumeAndOrEditActivity with add_resume 3, item 1 opens
        // RecResumeFragmentActivity with resume_list_state 3; both close the popup, and other
        // positions are ignored.
        switch (position) {
            case 0:
                listIntent.setClass(PositionSeeActivity.this,
                        ResumeAndOrEditActivity.class);
                listIntent.putExtra("positionID", positionId);
                listIntent.putExtra("add_resume", 3);
                startActivity(listIntent);
                actionPopup.cancel();
                break;

            case 1:
                listIntent.setClass(PositionSeeActivity.this,
                        RecResumeFragmentActivity.class);
                listIntent.putExtra("positionID", positionId);
                listIntent.putExtra("resume_list_state", 3);
                startActivity(listIntent);
                actionPopup.cancel();
                break;

            default:
                break;
        }
    }

}
