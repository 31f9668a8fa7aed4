/*
 * Shows one posted job's details and lets its owner stop or reopen it, refresh it, edit it or
 * share it. onCreate inflates the layout and runs initViews, then initData, which reads "type" and
 * "positionID" from the launching intent, creates the JobRequests presenter and registers a
 * receiver for the "resher_job_list" broadcast. onResume then asks the presenter for the detail
 * while none is held. Replies come back through onSuccess. A PositionSee reply is stored in
 * positionDetail and drawn by showPositionDetail. A successful boolean reply either shows a
 * refresh toast, or flips Status between published and stopped, redraws the bottom bar and sends
 * the same broadcast. That broadcast reaches this activity's own receiver, which reloads the
 * detail. refreshStatusView, tvStop and openPublishForEdit read positionDetail without a null
 * check, so they assume a detail has loaded.
 */
package com.master.vhunter.ui.job;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.ui.myorder.bean.CompanyBean;
import com.master.vhunter.ui.myorder.bean.PositionSee;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;
import com.master.vhunter.ui.myorder.bean.RecruiterBean;
import com.master.vhunter.ui.myorder.bean.TradeInfoBean;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommPhotoView;
import com.master.vhunter.view.CustomRedTV;

import java.util.ArrayList;

/**
 * 职位详情Activity
 *
 */
public class JobDetailsMainActivity extends BaseActivity2 {
    private LinearLayout bottomLayout, bossLayout, timeLayout;
    private CommPhotoView photoView;
    private View line1, line2;
    private TextView tvRefresh;
    private TextView tvCompanyName, tvProbation, tvTime;
    private TextView tvPositionName, tvArea, tvLabelNull;
    private TextView tvReward, tvHit, tvCollect;
    private TextView tvBossName, tvTrade, tvDes;
    private TextView tvStop, tvEdit, tvState, tvMoney;
    private FlowLayout typeFlowLayout;
    private CompanyBean company;
    private RecruiterBean recruiter;
    public ArrayList<BaseTextValueBean> textValues = new ArrayList<BaseTextValueBean>();
    private Intent launchIntent;
    /**
     * Read from the int extra "type" (default 0); 100 also hides the title-bar right button and
     * leaves the bottom-bar click listeners unset, while refreshStatusView keeps the bottom bar
     * hidden for 100.
     */
    private int type; // 为100时不显示底部Layout
    private JobListReceiver listReceiver;
    /**
     * Taken from the "positionID" extra; it keys the detail load, the refresh and offline
     * requests, and the share link.
     */
    String positionId;
    /**
     * bossAvatar, sex and roleType are copied from the recruiter only when the reply has one;
     * otherwise earlier values, or the defaults of null and 0, stay in use.
     */
    private String bossAvatar;
    private int sex, roleType;
    /**
     * Null until the first PositionSee reply; onResume uses null to decide whether a load is still
     * needed.
     */
    public PositionSee_Result positionDetail;
    String webRoot;
    JobRequests presenter;
    CommDialogBlue stopDialog;
    ShareInfoBean shareInfo;
    private SearchJobList_Item jobInfo;
    TradeInfoBean tradeInfo;

