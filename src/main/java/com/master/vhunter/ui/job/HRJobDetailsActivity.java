/*
 * Shows one job position to an HR user and handles the actions offered on it: collect, share,
 * chat, apply, recommend and opening the recruiter page. onCreate runs initView and then initData,
 * which reads the intent extras, wires the click listeners and registers a reload receiver.
 * onResume asks JobRequests for the details while none are loaded. Every server reply comes back
 * through onSuccess, which tells replies apart by result class and request code. Fields such as
 * properStatus, isCollected, the recruiter identity and recommendPending carry state between
 * showDetails, onClick and onSuccess.
 */
package com.master.vhunter.ui.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.job.bean.ApplyBole928;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.ui.myorder.bean.CompanyBean;
import com.master.vhunter.ui.myorder.bean.PositionSee;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;
import com.master.vhunter.ui.myorder.bean.RecruiterBean;
import com.master.vhunter.ui.myorder.bean.TradeInfoBean;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.resume.HRResumeAndOrEditActivity;
import com.master.vhunter.ui.resume.HRResumeListManagerActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommPhotoView;
import com.master.vhunter.view.CustomRedTV;

import java.util.ArrayList;

public class HRJobDetailsActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {


    /**
     * Kept only for the getIntentExtra reads in initData.
     */
    private Intent intent;
    /**
     * Comes from the "positionID" extra and is the key for every load, collect and share request,
     * so it must be set before onResume asks for details.
     */
    private String positionId;

    private TextView positionNameView, companyNameView, bossNameView, tradeView, areaView, rewardView, hitView, collectView, timeView, moneyView,
            labelNullView,probationView;
    private TextView desView;
    private CommPhotoView photoView;
    private FlowLayout tagFlowLayout;

    private ImageButton collectButton,shareButton;
    private LinearLayout applyLayout, chatLayout, recommendLayout,timeLayout,bottomLayout;

    /**
     * Reloads the details whenever a "resher_job_list" broadcast arrives, including the one this
     * screen sends after a successful apply.
     */
    private JobListRefreshReceiver jobListReceiver;
    /**
     * Copied from the recruiter and the result in showDetails. They stay null until the first
     * load, so chat and share used before then pass nulls.
     */
    private String companyNo,userNo, nickName,photoUrl,avatar;
    /**
     * type 100 turns the page read-only. properStatus is the last loaded position status and gates
     * applyJob.
     */
    private int sex,roleType,properStatus,type;
    /**
     * Mirrors the server collect state. It is set from each load and flipped only by a successful
     * reply with code 212 or 213.
     */
    private boolean isCollected;

    private JobRequests jobRequest;
    /**
     * Built on the first allowed apply and then reused, so later applies send the user details
     * captured that first time.
     */
    private ApplyBole928 applyBole;
    private UserInfo_Result userInfo;
    public ArrayList<BaseTextValueBean> textValueList = new ArrayList<BaseTextValueBean>();
    private TradeInfoBean tradeInfo;
    private RecruiterBean recruiter;
    private CompanyBean company;
    /**
     * Lazily converted from positionResult by getSearchJobItem and cached for later calls.
     */
    private SearchJobList_Item searchJobItem;

