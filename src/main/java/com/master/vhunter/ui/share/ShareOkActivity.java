/*
 * Shows the screen for one job position after it is saved, where the user can share it through a
 * grid of share targets, copy its link, view it, publish another, raise its reward or finish.
 * onCreate reads the launching intent's extras into fields, then binds views, wires clicks, fills
 * the share grid from the passed job and registers a broadcast receiver. onNewIntent repeats that
 * sequence for a new intent but does not register the receiver again. Results with request code
 * 215 hide the reward button. Each result that passes the check in onActivityResult is also handed
 * to the Umeng SSO handler for its request code.
 */
package com.master.vhunter.ui.share;

import com.base.library.net.RequestParams;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.base.library.view.ActivityTitle;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.job.JobManagerMainActivity;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.job.SetRewardActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.myorder.PositionSeeActivity;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.ClipboardUtil;
import com.master.vhunter.view.ShareGirdView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class ShareOkActivity extends BaseActivity {
    private PhotoSelectDialog photoPicker = null;
    private LinearLayout bottomLayout;
    private LinearLayout gridLayout;
    private ShareGirdView shareGridView;
    private ActivityTitle titleBar;
    private TextView nextText;
    private String positionId;
    private String positionName;
    private Intent intent;
    /**
     * Reused by the finish click. The reward click replaces it with a new intent, so any extras
     * that reward intent carried are still present when the finish click later reuses it.
     */
    private Intent jumpIntent = new Intent();
    private boolean fromTitle;
    private TextView infoText;
    UMSocialService shareService;
    /**
     * Built with this activity and registered in registerShareReceiver for the
     * "BR_ShareOkActivity" action.
     */
    private BroadcastReceiver shareReceiver = new ShareOkReceiver(this);
    SearchJobList_Item job;
    private LinearLayout copyLayout;
    private LinearLayout addLayout;
    private LinearLayout lookLayout;
    private AccountHelper accountHelper;
    private LinearLayout moreLayout;// 更多按钮
    private int bonusType;
    private Button setRewardButton;

    /**
     * Must run before initViews and fillShareData, which read fromTitle, bonusType and job. A
     * missing "IsBonus" gives 0, missing strings give null, and a missing "job" leaves job null.
     */
    private void loadExtras() {
        intent = getIntent();// 从上一页传过来的数据
        fromTitle = intent.getBooleanExtra("isFromTitle", true);// 获取boolean值::参数1名字 参数2 默认值
        positionId = intent.getStringExtra("positionID");
        positionName = intent.getStringExtra("positionName");
        bonusType = intent.getIntExtra("IsBonus", 0);
        job = (SearchJobList_Item) intent.getSerializableExtra("job");
    }

    /**
     * Must follow initViews, because the layouts are null until findViewById fills them. Every
     * click lands in this activity's onClick.
     */
    private void bindClickListeners() {
        addLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        lookLayout.setOnClickListener(this);
        nextText.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        setRewardButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        gridLayout = (LinearLayout) findViewById(R.id.llGridView);
        addLayout = (LinearLayout) findViewById(R.id.llAdd);
        copyLayout = (LinearLayout) findViewById(R.id.llCopy);
        lookLayout = (LinearLayout) findViewById(R.id.llLook);
        titleBar = (ActivityTitle) findViewById(R.id.layoutTitle);
        nextText = (TextView) findViewById(R.id.tvNext);
        infoText = (TextView) findViewById(R.id.tvInfo);
        // The same "com.umeng.share" descriptor is used again in onActivityResult to find the SSO
        // handler.
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        moreLayout = (LinearLayout) findViewById(R.id.llMore);
        setRewardButton = (Button) findViewById(R.id.btnSetReward);
        // Only an explicit false picks the update title and text. A true or absent "isFromTitle"
        // picks the add wording.
        if (fromTitle == false) {
            titleBar.getTitleNameTv().setText(R.string.share_ok_updata);
            infoText.setText(R.string.share_ok_updata_text);
        } else {
            titleBar.getTitleNameTv().setText(R.string.share_ok_add);
            infoText.setText(R.string.share_ok_add_text);
        }

        if (bonusType == 1)
            setRewardButton.setVisibility(View.GONE);// IsBonus 为 1 时隐藏设置赏金按钮

    }

    @Override
    public void fillShareData() {
        super.fillShareData();
        // Shown again on every call, so after onNewIntent the more button returns even if an
        // earlier click hid it.
        moreLayout.setVisibility(View.VISIBLE);
        shareGridView = new ShareGirdView(this, null, 0);
        shareGridView.refreshUI();
        // Old children are removed first, so repeated calls from onNewIntent replace the grid
        // instead of stacking a second one.
        gridLayout.removeAllViews();
        gridLayout.addView(shareGridView);
        // With no job the grid is still shown but gets no share data.
        if (job != null) {
            Logger.debug("jiang", "shareok  mitem==" + job.PositionID);
            Logger.debug("jiang", "shareok  mitem==" + job.PositionName);
            Logger.debug("jiang", "shareok  mitem==" + job.comDesc);
            // 设置分享信息
            ShareInfoBean shareInfo = new ShareInfoBean();
            shareInfo.mShareContent = job.comDesc;
            shareInfo.shareType = 1;
            shareInfo.positionName = job.PositionName;
            // The link is built from job.PositionID, while the copy click builds from the
            // positionID extra, so the two can differ if the extras disagree.
            shareInfo.Url = ClipboardUtil.buildUrl(job.PositionID, this);
            shareInfo.imageUrl = job.Scene01;
            shareInfo.posID = job.PositionID;
            shareInfo.typeID = 1;
            shareInfo.EnterpriseName = job.EnterpriseName;// 公司名
            shareInfo.SalaryText = job.SalaryText;// 薪资
            shareInfo.AreaText = job.AreaText;// 工作区域

            shareInfo.Reward = job.Reward;
            shareInfo.setIsBonus(job.IsBonus);// 是否赏金职位
            shareInfo.setIsDeposit(job.IsDeposit);// 是否缴纳保证金
            // Two setData overloads run in turn: one with the share service and info, one with the
            // raw job.
            shareGridView.setData(this, shareService, shareInfo);
            shareGridView.setData(this, job);
        }
    }

    public void registerShareReceiver() {// 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BR_ShareOkActivity");
        this.registerReceiver(shareReceiver, intentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is an OR, so a RESULT_OK without data passes, and so does any result code that
        // carries data.
        if (resultCode == RESULT_OK || data != null) {
            if (requestCode == 215) {
                // 如果是设置赏金成功，更改按钮显示
                setRewardButton.setVisibility(View.GONE);
            }

            // The lookup is keyed by request code, and the null check skips codes with no SSO
            // handler.
            UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share")
                    .getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // 更多按钮点击事件
            case R.id.llMore:
                // 刷新分享的按钮界面
                shareGridView.refreshUIAll();
                // Stays hidden until fillShareData runs again.
                moreLayout.setVisibility(View.GONE);
                break;

            case R.id.tvNext:// 完成操作
                jumpIntent.setClass(this, JobManagerMainActivity.class);
                // With CLEAR_TOP, if the job manager screen is already in the back stack, the
                // activities above it are removed, and this screen then finishes itself.
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(jumpIntent);
                this.finish();
                break;

            case R.id.btnSetReward:// 提升赏金
                jumpIntent = new Intent(this, SetRewardActivity.class);
                Bundle mBundle = new Bundle();
                // Passes the job under "result"; it may be null if no job extra arrived. The
                // result comes back with code 215 in onActivityResult.
                mBundle.putSerializable("result", job);
                jumpIntent.putExtras(mBundle);
                startActivityForResult(jumpIntent, 215);
                break;

            case R.id.llLook:// 查看职位
                Intent intent = new Intent();
                intent.setClass(this, PositionSeeActivity.class);
                intent.putExtra("positionID", positionId);
                // Forwards "type" from this screen's own launching intent.
                intent.putExtra("type", getIntent().getStringExtra("type"));
                // Overwritten by the branch below. For example, EnterpriseID "0" or empty gives
                // true, while a nonzero id such as "15" gives false.
                intent.putExtra("isOffLine", true);

                if (job == null || TextUtils.isEmpty(job.EnterpriseID) || "0".equals(job.EnterpriseID)) {
                    intent.putExtra("isOffLine", true);
                } else {
                    intent.putExtra("isOffLine", false);
                }
                intent.putExtra("isOrder", false);
                startActivity(intent);
                break;

            case R.id.llCopy:// 复制
                // Uses the positionID extra, not job.PositionID.
                ClipboardUtil.copyUrl(positionId, ShareOkActivity.this);
                ToastView.showToastShort(R.string.share_ok_copy);
                break;

            case R.id.llAdd:// 继续发布
                // Finishing here means pressing back from the publish screen does not return to
                // this one.
                startActivity(new Intent(this, PublishJobActivity.class));
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews calls findViewById.
        setContentView(R.layout.activity_share_ok);
        loadExtras();
        initViews();
        bindClickListeners();
        fillShareData();
        registerShareReceiver();
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public Object onPreExecute(RequestParams task) {
        // Delegates to the base class unchanged.
        return super.onPreExecute(task);
    }

    @Override
    public void onError(RequestParams task, Object error) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // loadExtras reads getIntent(), which only setIntent replaces.
        setIntent(intent);
        // Only this path creates the AccountHelper.
        accountHelper = new AccountHelper(this);
        loadExtras();
        initViews();
        bindClickListeners();
        // Unlike onCreate, the receiver is not registered again here.
        fillShareData();
    }

}
