/*
 * Shows one job position in a tab gallery placed on a shared layout, loads it through JobRequests
 * and adapts the bottom bar, collect, share and auth buttons to the server reply. onCreate runs
 * initViews, bindClickListeners and initData in that order, because listeners and adapters need
 * the views to exist. onResume requests the position while positionResult is null; onSuccess
 * stores it, decides ownership by comparing the recruiter's UserNo with the session user, and
 * reloads the current tab. The tab fragments read the result through getPositionResult. A receiver
 * registered for "resher_job_list" reloads the position, and this screen sends that broadcast
 * itself after a successful boolean reply while the user owns the position.
 */
package com.master.vhunter.ui.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.JobDetailsMasterFragment;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.ui.myorder.bean.PositionSee;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;
import com.master.vhunter.ui.myorder.bean.RecruiterBean;
import com.master.vhunter.ui.photo.PhotoSelectDialog;
import com.master.vhunter.ui.resume.EmaiUpActivity;
import com.master.vhunter.ui.resume.RecResumeFragmentActivity;
import com.master.vhunter.ui.resume.ResumeAndOrEditActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class NewJobInfoActivity extends BaseActivity2 implements AdapterView.OnItemClickListener,
        FlingGalleryViewPage.OnViewPageItemClickListener, JobPositionProvider {
    /**
     * True only after a position reply whose recruiter UserNo equals the logged-in user's id; it
     * gates editing and the online/offline toggle.
     */
    private boolean isOwner = false;
    /**
     * Taken from the "isOffLine" extra, true when absent; it picks the offline or online
     * confirmation and the matching red icon.
     */
    private boolean isOffLine = true;
    private ImageView collectionIcon;
    private ImageView shoucangIcon;
    private LinearLayout bottomLayout;
    private JobRequests jobPresenter;
    private int buttonNormalColor;
    private int blackColor;
    private LinearLayout shoucangLayout;
    private LinearLayout shareLayout;//分享
    private LinearLayout collectionLayout;
    /**
     * Read from the "positionID" extra and used in every load, collect request and share URL.
     */
    private String positionId;
    private TextView nextButton;
    private PhotoSelectDialog photoDialog;
    public FlingGalleryViewPage gallery;
    /**
     * Mirrors the server's IsCollect flag and decides whether a tap on llShoucang collects or
     * cancels.
     */
    private boolean isCollected;
    private TextView authButton;
    private TabStatePagerAdapter pagerAdapter;
    private List<TabInfo> tabs;
    private RecruiterBean recruiter;
    String userId;

    /**
     * These cached position fields are copied from each position reply and forwarded as extras
     * when a resume source is chosen; they stay empty or zero until the first reply.
     */
    private String positionName ="";
    private String companyName = "";
    private String businessText = "";
    private String areaText = "";
    private String salaryText = "";
    private int reward = 0;
    /**
     * The intent that started this screen, later retargeted with setClass to open the resume
     * screens, so its launch extras travel along.
     */
    private Intent launchIntent;

    /**
     * Null until the first successful position reply; onResume keeps retrying the load while it is
     * null.
     */
    public PositionSee_Result positionResult;
    private JobListRefreshReceiver refreshReceiver;
    ShareInfoBean shareInfo;

    /**
     * Needs initViews to have run first, since every field used here is assigned there; onClick
     * dispatches by view id.
     */
    private void bindClickListeners() {
        collectionLayout.setOnClickListener(this);
        shoucangLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        authButton = (TextView) findViewById(R.id.tvAuth);
        bottomLayout = (LinearLayout) findViewById(R.id.main_bottom);
        gallery = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
        // position_see_activity is shared with JobDetailsMainActivity: this screen shows the
        // gallery of tabs instead of that screen's details and bottom bar.
        gallery.setVisibility(View.VISIBLE);
        findViewById(R.id.svJobDetails).setVisibility(View.GONE);
        findViewById(R.id.llBottom).setVisibility(View.GONE);
        // PositionSeeActivity's tabs come first, with a pager of the same id (vpInfo): without
        // them the tab pages go into the gallery's pager, not into a hidden one.
        View positionSeeTabs = findViewById(R.id.llPositionSee);
        ((ViewGroup) positionSeeTabs.getParent()).removeView(positionSeeTabs);
        collectionLayout = (LinearLayout) findViewById(R.id.llCollection);
        shoucangLayout = (LinearLayout) findViewById(R.id.llShoucang);
        shareLayout = (LinearLayout) findViewById(R.id.llShare);
        nextButton = (TextView) findViewById(R.id.tvNext);
        collectionIcon = (ImageView) findViewById(R.id.ivCollection);
        shoucangIcon = (ImageView) findViewById(R.id.ivShoucang);

        this.buttonNormalColor = getResources().getColor(
                R.color.comButtonNormal);
        this.blackColor = getResources().getColor(R.color.black);
    }

    @Override
    public void initData() {
        super.initData();
        // All launch values are read before the receiver and the gallery adapters are set up.
        launchIntent = getIntent();
        isOffLine = launchIntent.getBooleanExtra("isOffLine", true);
        positionId = launchIntent.getStringExtra("positionID");
        // userId comes from the "userId" extra.
        userId = getIntent().getStringExtra("userId");
        jobPresenter = new JobRequests(this);
        refreshReceiver = new JobListRefreshReceiver();
        // The receiver stays registered until onDestroy, so a broadcast from any screen reloads
        // this position.
        IntentFilter filter = new IntentFilter("resher_job_list");
        registerReceiver(refreshReceiver, filter);

        // Menu entries and tabs are matched by index: 0 position info, 1 master info, 2 service
        // notice. onItemClick(int) casts each index to a fixed fragment class, so reordering one
        // list without the other breaks those casts.
        ArrayList<MenuBean> menuList = new ArrayList<MenuBean>();
        menuList.add(new MenuBean(getString(R.string.position_info), 0));
        menuList.add(new MenuBean(getString(R.string.master_info), 0));
        menuList.add(new MenuBean(getString(R.string.service_notice), 0));
        tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(JobDetailsPosFragment.class));
        tabs.add(new TabInfo(JobDetailsMasterFragment.class));
        tabs.add(new TabInfo(NewJobDetailsRecommendFragment.class));
        gallery.setTypeAdapter(new MenuListAdapter(this, menuList));
        pagerAdapter = new TabStatePagerAdapter(this, tabs);
        gallery.setPageAdapter(pagerAdapter);
        gallery.setOnViewPageItemClickListener(this);

    }

    @Override
    public PositionSee_Result getPositionResult() {
        return positionResult;
    }

    @Override
    public FlingGalleryViewPage getFlingGalleryView() {
        return gallery;
    }

    CommDialogBlue authDialog;

    /**
     * The dialog is built on the first call and reused afterwards; its clicks go to
     * NewJobInfoDialogListener.
     */
    public void showAuthDialog() {
        if (authDialog == null) {
            authDialog = new CommDialogBlue(this);
            authDialog.setBtnLeft(R.string.new_job_auth);
            authDialog.setMessage(R.string.new_job_auth_order);
            authDialog.setMsgGravity(Gravity.CENTER);
            authDialog.setBtnRight(R.string.cancel);
            authDialog.setOnClickListener(new NewJobInfoDialogListener(this));
        }
        authDialog.show();
    }

    private SearchJobList_Item jobItem;

    /**
     * The converted item is built on the first call and kept, so later reloads of positionResult
     * do not rebuild it.
     */
    public SearchJobList_Item getJobItem() {
        if (jobItem == null)
            jobItem = JobDetailsPosFragment.toSearchJobItem(positionResult);
        return jobItem;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || data != null) {
            if (requestCode == 1 && resultCode == RESULT_OK) {
                authButton.setVisibility(View.VISIBLE);
                authButton.setText(R.string.new_job_apply);
                authButton.setTextColor(getResources().getColor(
                        R.color.commTextColorGray));
                authButton.setBackgroundResource(R.color.new_job_gray);
                bottomLayout.setVisibility(View.GONE);
                ToastView.showToastShort(R.string.new_job_auth_old);
                return;
            }

            UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share").getConfig()
                    .getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llShare: {
                // Sharing waits for the position reply; the share bean is created once and
                // refilled on every tap, and its URL is the web root followed by positionId.
                if (null != positionResult) {
                    if (shareInfo == null)
                        shareInfo = new ShareInfoBean();
                    shareInfo.mPositionSee_Result = positionResult;
                    shareInfo.shareType = 1;
                    this.shareInfo.positionName = positionResult.PositionName;
                    shareInfo.EnterpriseName = positionResult.CompnayName;
                    shareInfo.SalaryText = positionResult.SalaryText;
                    shareInfo.AreaText = positionResult.AreaText;
                    shareInfo.Reward = positionResult.Reward;
                    shareInfo.setIsBonus(positionResult.IsBonus);
                    shareInfo.setIsDeposit(positionResult.IsDeposit);
                    if (positionResult.Company != null)
                        shareInfo.imageUrl = positionResult.Company.Scene01;
                    shareInfo.posID = positionId;
                    shareInfo.typeID = 1;
                    shareInfo.Url = UserSession.getNetWorkUrl(this).WEBSITE_WEBROOT + positionId;
                    ShareHelper.showJobShareDialog(this, shareInfo, getJobItem());
                }
            }
            break;
            case R.id.llCollection: {
                // Owners get a confirmation to take the position offline or back online depending
                // on isOffLine; everyone else gets a toast.
                if (isOwner) {
                    if (isOffLine) {
                        jobPresenter.showOfflineConfirm(this, positionId);
                    } else {
                        jobPresenter.showOnlineConfirm(this, positionId);
                    }
                }else{
                    ToastView.showToastShort(R.string.toastExpect);
                }
            }
            break;
            case R.id.tvNext: {
                // Logged-out users are sent to login with login_on_type "1". A logged-in owner
                // whose id matches the recruiter opens PublishJobActivity to edit the position; a
                // non-owner gets the resume source dialog.
                if (UserSession.hasUserInfo(this)) {
                    if (null != positionResult) {
                        if (isOwner) {
                            if (UserSession.getUserId().equals(
                                    recruiter.UserNo)) {
                                Intent intent = new Intent();
                                intent.setClass(this,
                                        PublishJobActivity.class);
                                intent.putExtra("isFromTitle", false);
                                intent.putExtra("job", getJobItem());
                                intent.putExtra("type", getIntent().getStringExtra("type"));
                                intent.putExtra("positionID", positionId);
                                startActivity(intent);
                            }
                        } else
                            onClickLoginSuccess();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
            }
            break;
            case R.id.tvAuth: {
                // A ProperStatus of -1 opens the auth dialog; any other value only shows the
                // already-authorised toast.
                if(positionResult.ProperStatus == -1 ){
                    showAuthDialog();
                }
                else{
                    ToastView.showToastShort(R.string.new_job_auth_old);
                }
            }
            break;
            case R.id.llShoucang: {
                // Logged-in users collect or cancel depending on isCollected; the reply updates
                // the icon and the flag in onSuccess.
                if (UserSession.hasUserInfo(this)) {
                    if (isCollected) {
                        jobPresenter.cancelCollectWithCallback(positionId, "1",
                                this);
                    } else {
                        jobPresenter.collectJobWithCallback(positionId, "1",
                                this);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("login_on_type", "1");
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_see_activity);
        initViews();
        bindClickListeners();
        initData();
        Logger.warn("wx", "onCreate=======");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initData registered the receiver.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Each broadcast reloads the position, and onSuccess then refreshes the visible tab.
     */
    class JobListRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            jobPresenter.loadPositionSee(positionId);
        }
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for that index, so
     * loadData redraws the live tab.
     */
    @Override
    public void onItemClick(int index) {
        // Indexes follow the tab order set in initData.
        switch (index) {
            case 0://职位信息
                JobDetailsPosFragment fragment = ((JobDetailsPosFragment) pagerAdapter
                        .instantiateItem(gallery.mVpager, 0));
                fragment.loadData();
                break;
            case 1:
                JobDetailsMasterFragment fragment2 = ((JobDetailsMasterFragment) pagerAdapter
                        .instantiateItem(gallery.mVpager, 1));
                fragment2.loadData();
                break;
            case 2: //服务说明
                NewJobDetailsRecommendFragment fragment3 = ((NewJobDetailsRecommendFragment) pagerAdapter
                        .instantiateItem(gallery.mVpager, 2));
                fragment3.loadData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0:
                launchIntent.setClass(this,
                        ResumeAndOrEditActivity.class);
                launchIntent.putExtra("new_job_info", true);
                launchIntent.putExtra("PositionName", positionName);
                launchIntent.putExtra("CompnayName", companyName);
                launchIntent.putExtra("BusinessText", businessText);
                launchIntent.putExtra("AreaText", areaText);
                launchIntent.putExtra("SalaryText", salaryText);
                launchIntent.putExtra("Reward", reward);
                launchIntent.putExtra("add_resume", 3);
                this.startActivity(launchIntent);
                photoDialog.cancel();
                break;
            case 1:
                launchIntent.setClass(this,
                        RecResumeFragmentActivity.class);
                launchIntent.putExtra("new_job_info", true);
                launchIntent.putExtra("PositionName", positionName);
                launchIntent.putExtra("CompnayName", companyName);
                launchIntent.putExtra("BusinessText", businessText);
                launchIntent.putExtra("AreaText", areaText);
                launchIntent.putExtra("SalaryText", salaryText);
                launchIntent.putExtra("Reward", reward);
                launchIntent.putExtra("resume_list_state", 3);
                this.startActivity(launchIntent);
                photoDialog.cancel();
                break;
            case 2:
                launchIntent.setClass(this,
                        EmaiUpActivity.class);
                this.startActivity(launchIntent);
                photoDialog.cancel();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (positionResult == null) {
            jobPresenter.loadPositionSee(positionId);
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        super.onSuccess(params, obj);
        // Replies tagged request code 213 are treated as cancel-collect results. On failure
        // isCollected is left unchanged and the icon is set back to collected.
        if (params.requestCode == 213) {
            CommResBeanBoolean crbb = (CommResBeanBoolean) obj;
            if (crbb.isCodeSuccess()) {
                isCollected = false;
                shoucangIcon.setBackgroundResource(R.drawable.shoucang_no);
                ToastView.showToastShort(getString(R.string.cancel_collect_succeed));
            }else {
                shoucangIcon.setBackgroundResource(R.drawable.shoucang_yes);
                ToastView.showToastShort(getString(R.string.cancel_collect_failure));
            }
        } else if (params.requestCode == 212) {
            // A collect reply sets isCollected straight from the success flag, and the icon shows
            // the outcome.
            CommResBeanBoolean crbb = (CommResBeanBoolean) obj;
            isCollected = crbb.isCodeSuccess();
            if (!crbb.isCodeSuccess()){
                shoucangIcon.setBackgroundResource(R.drawable.shoucang_no);
                ToastView.showToastShort(getString(R.string.collect_failure));
            }else {
                isCollected = true;
                shoucangIcon.setBackgroundResource(R.drawable.shoucang_yes);
                ToastView.showToastShort(getString(R.string.collect_succeed));
            }
        } else if (obj instanceof CommResBeanBoolean) {
            // Any other successful boolean reply while the user owns the position sends
            // "resher_job_list", which this screen's own receiver turns into a reload.
            if (((CommResBeanBoolean) obj).isCodeSuccess() && isOwner) {
                Intent intent = new Intent();
                intent.setAction("resher_job_list");
                sendBroadcast(intent);
            }
        } else if (obj instanceof PositionSee) {
            // A position reply replaces positionResult; a null Result leaves the screen as it was.
            PositionSee see = (PositionSee) obj;
            positionResult = see.Result;
            if (positionResult != null) {
                isCollected = see.Result.IsCollect;
                recruiter = positionResult.Recruiter;
                if (recruiter != null) {
                    // Ownership needs a logged-in session and a recruiter UserNo equal to the
                    // session user id; the button text and the online/offline icon change only for
                    // owners.
                    if (UserSession.hasUserInfo(this)
                            && recruiter.UserNo.equals(UserSession
                            .getUserId())) {
                        isOwner = true;
                        nextButton.setText(R.string.EditJobInfoActivity_updata_position);
                        if (isOffLine) {
                            collectionIcon
                                    .setBackgroundResource(R.drawable.off_line_red);
                        } else {
                            collectionIcon
                                    .setBackgroundResource(R.drawable.up_line_red);
                        }
                    } else
                        isOwner = false;
                }
                // ProperStatus -1 shows the white auth button and hides the bottom bar, 0 shows
                // the grey "apply" state also used after a finished auth, and any other value
                // hides the auth button and shows the bottom bar.
                if (positionResult.ProperStatus == -1) {
                    authButton.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    authButton.setText(R.string.new_job_auth_text);
                    authButton.setTextColor(getResources().getColor(R.color.white));
                    authButton.setBackgroundResource(R.drawable.comm_button_background);
                } else if (positionResult.ProperStatus == 0) {
                    authButton.setVisibility(View.VISIBLE);
                    authButton.setText(R.string.new_job_apply);
                    authButton.setTextColor(getResources().getColor(
                            R.color.commTextColorGray));
                    authButton.setBackgroundResource(R.color.new_job_gray);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    authButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                if (positionResult.IsCollect == false) {
                    shoucangIcon.setBackgroundResource(R.drawable.shoucang_no);
                } else {
                    shoucangIcon.setBackgroundResource(R.drawable.shoucang_yes);
                }
                // These copies feed the extras sent with a chosen resume source.
                positionName = positionResult.PositionName;
                companyName = positionResult.CompnayName;
                areaText = positionResult.AreaText;
                salaryText = positionResult.SalaryText;
                reward = positionResult.Reward;
                if (positionResult.Company != null) {
                    businessText = positionResult.Company.BusinessText;
                }
                (((JobDetailsPosFragment) pagerAdapter.instantiateItem(gallery.mVpager, 0))).positionResult = null;
                onItemClick(gallery.currentItemPos);
            }
        }
    }

    /**
     * The dialog is created once with photoType 10 and this screen as item listener, so its
     * choices arrive in onItemClick(AdapterView, ...).
     */
    void onClickLoginSuccess() {
        if (photoDialog == null) {
            photoDialog = new PhotoSelectDialog(this, this);
            photoDialog.photoType = 10;
            photoDialog.itemListener = this;
        }
        photoDialog.show();
    }

}
