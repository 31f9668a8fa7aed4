/*
 * Shows the details of one position, whose number arrives in the "positionID" extra. onCreate runs
 * initView before initData, so the JobRequests presenter and the views exist before refreshUI
 * calls loadPositionSee. The reply reaches onSuccess, which keeps it in positionResult and writes
 * it into the views. The edit and share actions convert that stored result into a
 * SearchJobList_Item with convertToJobItem, and do nothing until a reply has arrived. A
 * "refresh_position_Received" broadcast reloads the position; the receiver lives from initView
 * until onDestroy.
 */
package com.master.vhunter.ui.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.PositionSee;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.util.TextValidator;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.ImageTextView;

public class PositionInfoActivity extends BaseActivity {
    private TextView tvSalary, tvReward, tvDescription, tvTime, tvHitCount, tvPositionName;
    private String positionId;
    private SearchJobList_Item job;
    private ImageTextView itArea,itWork,itEdu;
    private JobRequests jobPresenter;
    private RefreshReceiver refreshReceiver;
    /**
     * Latest loaded position, or null before the first successful reply; edit and share read it.
     */
    public PositionSee_Result positionResult;
    private LinearLayout llReward;
    private ShareInfoBean shareInfo;

    /**
     * Copies a position reply into a job-list item. A null input gives an empty item, and the
     * Company, Recruiter and TradeInfo fields are copied only when those parts are non-null. Some
     * target fields share one source: ComTradeCode and BusinessCode both take
     * Company.BusinessCode, and Salary and SalaryText both take SalaryText.
     */
    public static SearchJobList_Item convertToJobItem(PositionSee_Result result) {
        SearchJobList_Item item = new SearchJobList_Item();
        if (result != null) {
            item.Tags = result.Tags;
            if (result.Company != null) {
                item.ComPropertyCode = result.Company.ComProperty;
                item.ComPropertyText = result.Company.ComPropertyText;
                item.ComTradeCode = result.Company.BusinessCode;
                item.ComTradeText = result.Company.BusinessText;
                item.BusinessCode = result.Company.BusinessCode;
                item.Scene01 = result.Company.Scene01;
                item.Scene02 = result.Company.Scene02;
                item.Scene03 = result.Company.Scene03;
                item.Scene04 = result.Company.Scene04;

                item.comDesc = result.Company.Remark;
                item.BusinessText = result.Company.BusinessText;
            }
            if (result.Recruiter != null) {
                item.ShopNo = result.Recruiter.UserNo;
                item.ShopName = result.Recruiter.NickName;
                item.ShopLogo = result.Recruiter.Avatar;
                item.DivisionName = result.Recruiter.CurPosition;
                item.IsFocus=result.Recruiter.IsFocus;
            }
            if (result.TradeInfo != null) {
                item.TradeDesc = result.TradeInfo.TradeDesc;
                item.TradeId = result.TradeInfo.TradeId;
            }
            item.PositionName = result.PositionName;
            item.PositionID = result.PositionNo;
            item.EnterpriseName = result.CompnayName;
            item.EnterpriseID = result.CompanyNo;
            item.Salary = result.SalaryText;
            item.EducationCode = result.EducationCode;
            item.WorkExpCode = result.WorkExpCode;
            item.SalaryCode = result.SalaryCode;
            item.EducationText = result.EducationText;
            item.WorkExpText = result.WorkExpText;
            item.SalaryText = result.SalaryText;
            item.Reward = result.Reward;
            item.Area = result.Area;
            item.AreaText = result.AreaText;
            item.FunctionCode = result.FunctionCode;
            item.FunctionText = result.FunctionText;
            item.PublishTime = result.PublishTime;
            item.IsCollected = result.IsCollect;
            item.Remark = result.Remark;
            item.IsBonus=result.IsBonus;
        }
        return item;
    }