    /**
     * Splits a comma-separated tag string into red tag views. For example, "Java,Android" gives
     * two tags, and "a,,b" gives an empty middle tag. Old tags are removed first because a
     * broadcast reload calls this again. An empty or null string shows the placeholder text
     * instead.
     */
    private void showTags(String tags) {
        if (!TextUtils.isEmpty(tags)) {
            labelNullView.setVisibility(View.GONE);
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.removeAllViews();
            String [] ss = tags.split(",");
            for (int i=0;i<ss.length;i++){
                CustomRedTV tv = new CustomRedTV(HRJobDetailsActivity.this);
                tv.setText(ss[i]);
                tv.setTextPadding(HRJobDetailsActivity.this, 9, 2, 9, 3);
                tv.setBackgroundResource(R.drawable.cir_hr_evaluate);
                tv.setTextColor(getResources().getColor(R.color.white));
                tagFlowLayout.addView(tv);
            }
        }else{
            labelNullView.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        moneyView = (TextView) findViewById(R.id.tvMoney);
        companyNameView = (TextView) findViewById(R.id.tvCompanyName);
        probationView = (TextView) findViewById(R.id.tvProbation);
        timeLayout = (LinearLayout) findViewById(R.id.llTime);
        timeView = (TextView) findViewById(R.id.tvTime);
        collectButton = (ImageButton) findViewById(R.id.ibCollect);
        shareButton = (ImageButton)findViewById(R.id.ibShare);
        bottomLayout =(LinearLayout)findViewById(R.id.llBottom);
        labelNullView = (TextView) findViewById(R.id.tvLabelNull);
        positionNameView = (TextView) findViewById(R.id.tvPositionName);
        areaView = (TextView) findViewById(R.id.tvArea);
        bossLayout = (LinearLayout) findViewById(R.id.llBoss);
        rewardView = (TextView) findViewById(R.id.tvReward);
        hitView = (TextView) findViewById(R.id.tvHit);
        collectView = (TextView) findViewById(R.id.tvCollect);
        bossNameView = (TextView) findViewById(R.id.tvBossName);
        tradeView = (TextView) findViewById(R.id.tvTrade);
        desView = (TextView) findViewById(R.id.tvDes);
        tagFlowLayout = (FlowLayout) findViewById(R.id.fl_type);
        photoView = (CommPhotoView) findViewById(R.id.cpvPhoto);
        chatLayout = (LinearLayout) findViewById(R.id.layoutChat);
        recommendLayout = (LinearLayout) findViewById(R.id.llRecommend);
        applyLayout = (LinearLayout) findViewById(R.id.llApply);
    }

    /**
     * Stays null until the first successful load. onResume keeps requesting while it is null, and
     * the share and recruiter clicks do nothing until it is set.
     */
    public PositionSee_Result positionResult;

    /**
     * Fills the screen from a loaded result. It runs on every reload, and a missing part, such as
     * a null company or an empty remark, leaves the views as the last load left them.
     */
    public void showDetails(PositionSee_Result t) {
        properStatus = t.ProperStatus;
        // The position status decides whether applying or recommending is offered
        switch (properStatus){
            case -1:
            case -2:
            case 0:
            case 2:
            case 3:
            case -3:
            case -5:
                applyLayout.setVisibility(View.VISIBLE);
                recommendLayout.setVisibility(View.GONE);
                break;
            // Only -4 and 1 offer recommending. A status outside both groups changes neither
            // layout, so the previous visibility stays.
            case -4:
            case 1:
                recommendLayout.setVisibility(View.VISIBLE);
                applyLayout.setVisibility(View.GONE);
                break;
        }


        tradeInfo = t.TradeInfo;
        if (tradeInfo != null) {
            probationView.setText(JobDetailsMainActivity.formatProbation(tradeInfo.DelayDay));
        }
        timeView.setText(t.PublishTime);
        // The stored reward is divided by 10 before formatting. For example, 50000 is passed to
        // formatWithComma as 5000.
        moneyView.setText(MoneyFormat.formatWithComma(t.Reward / 10));
        isCollected = t.IsCollect;
        if (t.IsCollect) {
            collectButton.setImageResource(R.drawable.collect_boss);
        } else {
            collectButton.setImageResource(R.drawable.collect_no_boss);
        }

        // The recruiter fields are read before the company block because its name formatting uses
        // roleType and sex.
        recruiter = t.Recruiter;
        company = t.Company;
        if (recruiter != null) {
            avatar = recruiter.Avatar;
            sex = recruiter.Sex;
            userNo = recruiter.UserNo;
            nickName = recruiter.NickName;
            roleType = recruiter.RoleType;
        }
        if (company != null) {
            photoView.setPhoto(photoUrl,company.ComName);
            companyNameView.setText(JobDetailsMainActivity.formatNameWithTitle(roleType, sex, company.ComName, this));
            bossNameView.setText(JobDetailsMainActivity.formatNameWithTitle(roleType, sex, company.ComName, this));
            tradeView.setText(company.BusinessText);
        }
        company = t.Company;

        if (company != null) {

            bossNameView.setText(JobDetailsMainActivity.formatNameWithTitle(roleType, sex, company.ComName, this));
            tradeView.setText(company.BusinessText);
        }
        if (!TextUtils.isEmpty(t.Remark)) {
            // Remark arrives as HTML and is shown as trimmed plain text.
            desView.setText(Html.fromHtml(t.Remark).toString().trim());
        }
        // Used later as the company argument when opening a chat.
        companyNo = t.CompanyNo;
        titleBar.setTitleName(t.PositionName);
        positionNameView.setText(t.PositionName);
        areaView.setText(t.getCompanyPosition());
        rewardView.setText(MoneyFormat.formatWithComma(t.Reward / 10));
        hitView.setText(t.Hit);
        collectView.setText(t.Focus);

        // Tags are rebuilt last from the same result.
        showTags(t.Tags);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        type = intent.getIntExtra("type",0);
        if (type==100){
            bottomLayout.setVisibility(View.GONE);
            titleBar.getIBtnTitleRight().setVisibility(View.GONE);

            collectButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }else{
            collectButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            chatLayout.setOnClickListener(this);
            recommendLayout.setOnClickListener(this);
            applyLayout.setOnClickListener(this);
            bossLayout.setOnClickListener(this);
            titleBar.getIBtnTitleRight().setOnClickListener(this);
        }
        positionId = intent.getStringExtra("positionID");
        jobRequest = new JobRequests(this);
        jobListReceiver = new JobListRefreshReceiver();
        // The action string must match the one sent after a code 928 reply, so that applying here
        // refreshes this page.
        IntentFilter it = new IntentFilter("resher_job_list");
        registerReceiver(jobListReceiver, it);
    }

    /**
     * Only statuses -3, -5, 2 and 3 submit an application. The other statuses, including -1, -2
     * and 0, which still show the apply layout, get a refusal toast. The server answer arrives in
     * onSuccess as request code 928.
     */
    public void applyJob(){
        if (properStatus == -3 || properStatus == -5||properStatus == 2 || properStatus == 3) {
            if (applyBole == null) {
                applyBole = new ApplyBole928();
                userInfo = UserSession.getUserInfo(this);
                applyBole.entUserNo = userNo;
                applyBole.name = userInfo.NickName;
                applyBole.mPhone = userInfo.MPhone;
                applyBole.curCompany = userInfo.CurCompany;
                applyBole.curPosition = userInfo.CurPosition;
                applyBole.workYears = userInfo.WorkYears;
            }
            jobRequest.submitApplyBole(applyBole);
        } else {
            ToastView.showToastShort(R.string.boss_details_apply_no);
        }
    }

    /**
     * Converts positionResult on the first call and returns the cached item after that. Later
     * reloads do not refresh it. Its only shown caller, share, checks positionResult first.
     */
    public SearchJobList_Item getSearchJobItem() {
        if (searchJobItem == null) {
            searchJobItem = JobDetailsPosFragment.toSearchJobItem(positionResult);
        }
        return searchJobItem;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ToastView.showToastShort(R.string.hr_boss_to_auth2);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutChat:
                // Opens a chat with the recruiter loaded by showDetails, using companyNo from the
                // same result.
                IntentUtils.openChatting(this, 1, userNo, nickName, avatar, roleType, 1, companyNo, null);
                break;
            case R.id.ibCollect:
                // The server answer arrives in onSuccess as request code 212 (collect) or 213
                // (cancel), which flips isCollected.
                if (isCollected) {
                    jobRequest.cancelCollectWithCallback(positionId, "1", this);
                } else {
                    jobRequest.collectJobWithCallback(positionId, "1", this);
                }
                break;
            case R.id.ibShare:
                if (positionResult != null) {
                    // One ShareInfoBean is reused across taps. Each tap overwrites its fields, but
                    // des is replaced only when the remark is non-empty, so an earlier description
                    // can remain.
                    if (shareInfo == null) {
                        shareInfo = new ShareInfoBean();
                    }
                    if (!TextUtils.isEmpty(positionResult.Remark)) {
                        shareInfo.des = Html.fromHtml(positionResult.Remark).toString();
                    }
                    shareInfo.type = 1;
                    shareInfo.mPositionSee_Result = positionResult;
                    shareInfo.shareType = 1;
                    shareInfo.positionName = positionResult.PositionName;
                    shareInfo.EnterpriseName = positionResult.CompnayName;
                    shareInfo.SalaryText = positionResult.SalaryText;
                    shareInfo.AreaText = positionResult.AreaText;
                    shareInfo.Reward = positionResult.Reward;
                    shareInfo.setIsBonus(positionResult.IsBonus);
                    shareInfo.setIsDeposit(positionResult.IsDeposit);
                    shareInfo.imageUrl = avatar;
                    shareInfo.posID = positionId;
                    shareInfo.typeID = 1;
                    // The link is the web root plus the position ID and the sharer's user ID. For
                    // example, position "P1" and user "U9" give root + "P1&SBoleNo=U9".
                    shareInfo.Url = UserSession.getNetWorkUrl(this).WEBSITE_WEBROOT + positionId
                            + "&SBoleNo=" + UserSession.getUserInfo(this).UserID;
                    ShareHelper.showJobShareDialog(this, shareInfo, getSearchJobItem());
                }
                break;
            case R.id.llApply://申请职位
                // A role of 0 or below is first checked with the server. The reply comes back as
                // request code 150 and then applies or prompts.
                if (UserSession.getUserInfo(this).RoleType <= 0) {
                    recommendPending = false;
                    jobRequest.sendCallback(this);
                } else {
                    applyJob();
                }
                break;
            case R.id.llBoss:
                // Opens the recruiter page once details are loaded, passing the recruiter's UserNo
                // under the "ShopNo" key.
                if (positionResult != null && positionResult.Recruiter != null) {
                    Intent it = new Intent(this, HRBossDetailsActivity.class);
                    it.putExtra("ShopNo", positionResult.Recruiter.UserNo);
                    startActivity(it);
                }
                break;
            case R.id.llRecommend:
                // Same server role check as applying. recommendPending set to true makes the code
                // 150 reply call onClick again with this layout.
                if (UserSession.getUserInfo(this).RoleType <= 0) {
                    recommendPending = true;
                    jobRequest.sendCallback(this);
                } else {
                    // The dialog is created once and reused. Setting this activity as itemListener
                    // sends the list taps to onItemClick positions 0 and 1.
                    if (popupWindow == null) {
                        popupWindow = new PhotoSelectDialog(this, this);
                        popupWindow.photoType = 5;
                        popupWindow.itemListener = this;
                    }
                    popupWindow.show();
                }
                break;

        }

    }

