/*
 * Job detail screen that reads a position ID from the launching intent, has JobRequests load the
 * job, and renders it when the result reaches onSuccess. It also snapshots the job's fields for
 * the résumé recommend flow. With isOrder true (the default) it is a viewer's page offering follow
 * and recommend; with isOrder false it is the owner's page offering reward, online/offline
 * toggling and editing. onCreate runs initView before initData, because initData writes to views
 * and uses the jobActions created there. Two broadcast receivers reload the job after a list
 * refresh or a login. onSuccess handles both load results and boolean action results, telling
 * follow from status change by isCollecting.
 */
package com.master.vhunter.ui.myorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.hunter.HunterDetailFragmentActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.job.bean.JobInfoResult;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.resume.RecResumeFragmentActivity;
import com.master.vhunter.ui.resume.ResumeAndOrEditActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.RewardUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

/**
 * 职位主页
 */
public class OrderCheckActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private ImageView collectionIcon;
    private LinearLayout viewLayout;
    private LinearLayout companyLayout;
    private TextView salaryText, companyText, areaText, educationText, workExpText, rewardText;
    private LinearLayout infoLayout;
    private ImageView companyBgImage;
    private TextView positionNameText, shopNameText, descriptionText;
    private TextView chatText, addText;
    private LinearLayout collectionLayout, shareLayout;
    private TextView nextButton;
    private JobRequests jobActions;
    private String rewardPrefix;

    private Drawable addIcon;
    private String areaPrefix, educationPrefix, workExpPrefix;
    private boolean isDetailLoaded = false;
    /**
     * Whether the current user follows the job's owner. It is taken from the loaded job and
     * flipped in onSuccess after a follow request succeeds, and it decides whether tvAdd sends "1"
     * or "0".
     */
    private boolean isFocused = false;
    /**
     * Set only when the position ID came from the chat_send extra.
     */
    private boolean fromChat = false;

    private String positionId;
    /**
     * False only when the intent passes isOrder false; that switches the screen into the owner's
     * mode.
     */
    private boolean isOrder;
    /**
     * Read from the intent only in owner mode, and true when absent. It picks the icon, the
     * confirm dialog the collection button opens, and the toast after a status change.
     */
    private boolean isOffLine = true;
    /**
     * Set just before the online/offline confirm dialog opens, so the next successful
     * CommResBeanBoolean counts as a status change rather than a follow. That success clears it.
     */
    private boolean isCollecting = false;
    /**
     * Holds the launching intent itself. onClick and onItemClick re-target and reuse this same
     * object, so the original launch extras travel along with the new ones.
     */
    private Intent intent;


    /**
     * Reads the launch extras and starts the job load. It writes to nextButton, collectionIcon and
     * mLayoutTitle, so it must run after initView.
     */
    @Override
    public void initData() {
        super.initData();

        //是否来自聊天界面
        positionId = getIntent().getStringExtra("chat_send");
        // A non-empty chat_send wins over positionID and marks the screen as opened from chat.
        if (TextUtils.isEmpty(positionId)) {
            positionId = getIntent().getStringExtra("positionID");
        } else {
            fromChat = true;
        }

        // A missing isOrder counts as true. Only owner mode changes the title, the button text and
        // the online/offline icon.
        isOrder = getIntent().getBooleanExtra("isOrder", true);
        if (!isOrder) {
            mLayoutTitle.setTitleName(R.string.EditJobInfoActivity_Title_Look);
            nextButton.setText(R.string.EditJobInfoActivity_updata_position);
            isOffLine = getIntent().getBooleanExtra("isOffLine", true);
            if (isOffLine) {
                collectionIcon.setBackgroundResource(R.drawable.off_line_red);
            } else {
                collectionIcon.setBackgroundResource(R.drawable.up_line_red);
            }
        }


        // job stays null until the first load succeeds, so a fresh launch with a position ID loads
        // it. An empty ID sends no request, and a repeat call with a job already loaded sends none
        // either.
        if (job == null) {
            if (!TextUtils.isEmpty(positionId))
                jobActions.loadJobInfo(positionId);
        }


    }


    /**
     * Creates JobRequests and both receivers, caches the add icon and the prefix strings, and
     * looks up all the views. The company block starts hidden and only showJob reveals it.
     */
    @Override
    public void initView() {
        super.initView();

        refreshReceiver = new RefreshReceiver();
        jobActions = new JobRequests(this);
        // This is the same action onSuccess broadcasts after an online/offline toggle, so a toggle
        // also reloads this screen.
        IntentFilter filter = new IntentFilter("resher_job_list");
        registerReceiver(refreshReceiver, filter);

        addIcon = getResources().getDrawable(R.drawable.order_add);
        areaPrefix = getString(R.string.order_check_area);
        educationPrefix = getString(R.string.order_check_ed);
        workExpPrefix = getString(R.string.order_check_workexp);
        rewardPrefix = getString(R.string.order_check_reward_text);

        intent = getIntent();

        collectionIcon = (ImageView) findViewById(R.id.ivCollection);
        viewLayout = (LinearLayout) findViewById(R.id.llView);
        companyLayout = (LinearLayout) findViewById(R.id.llCompany);
        companyLayout.setVisibility(View.GONE);
        salaryText = (TextView) findViewById(R.id.tvSalary);
        companyText = (TextView) findViewById(R.id.tvCompany);
        areaText = (TextView) findViewById(R.id.tvArea);
        educationText = (TextView) findViewById(R.id.tvEd);
        workExpText = (TextView) findViewById(R.id.tvWorkExp);
        infoLayout = (LinearLayout) findViewById(R.id.llInfo);
        companyBgImage = (ImageView) findViewById(R.id.ivCompany_bg);
        rewardText = (TextView) findViewById(R.id.tvReward);
        chatText = (TextView) findViewById(R.id.tvChat);
        addText = (TextView) findViewById(R.id.tvAdd);
        descriptionText = (TextView) findViewById(R.id.tvPostionDes);
        collectionLayout = (LinearLayout) findViewById(R.id.llCollection);
        shareLayout = (LinearLayout) findViewById(R.id.llShare);
        nextButton = (TextView) findViewById(R.id.tvNext);
        positionNameText = (TextView) findViewById(R.id.tvPositionName);
        shopNameText = (TextView) findViewById(R.id.tvName);

        // llHunter is wired here and the other targets in bindClickListeners. tvReward gets its
        // listener only in showJob, when a reward can be set.
        findViewById(R.id.llHunter).setOnClickListener(this);
        registerLoginReceiver();
    }

    /**
     * Actions that change the job need a logged-in user whose UserID equals job.ShopNo. Logged-out
     * users go to LoginActivity with login_on_type "1", which LoginResultReceiver later answers
     * with a reload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReward: {
                if (UserSession.hasUserInfo(this)) {
                    // job is set here, because tvReward only gets this listener inside showJob.
                    if (UserSession.getUserInfo(this).UserID.equals(job.ShopNo)) {
                        rewardJob();
                    } else {
                        ToastView.showToastShort(R.string.not_updata_other_job);
                    }

                } else {//跳转至登陆界面
                    Intent intent = new Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(OrderCheckActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            }
            //关注
            case R.id.tvAdd: {

                if (UserSession.hasUserInfo(this)) {
                    if (job != null) {
                        // The owner cannot follow themselves.
                        if (UserSession.getUserInfo(this).UserID.equals(job.ShopNo)) {
                            ToastView.showToastShort(R.string.order_check_no_concern);
                        } else {
                            // "0" unfollows and "1" follows. The reply arrives in onSuccess as a
                            // CommResBeanBoolean.
                            if (isFocused) {//已关注
                                jobActions.setFocus(job.ShopNo, "0");
                            } else {
                                jobActions.setFocus(job.ShopNo, "1");
                            }
                        }
                    }

                } else {//跳转至登陆界面
                    Intent intent = new Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(OrderCheckActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.llCollection: {
                // Only owner mode can toggle online status; in order mode the button just shows a
                // toast.
                if (!isOrder) {
                    if (job == null) break;
                    if (UserSession.hasUserInfo(this) && UserSession.getUserInfo(this).UserID.equals(job.ShopNo)) {
                        // Must be set before the dialog opens so that the resulting success is
                        // handled as a status change.
                        isCollecting = true;
                        if (isOffLine) {
                            jobActions.showOfflineConfirm(this, job.PositionID);
                        } else {
                            jobActions.showOnlineConfirm(this, job.PositionID);
                        }
                    } else {
                        ToastView.showToastShort(R.string.not_updata_other_job);
                    }

                } else
                    ToastView.showToastShort(R.string.toastExpect);
                break;
            }
            case R.id.llShare: {
                if (job != null) {
                    // The share link is WEBSITE_WEBROOT with the position ID appended directly,
                    // with no separator added.
                    String shareUrl = UserSession.getNetWorkUrl(this).WEBSITE_WEBROOT + job.PositionID;
                    ShareInfoBean info = new ShareInfoBean();
                    info.shareType = 1;
                    info.positionName = job.PositionName;
                    info.Url = shareUrl;
                    info.imageUrl = job.Scene01;
                    info.posID = job.PositionID;
                    info.typeID = 1;
                    info.EnterpriseName = job.EnterpriseName;
                    info.SalaryText = job.SalaryText;
                    info.AreaText = job.AreaText;
                    info.Reward = job.Reward;
                    info.setIsBonus(job.IsBonus);
                    info.setIsDeposit(job.IsDeposit);

                    ShareHelper.showJobShareDialog(OrderCheckActivity.this, info, job);
                }
                break;
            }
            case R.id.tvNext: {
                if (UserSession.hasUserInfo(this)) {
                    if (null != job) {
                        // A viewer who is not the owner picks a recommend method in a dialog. In
                        // owner mode, the owner opens the edit screen.
                        if (isOrder) {
                            if (UserSession.getUserInfo(this).UserID.equals(job.ShopNo)) {
                                ToastView.showToastShort(R.string.order_check_no_recommend);
                            } else {
                                // The dialog is built once and reused, and its item clicks come
                                // back to onItemClick.
                                if (choiceDialog == null) {
                                    choiceDialog = new PhotoSelectDialog(this, this);
                                    choiceDialog.photoType = 5;
                                    choiceDialog.itemListener = this;
                                }
                                choiceDialog.show();
                            }
                        } else {
                            if (UserSession.getUserInfo(this).UserID.equals(job.ShopNo)) {
                                // Reusing the launching intent sends its original extras along
                                // with job and positionID.
                                intent.setClass(this, PublishJobActivity.class);
                                intent.putExtra("isFromTitle", false);
                                intent.putExtra("job", job);
                                intent.putExtra("type", getIntent().getStringExtra("type"));
                                intent.putExtra("positionID", positionId);
                                startActivity(intent);
                            } else {
                                ToastView.showToastShort(R.string.not_updata_other_job);
                            }
                        }
                    }
                } else {//跳转至登陆界面
                    Intent intent = new Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(OrderCheckActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            }
            case R.id.llCompany: {
                // This is reachable only after showJob has made the company block visible, so job
                // is set.
                intent.setClass(this, MasterInfoActivity.class);
                intent.putExtra("to_value", job);
                startActivity(intent);
                break;
            }
            case R.id.llHunter: {//转 到本人资料
                if (job == null) break;
                intent.setClass(this, HunterDetailFragmentActivity.class);
                intent.putExtra("ShopNo", job.ShopNo);
                startActivity(intent);
                break;
            }

        }
    }

    /**
     * 显示职位信息
     *
     * @param item
     */
    private void showJob(SearchJobList_Item item) {
        // Called only from onSuccess, with a non-null item.
        isFocused = item.IsFocus;
        positionNameText.setText(item.PositionName);
        // Remark is parsed as HTML markup rather than shown as plain text.
        descriptionText.setText(Html.fromHtml(item.Remark));

        // In owner mode the block holding the shop name is hidden.
        if (isOrder) {
            shopNameText.setText(item.ShopName);
        } else {
            viewLayout.setVisibility(View.GONE);
        }

        // The salary is shown with a currency prefix, unless it is empty or equals the negotiable
        // string; then the view is hidden.
        if ((!TextUtils.isEmpty(item.SalaryText)) && !getResources().getString(R.string.negotiable).equals(item.SalaryText)) {
            salaryText.setText("\uffe5" + item.SalaryText);
        } else
            salaryText.setVisibility(View.GONE);

        if (TextUtils.isEmpty(item.EnterpriseName))
            companyLayout.setVisibility(View.GONE);
        else {
            companyLayout.setVisibility(View.VISIBLE);
            companyText.setText(item.EnterpriseName);
        }

        // Area, education and experience are each hidden when empty or equal to the unlimited
        // string. Otherwise they are shown after their cached prefix.
        if (TextUtils.isEmpty(item.AreaText) || getString(R.string.unlimited).equals(item.AreaText))
            areaText.setVisibility(View.GONE);
        else
            areaText.setText(areaPrefix + item.AreaText);

        if (TextUtils.isEmpty(item.EducationText) || getString(R.string.unlimited).equals(item.EducationText))
            educationText.setVisibility(View.GONE);
        else
            educationText.setText(educationPrefix + item.EducationText);

        if (TextUtils.isEmpty(item.WorkExpText) || getString(R.string.unlimited).equals(item.WorkExpText))
            workExpText.setVisibility(View.GONE);
        else
            workExpText.setText(workExpPrefix + item.WorkExpText);

        // With a zero reward, viewers see nothing and owners get a clickable button that leads to
        // rewardJob through onClick. With a non-zero reward, the label and amount go on two lines
        // and the button is disabled.
        if (item.Reward == 0) {
            if (isOrder) {
                rewardText.setVisibility(View.GONE);
            } else {//设置悬赏金额
                rewardText.setBackgroundResource(R.drawable.reward_bg);
                rewardText.setText(R.string.order_check_reward_set);
                rewardText.setEnabled(true);
                rewardText.setOnClickListener(this);
            }
        } else {
            rewardText.setBackgroundResource(R.drawable.reward_bg);
            rewardText.setText(rewardPrefix + "\n" + "\uffe5" + MoneyFormat.divideByTen(item.Reward, MoneyFormat.getPrecision()));
            rewardText.setEnabled(false);
        }

        // If the user already follows the owner, the follow button is hidden.
        if (isFocused) {
            addText.setVisibility(View.GONE);
        }

    }

    /**
     * The loaded job. It stays null until the first JobInfoResult, and an empty item replaces a
     * missing result.
     */
    private SearchJobList_Item job;
    /**
     * Created on the first recommend click and reused afterwards.
     */
    private PhotoSelectDialog choiceDialog;
    private LoginResultReceiver loginReceiver;

    /**
     * Reloads the current position whenever a resher_job_list broadcast arrives, including the one
     * this activity sends itself.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.info("ckf", "\u6536\u5230\u5237\u65b0\u5e7f\u64ad\u3002");
            jobActions.loadJobInfo(positionId);
        }
    }

    private RefreshReceiver refreshReceiver;


    /*注册登陆成功广播 */
    private void registerLoginReceiver() {
        loginReceiver = new LoginResultReceiver();
        // Registered from initView and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("MainCaseReceivedvHunter");
        registerReceiver(loginReceiver, filter);
    }

    /*登录成功广播*/
    class LoginResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("login_on_type");
            // Only logins started with login_on_type "1", the value this screen puts on its login
            // intents, reload the job.
            if ("1".equals(result)) {
                jobActions.loadJobInfo(positionId);
            }
        }
    }

    /**
     * Must run after initView has found these views. tvReward and llHunter are bound elsewhere.
     */
    private void bindClickListeners() {
        chatText.setOnClickListener(this);
        addText.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_check_activity);
        initView();
        bindClickListeners();
        initData();
    }

    /**
     * 悬赏
     */
    public void rewardJob() {
        if (RewardUtils.checkRoleType(0, this, job, null)) {
            RewardUtils.showRewardDialog(0, this, job, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered here, matching their registration in initView and
        // onNewIntent.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object msg) {
        super.onSuccess(requestParams, msg);
        if (msg instanceof JobInfoResult) {
            job = ((JobInfoResult) msg).Result;
            // A missing result is replaced by an empty item so showJob receives an object.
            if (null == job) {
                job = new SearchJobList_Item();
            }
            showJob(job);
            try {

                // These copies feed the extras that onItemClick passes to the résumé screens. Any
                // exception while reading leaves the previous value.
                positionExtra = job.PositionName;
            } catch (Exception e) {
            }
            try {

                companyExtra = job.EnterpriseName;
            } catch (Exception e) {
            }
            try {

                businessExtra = job.BusinessText;
            } catch (Exception e) {
            }
            try {

                areaExtra = job.AreaText;
            } catch (Exception e) {
            }
            try {

                salaryExtra = job.SalaryText;
            } catch (Exception e) {
            }
            try {

                // Reward is narrowed to int for the Reward extra.
                rewardExtra = (int) job.Reward;
            } catch (Exception e) {
            }

        } else if (msg instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) msg).isCodeSuccess()) {
                // For a follow result, the owner's ID and name are broadcast on Attention_job and
                // the follow state flips. Unfollowing restores the tvAdd text; following hides the
                // button.
                if (!isCollecting) {
                    Intent intent = new Intent("Attention_job");
                    intent.putExtra("user_id_friend", job.ShopNo);
                    intent.putExtra("user_name_friend", job.ShopName);
                    sendBroadcast(intent);

                    if (isFocused) {
                        isFocused = false;
                        addText.setText(R.string.order_check_add);
                        ToastView.showToastShort(R.string.attention_success_cancel);
                    } else {
                        addText.setVisibility(View.GONE);
                        isFocused = true;
                    }
                } else {
                    // For a status change, the button is disabled and a list refresh is broadcast,
                    // which also reloads this screen through RefreshReceiver. The toast follows
                    // isOffLine as read at launch.
                    collectionLayout.setEnabled(false);
                    Intent intent = new Intent();
                    intent.setAction("resher_job_list");
                    sendBroadcast(intent);
                    isCollecting = false;
                    if (isOffLine)
                        ToastView.showToastShort(R.string.job_off_line);
                    else
                        ToastView.showToastShort(R.string.job_on_line);

                }

            } else {
                // Failures show a toast only for follow requests; a failed status change shows
                // nothing.
                if (!isCollecting) {
                    if (isFocused) {
                        ToastView.showToastShort(R.string.attention_failure_cancel);
                    } else {
                        ToastView.showToastShort(R.string.attention_failure);
                    }
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen comes forward.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ScreenUtil.hideKeyboard(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets a new JobRequests and a fresh refresh receiver. initData then
        // reads its extras through getIntent() and loads only while job is still null.
        jobActions = new JobRequests(this);

        // Unregistering first keeps the refresh receiver registered only once.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("resher_job_list");
        registerReceiver(refreshReceiver, filter);

        initData();
    }

    /**
     * Snapshot of the loaded job for onItemClick. It holds empty strings and 0 until a job loads.
     */
    private String positionExtra = "";
    private String companyExtra = "";
    private String businessExtra = "";
    private String areaExtra = "";
    private String salaryExtra = "";
    private int rewardExtra = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Row 0 opens résumé creation with add_resume 3, and row 1 opens résumé selection with
        // resume_list_state 3. Both pass the job snapshot and close the dialog; other rows do
        // nothing.
        switch (position) {
            case 0:// 创建简历
                intent.setClass(this, ResumeAndOrEditActivity.class);
                intent.putExtra("positionID", positionId);
                intent.putExtra("PositionName", positionExtra);
                intent.putExtra("CompnayName", companyExtra);
                intent.putExtra("BusinessText", businessExtra);
                intent.putExtra("AreaText", areaExtra);
                intent.putExtra("SalaryText", salaryExtra);
                intent.putExtra("Reward", rewardExtra);
                intent.putExtra("add_resume", 3);
                startActivity(intent);
                choiceDialog.cancel();
                break;

            case 1:// 选择简历
                intent.setClass(this, RecResumeFragmentActivity.class);
                intent.putExtra("positionID", positionId);
                intent.putExtra("PositionName", positionExtra);
                intent.putExtra("CompnayName", companyExtra);
                intent.putExtra("BusinessText", businessExtra);
                intent.putExtra("AreaText", areaExtra);
                intent.putExtra("SalaryText", salaryExtra);
                intent.putExtra("Reward", rewardExtra);
                intent.putExtra("resume_list_state", 3);
                startActivity(intent);
                choiceDialog.cancel();
                break;
        }

    }

}