    /**
     * Registered in initView and unregistered in onDestroy, so the receiver only runs while this
     * activity is alive.
     */
    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter("refresh_position_Received");
        this.registerReceiver(refreshReceiver, filter);
    }

    private void bindPositionData(PositionSee_Result item) {
        if (item != null) {
            itArea= (ImageTextView) findViewById(R.id.itArea);
            itWork= (ImageTextView) findViewById(R.id.itWork);
            itEdu=  (ImageTextView) findViewById(R.id.itEdu);

            tvPositionName.setText(item.PositionName);
            // The reward row is shown only for a non-zero Reward. Example: 500 displays "¥500"; 0
            // hides the row with GONE, so it takes no space.
            if (!TextValidator.isEmptyOrNull(String.valueOf(item.Reward)) && (item.Reward != 0)) {
                llReward.setVisibility(View.VISIBLE);
                tvReward.setText("¥" + item.Reward);
            } else {
                llReward.setVisibility(View.GONE);
            }

            // Remark is parsed as HTML; a null Remark shows empty text.
            tvDescription.setText(item.Remark == null ? "" : Html.fromHtml(item.Remark));

            tvTime.setText(item.PublishTime);
            // The hit count is followed by the "browse" string resource.
            tvHitCount.setText(item.Hit + getString(R.string.browse));

            // An empty or null salary shows the "negotiable" string; any other value is prefixed
            // with "¥".
            if (TextValidator.isEmptyOrNull(item.SalaryText)) {
                tvSalary.setText(R.string.negotiable);
            } else {
                tvSalary.setText("¥" + item.SalaryText);
            }

            // Area, work experience and education each fall back to the "unlimited" string when
            // empty or null.
            if (TextValidator.isEmptyOrNull(item.AreaText)) {
                itArea.setTitleText(R.string.unlimited);
            } else {
                itArea.setTitleText(item.AreaText);
            }
            if (TextValidator.isEmptyOrNull(item.WorkExpText)) {
                itWork.setTitleText(R.string.unlimited);
            } else {
                itWork.setTitleText(item.WorkExpText);
            }
            if (TextValidator.isEmptyOrNull(item.EducationText)) {
                itEdu.setTitleText(R.string.unlimited);
            } else {
                itEdu.setTitleText(item.EducationText);
            }


        }
    }

    @Override
    public void initData() {
        // The same position number is used both to load the position and to build the share link.
        positionId = getIntent().getStringExtra("positionID");

        // refreshUI needs jobPresenter from initView, which is why onCreate calls initView first.
        refreshUI();
    }

    @Override
    public void initView() {
        super.initView();
        jobPresenter = new JobRequests(this);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvReward = (TextView) findViewById(R.id.tvReward);
        tvDescription = (TextView) findViewById(R.id.tvPostionDes);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvHitCount = (TextView) findViewById(R.id.tvNum);
        itArea= (ImageTextView) findViewById(R.id.itArea);
        itWork= (ImageTextView) findViewById(R.id.itWork);
        itEdu=  (ImageTextView) findViewById(R.id.itEdu);
        llReward=(LinearLayout)findViewById(R.id.llReward);
        // Taps on edit, share and next are all handled in onClick.
        findViewById(R.id.llEdit).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);
        findViewById(R.id.tvNext).setOnClickListener(this);
        registerRefreshReceiver();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNext:
                finish();
                break;
            case R.id.llEdit:
                // Edit opens AddPositionActivity in edit mode (is_add_position false) with the
                // converted item, but only once a position has loaded.
                if (positionResult != null) {
                    Intent intent = new Intent();
                    intent.setClass(PositionInfoActivity.this, AddPositionActivity.class);
                    intent.putExtra("job", convertToJobItem(positionResult));
                    intent.putExtra("is_add_position", false);
                    startActivity(intent);
                }
                break;
            case R.id.llShare:
                if (positionResult != null) {
                    // One ShareInfoBean is created on the first share and reused; each tap
                    // overwrites its fields with the current position.
                    if(shareInfo==null){
                        shareInfo=new ShareInfoBean();
                    }
                    shareInfo.mPositionSee_Result=positionResult;
                    shareInfo.shareType = 1;
                    shareInfo.positionName=positionResult.PositionName;
                    shareInfo.EnterpriseName=positionResult.CompnayName;
                    shareInfo.SalaryText=positionResult.SalaryText;
                    shareInfo.AreaText=positionResult.AreaText;
                    shareInfo.Reward=positionResult.Reward;
                    shareInfo.setIsBonus(positionResult.IsBonus);
                    shareInfo.setIsDeposit(positionResult.IsDeposit);
                    if(positionResult.Company!=null){
                        // The share image is the company's first scene picture, set only when
                        // Company is present.
                        shareInfo.imageUrl=positionResult.Company.Scene01;
                    }
                    shareInfo.typeID = 1;
                    // The share link is the session's WEBSITE_WEBROOT with the position number
                    // appended.
                    shareInfo.Url = UserSession.getNetWorkUrl(PositionInfoActivity.this).WEBSITE_WEBROOT + positionId;
                    ShareHelper.showJobShareDialog(this,shareInfo, convertToJobItem(positionResult));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_info);

        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if the receiver was registered, so this step does not run when initView
        // was never reached.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);
        // Only PositionSee replies are handled here; any other result is left to the base class.
        if (result instanceof PositionSee) {
            PositionSee_Result info = ((PositionSee) result).Result;
            // Stored before binding so that edit and share act on the same data the screen shows.
            positionResult = info;
            bindPositionData(info);
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        jobPresenter.loadPositionSee(positionId);
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "job" extra from the broadcast is kept, and the position is then reloaded from
            // the server.
            job = (SearchJobList_Item) intent.getSerializableExtra("job");
            refreshUI();
        }
    }
}