    /**
     * Package-visible and created lazily on the first share tap.
     */
    ShareInfoBean shareInfo;
    private LinearLayout bossLayout;
    private PhotoSelectDialog popupWindow;
    /**
     * Records which button started the role check, so the code 150 reply can resume the right
     * action.
     */
    private boolean recommendPending;

    class JobListRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            jobRequest.loadPositionSee(positionId);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_job_details_activity);
        initView();
        initData();
        Logger.warn("wx", "onCreate=======");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jobListReceiver != null) {
            unregisterReceiver(jobListReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        switch (position) {
            case 0:
                Intent it = new Intent(this, HRResumeAndOrEditActivity.class);
                it.putExtra("resume_from_type",3);
                it.putExtra("positionID",positionId);
                startActivity(it);
                popupWindow.cancel();
                break;
            case 1:
                Intent itl = new Intent(this, HRResumeListManagerActivity.class);
                itl.putExtra("positionID",positionId);
                itl.putExtra("resume_from_type",3);
                startActivity(itl);
                popupWindow.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (positionResult == null) {
            jobRequest.loadPositionSee(positionId);
        }
    }

    /**
     * Requests are told apart by result class and by params.requestCode.
     */
    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        // A detail reply with a null Result leaves positionResult null, so the next onResume tries
        // again.
        if (obj instanceof PositionSee) {
            PositionSee t = (PositionSee) obj;
            positionResult = t.Result;
            if (positionResult != null) {
                showDetails(positionResult);
            }
        } else if (obj instanceof CommResBeanBoolean) {
            CommResBeanBoolean tcrb = (CommResBeanBoolean) obj;
            // Replies without a success code change nothing here.
            if (tcrb.isCodeSuccess()) {
                if (params.requestCode == 212) {
                    // Collect succeeded. It broadcasts "Attention_job" and updates the flag and
                    // icon so the next tap cancels.
                    sendBroadcast(new Intent("Attention_job"));
                    isCollected = true;
                    ToastView.showToastShort(R.string.collect_succeed);
                    collectButton.setImageResource(R.drawable.collect_boss);

                } else if (params.requestCode == 213) {
                    sendBroadcast(new Intent("Attention_job"));
                    isCollected = false;
                    ToastView.showToastShort(R.string.cancel_collect_succeed);
                    collectButton.setImageResource(R.drawable.collect_no_boss);
                } else if (params.requestCode == 928) {
                    // Apply succeeded. This broadcast also reaches this activity's own receiver,
                    // which reloads the details.
                    sendBroadcast(new Intent("resher_job_list"));
                    ToastView.showToastShort(R.string.hr_joint_boss);
                } else if (params.requestCode == 150) {
                    // Result must be an integer string, since Integer.parseInt throws on anything
                    // else. The role is saved both to the stored user row and to the in-memory
                    // user, so later taps with a positive role skip this check.
                    UserInfoDao.updateUserColumn(UserSession.getUserId(), "RoleType", Integer.parseInt(tcrb.Result));
                    VhunterApp.getApp(this).userInfo.RoleType = Integer.parseInt(tcrb.Result);
                    // Roles -1 and -2 get the auth dialog, 0 gets a toast, and anything else goes
                    // on to apply or recommend, whichever was tapped.
                    if ("-1".equals(tcrb.Result) || "-2".equals(tcrb.Result)) {
                        HRBossDetailsActivity.showAuthDialog(this);
                    } else if ("0".equals(tcrb.Result)) {
                        ToastView.showToastShort(R.string.hr_boss_to_auth2);
                    } else if (recommendPending) {
                        onClick(recommendLayout);
                    } else {
                        applyJob();
                    }
                }
            }
        }
    }
}