    @Override
    public void initViews() {
        super.initViews();

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh); // 刷新
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName); // 公司名称
        tvMoney = (TextView) findViewById(R.id.tvMoney); // 面试奖励
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        tvLabelNull = (TextView) findViewById(R.id.tvLabelNull);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvArea = (TextView) findViewById(R.id.tvArea);
        bossLayout = (LinearLayout) findViewById(R.id.llBoss);
        // 获奖
        tvReward = (TextView) findViewById(R.id.tvReward);
        // 浏览量
        tvHit = (TextView) findViewById(R.id.tvHit);
        // 关注数
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        tvBossName = (TextView) findViewById(R.id.tvBossName);
        tvTrade = (TextView) findViewById(R.id.tvTrade);
        tvDes = (TextView) findViewById(R.id.tvDes);

        tvStop = (TextView) findViewById(R.id.tvStop);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvState = (TextView) findViewById(R.id.tvState);
        typeFlowLayout = (FlowLayout) findViewById(R.id.fl_type);

        photoView = (CommPhotoView) findViewById(R.id.cpvPhoto);
        tvProbation = (TextView) findViewById(R.id.tvProbation);
        timeLayout = (LinearLayout) findViewById(R.id.llTime);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    /**
     * For roleType 101, only the first character of the trimmed name is kept and a title string is
     * appended, position_woman when sex is 2 and position_man otherwise; any other role returns
     * the name unchanged. For role 101 the name must have at least one non-blank character,
     * because substring(0, 1) is taken.
     */
    public static String formatNameWithTitle(int roleType, int sex, String name, Activity activity) {
        String bossName = name;
        if (roleType == 101) {
            if (sex == 2) {
                bossName = bossName.trim().substring(0, 1) + activity.getString(R.string.position_woman);
            } else {
                bossName = bossName.trim().substring(0, 1) + activity.getString(R.string.position_man);
            }
        }
        return bossName;
    }

    /**
     * Only the exact strings "0", "30", "60", "90" and "120" map to a label; any other value,
     * including null, yields an empty string. For example, "60" gives "2个月".
     */
    public static String formatProbation(String day) {
        String result = "";
        if ("0".equals(day)) {
            result = "无担保期";
        } else if ("30".equals(day)) {
            result = "1个月";
        } else if ("60".equals(day)) {
            result = "2个月";
        } else if ("90".equals(day)) {
            result = "3个月";
        } else if ("120".equals(day)) {
            result = "4个月";
        }

        return result;
    }

    public void showPositionDetail(PositionSee_Result detail) {
        // Reward is divided by ten before comma formatting, and the same figure is written again
        // to tvReward further down.
        tvMoney.setText(MoneyFormat.formatWithComma(detail.Reward / 10));
        recruiter = detail.Recruiter;
        company = detail.Company;
        tradeInfo = detail.TradeInfo;
        if (tradeInfo != null) {
            tvProbation.setText(formatProbation(tradeInfo.DelayDay));
        }

        // 老板信息

        if (recruiter != null) {
            // These three values feed the photo view and the name formatting below, so they must
            // be set before the company block runs.
            bossAvatar = recruiter.Avatar;
            roleType = recruiter.RoleType;
            sex = recruiter.Sex;
        }

        if (company != null) {
            photoView.setPhoto(bossAvatar, company.ComName);
            // Both the company label and the boss label show company.ComName, formatted with the
            // recruiter's role and sex.
            tvCompanyName.setText(formatNameWithTitle(roleType, sex, company.ComName, this));
            tvBossName.setText(formatNameWithTitle(roleType, sex, company.ComName, this));
            tvTrade.setText(company.BusinessText);
        }

        if (!TextUtils.isEmpty(detail.Remark)) {
            // Remark is treated as HTML and reduced to plain trimmed text; when Remark is empty,
            // the description from the previous load stays on screen.
            tvDes.setText(Html.fromHtml(detail.Remark).toString().trim());
        }
        // 职位名称
        titleBar.setTitleName(detail.PositionName);
        tvPositionName.setText(detail.PositionName);
        tvArea.setText(detail.getAreaExpEduSalary());
        // refreshStatusView reads the positionDetail field, not the parameter; onSuccess assigns
        // the field before calling here, so both are the same object.
        refreshStatusView();
        tvReward.setText(MoneyFormat.formatWithComma(detail.Reward / 10));
        tvHit.setText(detail.Hit);
        tvCollect.setText(detail.Focus);
        // 职位标签
        showTags(detail.Tags);
    }

    /**
     * Tags is a comma-separated string, and each piece becomes one white-text chip. Old chips are
     * removed first, so a reload does not duplicate them. "Java,Android" gives two chips; split
     * drops trailing empty pieces but keeps inner ones, so "a,,b" yields an empty middle chip.
     * Null or empty input shows the placeholder label instead.
     */
    private void showTags(String Tags) {
        if (!TextUtils.isEmpty(Tags)) {
            tvLabelNull.setVisibility(View.GONE);
            typeFlowLayout.setVisibility(View.VISIBLE);
            typeFlowLayout.removeAllViews();
            String[] reflect = Tags.split(",");
            for (int i = 0; i < reflect.length; i++) {
                CustomRedTV textView = new CustomRedTV(this);
                textView.setText(reflect[i]);
                textView.setTextPadding(this, 9, 2, 9, 3);
                textView.setBackgroundResource(R.drawable.cir_hr_evaluate);
                textView.setTextColor(getResources().getColor(R.color.white));
                typeFlowLayout.addView(textView);
            }
        } else {
            tvLabelNull.setVisibility(View.VISIBLE);
            typeFlowLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The dialog is created once and reused. isOffline picks the message, true for the
     * confirm-stop text and false for the confirm-reopen text. A new JobDetailsDialogListener
     * carrying the same flag is set on every call, so the confirm button acts on the latest
     * choice.
     */
    public void showStopDialog(boolean isOffline) {
        if (stopDialog == null) {
            stopDialog = new CommDialogBlue(this);
        }
        if (isOffline) {
            stopDialog.setMessage(R.string.position_manager_sure_stop);
        } else {
            stopDialog.setMessage(R.string.position_manager_sure_open);
        }
        stopDialog.setMsgGravity(Gravity.CENTER);
        stopDialog.setBtnLeft(R.string.depart_sure);
        stopDialog.setBtnRight(R.string.cancel);
        stopDialog.setOnClickListener(new JobDetailsDialogListener(this,isOffline));
        stopDialog.show();
    }

    @Override
    public void initData() {
        super.initData();
        // Base of the share link built in onClick.
        webRoot = UserSession.getNetWorkUrl(this).WEBSITE_WEBROOT;
        launchIntent = getIntent();
        type = launchIntent.getIntExtra("type", 0);
        // In mode 100 the title-bar right button is hidden here, but its listener is still set
        // below. refreshStatusView makes it visible again when Status is 0, so sharing stays
        // available for published jobs.
        if (type == 100) {
            bottomLayout.setVisibility(View.GONE);
            titleBar.getIBtnTitleRight().setVisibility(View.GONE);
        } else {

            bossLayout.setOnClickListener(this);
            tvStop.setOnClickListener(this);
            tvEdit.setOnClickListener(this);
            tvRefresh.setOnClickListener(this);

        }
        titleBar.getIBtnTitleRight().setOnClickListener(this);
        positionId = launchIntent.getStringExtra("positionID");

        presenter = new JobRequests(this);

        listReceiver = new JobListReceiver();
        // Unregistered in onDestroy. Every "resher_job_list" broadcast reloads the detail,
        // including the one this activity sends after a status change.
        IntentFilter filter = new IntentFilter("resher_job_list");
        registerReceiver(listReceiver, filter);
    }


    public PositionSee_Result getPositionDetail() {
        return positionDetail;
    }

    /**
     * There are three branches on Status: 0 shows the published state with the share button,
     * publish time, stop button and refresh button; -1 shows a draft with only the edit action;
     * any other value is treated as stopped and offers reopen. Each branch sets the visibility of
     * every view it touches, so repeated calls after a status flip leave no stale state.
     */
    public void refreshStatusView() {
        if (type != 100) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // 0：表示发布，1：表示已经暂停即离线,-1:草稿
        if (positionDetail.Status == 0) {
            titleBar.getIBtnTitleRight().setVisibility(View.VISIBLE);
            tvTime.setText(positionDetail.PublishTime);
            timeLayout.setVisibility(View.VISIBLE);
            tvState.setTextColor(getResources().getColor(R.color.position_manager_blue));
            tvState.setText(R.string.position_manager_public);
            tvState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_info_public, 0, 0, 0);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            tvStop.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.VISIBLE);
            tvStop.setText(R.string.position_manager_stop_position1);
            tvEdit.setText(R.string.EditJobInfoActivity_edit_position);
            // 为草稿
        } else if (positionDetail.Status == -1) {
            titleBar.getIBtnTitleRight().setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            tvStop.setVisibility(View.GONE);
            tvRefresh.setVisibility(View.GONE);
            tvEdit.setText(R.string.position_manager_edit_position1);
            timeLayout.setVisibility(View.GONE);
            tvState.setTextColor(getResources().getColor(R.color.position_manager_blue));
            tvState.setText(R.string.position_manager_edit);
            tvState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_info_edit, 0, 0, 0);
        } else {
            titleBar.getIBtnTitleRight().setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
            tvStop.setVisibility(View.VISIBLE);
            tvRefresh.setVisibility(View.GONE);
            tvStop.setText(R.string.position_manager_regain_position1);
            tvEdit.setText(R.string.EditJobInfoActivity_edit_position);
            tvState.setTextColor(getResources().getColor(R.color.comButtonNormal));
            timeLayout.setVisibility(View.GONE);
            tvState.setText(R.string.position_manager_stop);
            tvState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_info_stop, 0, 0, 0);
        }
    }

    /**
     * Converts the current detail through JobDetailsPosFragment and also caches the result in
     * jobInfo; positionDetail must be loaded first.
     */
    public SearchJobList_Item buildJobInfo() {
        jobInfo = JobDetailsPosFragment.toSearchJobItem(positionDetail);
        return jobInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 209 is the one used by openPublishForEdit. On RESULT_OK the position is
        // sent to setOfflineStatus with "0", and any boolean reply is handled in onSuccess like
        // the other status replies.
        if (requestCode == 209) {
            if (resultCode == RESULT_OK) {
                presenter.setOfflineStatus(positionId, "0");

            }
        }
    }

    /**
     * 打开职位编辑页面
     *
     */
    final void openPublishForEdit() {
        // Unlike the tvEdit path, this passes the detail's PositionNo, sets isOld, and waits for a
        // result under code 209.
        Intent intent = new Intent(this, PublishJobActivity.class);
        intent.putExtra("isFromTitle", false);
        intent.putExtra("positionID", positionDetail.PositionNo);
        intent.putExtra("job", buildJobInfo());
        intent.putExtra("isOld", true);
        startActivityForResult(intent, 209);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The share bean is reused across clicks. Remark is stripped of HTML here but not
            // trimmed. imageUrl is only overwritten when a recruiter exists, so without one it
            // keeps a previous value. The link is webRoot + positionId + "&SEntNo=" + the user id;
            // for position "P1" and user "U9" it ends in "P1&SEntNo=U9".
            case R.id.iBtnTitleRight:
                if (positionDetail != null) {
                    if (shareInfo == null) {
                        shareInfo = new ShareInfoBean();
                    }
                    shareInfo.type = 1;
                    if(!TextUtils.isEmpty(positionDetail.Remark)){
                        shareInfo.des = Html.fromHtml(positionDetail.Remark).toString();
                    } else {
                        shareInfo.des=positionDetail.Remark;
                    }
                    shareInfo.mPositionSee_Result=positionDetail;
                    shareInfo.shareType=1;
                    shareInfo.positionName=positionDetail.PositionName;
                    shareInfo.EnterpriseName=positionDetail.CompnayName;
                    shareInfo.SalaryText=positionDetail.SalaryText;
                    shareInfo.AreaText=positionDetail.AreaText;
                    shareInfo.Reward=positionDetail.Reward;
                    shareInfo.setIsBonus(positionDetail.IsBonus);
                    shareInfo.setIsDeposit(positionDetail.IsDeposit);
                    if(positionDetail.Recruiter!=null){
                        shareInfo.imageUrl=positionDetail.Recruiter.Avatar;
                    }
                    shareInfo.posID = positionId;
                    shareInfo.typeID=1;
                    shareInfo.Url = webRoot + positionId+"&SEntNo="+UserSession.getUserInfo(this).UserID;
                    ShareHelper.showJobShareDialog(this, shareInfo, buildJobInfo());
                }
                break;

            case R.id.llBoss:
                // Only positionDetail is null-checked here; its Recruiter must also be present to
                // read UserNo.
                if (positionDetail != null) {
                    Intent intent = new Intent(this, BossDetailsActivity.class);
                    intent.putExtra("ShopNo", positionDetail.Recruiter.UserNo);
                    startActivity(intent);
                }
                break;
            case R.id.tvEdit:
                // The editor opens without waiting for a result and receives the position id from
                // the launching intent; the "type" extra is passed on as read with getStringExtra.
                Intent intent = new Intent();
                intent.setClass(JobDetailsMainActivity.this, PublishJobActivity.class);
                intent.putExtra("isFromTitle", false);
                intent.putExtra("job", buildJobInfo());
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("positionID", positionId);
                startActivity(intent);
                break;
            case R.id.tvStop:
                // Status 0 asks to stop the job; any other status asks to reopen it. The button is
                // hidden for drafts.
                if (positionDetail.Status == 0) {
                    showStopDialog(true);
                } else {
                    showStopDialog(false);
                }
                break;
            case R.id.tvRefresh:
                presenter.focusPosition(positionId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_see_activity);
        // initViews must run before initData, because initData hides views and sets listeners on
        // them.
        initViews();
        initData();
        Logger.warn("wx", "onCreate=======");
    }

    class JobListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the whole detail; the PositionSee reply then redraws the page through
            // onSuccess.
            presenter.loadPositionSee(positionId);
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only created in initData, hence the null guard before unregistering.
        if (listReceiver != null) {
            unregisterReceiver(listReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is loaded only when none is held, so coming back from another screen does not
        // reload it; later changes arrive through the broadcast receiver instead.
        if (positionDetail==null){
            presenter.loadPositionSee(positionId);
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object resultData) {
        super.onSuccess(params, resultData);
        if (resultData instanceof PositionSee) {
            // The field is overwritten even when Result is null; drawing is then skipped, and the
            // next onResume retries the load.
            positionDetail = ((PositionSee) resultData).Result;
            if (positionDetail != null) {
                showPositionDetail(positionDetail);
            }
        }else if(resultData instanceof CommResBeanBoolean){
            if(((CommResBeanBoolean) resultData).isCodeSuccess()){
                // A boolean reply with request code 232 is taken as the refresh result: it only shows
                // a toast and leaves the status alone.
                if (params.requestCode==232){
                    ToastView.showToastShort(R.string.refresh_success);
                    return;
                }
                // The local status flip turns 0 into 1 and any other value into 0, so a draft at
                // -1 becomes published. The broadcast sent below then reloads the detail from the
                // server.
                if (positionDetail.Status==0){
                    positionDetail.Status=1;
                }else{
                    positionDetail.Status=0;
                }
                refreshStatusView();
                Intent intent=new Intent();
                intent.setAction("resher_job_list");
                sendBroadcast(intent);
            }

        }
    }

}
