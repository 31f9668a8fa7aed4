/*
 * Shows one HR user's profile page, opened with a "ShopNo" extra. It loads that user, then the
 * employer record named by the user's EntId, then fills the header, the collect icon, the
 * description and a bottom bar picked by the employer's WarrantStatus. Every reply from the three
 * presenters lands in onSuccess, which tells them apart by bean type and request code. Data flows
 * from bindUserInfo to employer info, then bindEmployerInfo and updateButtonsByStatus, and for
 * statuses -4 and 1 on to the progress counts. Successful boolean results send refresh broadcasts,
 * and the receiver registered in initView restarts that chain when "resher_job_list" arrives.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.view.MyViewPager;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.prefs.UserInfoDao;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.hunter.HunterPositionFragment;
import com.master.vhunter.ui.job.bean.ApplyBole928;
import com.master.vhunter.ui.job.bean.BossProgress;
import com.master.vhunter.ui.job.bean.BossProgressProgress;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.poster.bean.EmployerInfo;
import com.master.vhunter.ui.poster.bean.EmployerInfoResult;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseDetailsActivity, which supplies tabPager, tabTitleView, the left and right tab
 * layouts and titleLayout used here.
 */
public class HRBossDetailsActivity extends BaseDetailsActivity {
    
    /**
     * Static so any Activity can show it; it is also shown here when the request-code-150 reply
     * carries a role of -1 or -2. The left button reads to_auth and the right reads cancel, and
     * the click handling is handed to HRRegisterDialogListener along with the dialog itself.
     */
    public static void showAuthDialog(final Activity activity) {
        CommDialogBlue cdb = new CommDialogBlue(activity);
        cdb.setMessage(R.string.hr_boss_to_auth);
        cdb.setBtnLeft(R.string.to_auth);
        cdb.setMsgGravity(Gravity.CENTER);
        cdb.setBtnRight(R.string.cancel);
        cdb.setOnClickListener(new HRRegisterDialogListener(activity, cdb));
        cdb.show();
    }
    
    private ImageButton collectButton, shareButton;
    private LinearLayout bottomLayout;
    private LinearLayout numLayout;// 数字背景
    private TextView recommendedView, postsView, periodView;
    private LinearLayout desLayout;// 描述背景
    private LinearLayout infoLayout;
    private TextView bossNameView, tradeView, propertyView;// 名称，行业，性质
    private TextView addressView, desView;
    private CommPhotoView photoView;
    private String avatar, companyNo;
    private String nickName;
    private int roleType;// 角色类型
    private TabStatePagerAdapter pagerAdapter;
    private List<TabInfo> tabs;
    JobRequests jobPresenter;
    private AccountHelper userPresenter;
    private PosterRequest employerPresenter;
    private Intent intent;
    private boolean isCollect;
    String shopNo;

    private BossRefreshReceiver refreshReceiver;
    private UserInfo_Result userInfo;

    private TextView chatView, chatNowView, cancelView;
    private LinearLayout bottom1Layout;
    private LinearLayout bottom2Layout;
    private LinearLayout rejectAcceptLayout;

    private LinearLayout applyLayout;
    private LinearLayout chatLayout;

    /**
     * Starts at 100, which matches no case in updateButtonsByStatus and fails the check in
     * applyForJoint, so apply is refused until employer info sets a real status.
     */
    private int warrantStatus = 100;
    boolean isAccept;

    /**
     * Gets the page-0 fragment through the adapter and casts it; the cast holds because initView
     * registers HunterPositionFragment as the only tab.
     */
    private void refreshPositionFragment() {
        ((HunterPositionFragment) pagerAdapter.instantiateItem(tabPager, 0)).refreshList();
    }

    @Override
    public void initView() {
        super.initView();
        collectButton = (ImageButton) findViewById(R.id.ibCollect);
        shareButton = (ImageButton) findViewById(R.id.ibShare);
        bottomLayout = (LinearLayout) findViewById(R.id.llBottom);
        tabTitleView = (TextView) findViewById(R.id.tvPositionText);
        numLayout = (LinearLayout) findViewById(R.id.llNum);
        recommendedView = (TextView) findViewById(R.id.tvRecommended);
        postsView = (TextView) findViewById(R.id.tvPosts);
        periodView = (TextView) findViewById(R.id.tvPeriod);

        desLayout = (LinearLayout) findViewById(R.id.llDes);
        bossNameView = (TextView) findViewById(R.id.tvBossName);
        tradeView = (TextView) findViewById(R.id.tvTrade);
        propertyView = (TextView) findViewById(R.id.tvProperty);
        addressView = (TextView) findViewById(R.id.tvAddress);
        desView = (TextView) findViewById(R.id.tvDes);
        photoView = (CommPhotoView) findViewById(R.id.cpvPhoto);

        tabPager = (MyViewPager) findViewById(R.id.vpInfo);
        infoLayout = (LinearLayout) findViewById(R.id.llInfo);
        leftTabLayout = (LinearLayout) findViewById(R.id.llMore);
        leftTabLayout.setOnClickListener(this);
        rightTabLayout = (LinearLayout) findViewById(R.id.llTa);
        // The tab list must exist before initData builds the pager adapter from it.
        tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(HunterPositionFragment.class));

        chatView = (TextView) findViewById(R.id.tvChat);
        chatNowView = (TextView) findViewById(R.id.tvChatNow);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        bottom1Layout = (LinearLayout) findViewById(R.id.llBottom1);
        bottom2Layout = (LinearLayout) findViewById(R.id.llBottom2);
        rejectAcceptLayout = (LinearLayout) findViewById(R.id.llRejuectAccepte);

        applyLayout = (LinearLayout) findViewById(R.id.llApply);
        chatLayout = (LinearLayout) findViewById(R.id.layoutChat);

        chatLayout.setOnClickListener(this);
        chatView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        applyLayout.setOnClickListener(this);

        chatNowView.setOnClickListener(this);
        titleLayout.getIBtnTitleRight().setOnClickListener(this);
        findViewById(R.id.llReject).setOnClickListener(this);
        findViewById(R.id.llAccepte).setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Registered here and unregistered in onDestroy. onSuccess sends "resher_job_list" itself,
        // so every successful boolean result also reloads this page through this receiver.
        refreshReceiver = new BossRefreshReceiver();
        IntentFilter filter = new IntentFilter("resher_job_list");
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * Hides all five bottom groups first, so each call starts from a blank bar and shows only what
     * its status needs. It also stores the status, which later gates applyForJoint.
     */
    public void updateButtonsByStatus(int warrantStatus) {
        this.warrantStatus = warrantStatus;
        bottom2Layout.setVisibility(View.GONE);
        bottom1Layout.setVisibility(View.GONE);
        chatLayout.setVisibility(View.GONE);
        applyLayout.setVisibility(View.GONE);
        rejectAcceptLayout.setVisibility(View.GONE);

        // Worked cases: status 2 shows bottom1, chat and apply; -2 shows chat, bottom1 and the
        // reject/accept pair; -4 or 1 shows only bottom2; any other value, such as the initial
        // 100, leaves everything hidden.
        switch (warrantStatus) {
            case -1:
            case -3:
            case -5:
            case 0:
            case 2:
            case 3:
                bottom1Layout.setVisibility(View.VISIBLE);
                chatLayout.setVisibility(View.VISIBLE);
                applyLayout.setVisibility(View.VISIBLE);
                break;

            case -4:
            case 1:
                bottom2Layout.setVisibility(View.VISIBLE);
                break;

            case -2:
                chatLayout.setVisibility(View.VISIBLE);
                bottom1Layout.setVisibility(View.VISIBLE);
                rejectAcceptLayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // Progress counts are requested only for -4 and 1. Otherwise the count strip is hidden,
        // and it becomes visible again only when a BossProgress reply arrives.
        if (warrantStatus == -4 || warrantStatus == 1) {
            jobPresenter.loadBossProgress(shopNo);
        } else {
            numLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the avatar, EntId, role and nickname for later use by the chat call and the photo
     * view.
     */
    public void bindUserInfo(UserInfo_Result result) {
        avatar = result.Avatar;// 业务头像
        companyNo = result.EntId;// 业务编号，用来获取企业信息
        roleType = result.RoleType;
        nickName = result.NickName;
        Logger.info("jiang", "companyNo=" + companyNo);
        // An empty EntId or "0" means there is no employer to load. The toast is shown, the bottom
        // bar is hidden, and bindEmployerInfo(null) only reveals the title button and the info
        // block.
        if (TextUtils.isEmpty(companyNo) || "0".equals(companyNo)) {
            ToastView.showToastShort(R.string.hr_boss_null);
            bottomLayout.setVisibility(View.GONE);
            bindEmployerInfo(null);
        } else {
            employerPresenter.requestEmployerInfo(companyNo);
        }
    }

    /**
     * The title button and info block are shown even when result is null; every other field is
     * filled only for a non-null result.
     */
    public void bindEmployerInfo(EmployerInfoResult result) {
        titleLayout.getIBtnTitleRight().setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
        if (null == result) {
            return;
        }
        isCollect = result.IsCollect;
        if (isCollect) {
            collectButton.setImageResource(R.drawable.collect_boss);
        } else {
            collectButton.setImageResource(R.drawable.collect_no_boss);
        }

        addressView.setText(result.Address);
        tradeView.setText(result.BusinessText);
        propertyView.setText(result.ComPropertyText);
        desLayout.setVisibility(View.VISIBLE);
        // Remark is HTML; it is turned into plain trimmed text. An empty Remark leaves whatever
        // text the view already had.
        if (!TextUtils.isEmpty(result.Remark)) {
            desView.setText(Html.fromHtml(result.Remark).toString().trim());
        }
        bossNameView.setText(result.ComName);
        // Pairs the avatar taken from the user record with the company name from the employer
        // record.
        photoView.setPhoto(avatar, result.ComName);

        warrantStatus = result.WarrantStatus;
        updateButtonsByStatus(result.WarrantStatus);
    }

    @Override
    public void initData() {
        // Runs after initView, since it sets the adapter on tabPager and uses tabs.
        super.initData();
        userPresenter = new AccountHelper(this);
        jobPresenter = new JobRequests(this);
        pagerAdapter = new TabStatePagerAdapter(this, tabs);
        tabPager.setAdapter(pagerAdapter);
        employerPresenter = new PosterRequest(this);
        // The logged-in session user, not the profile being viewed; applyForJoint sends this
        // user's details.
        userInfo = UserSession.getUserInfo(this);
        intent = getIntent();
        shopNo = intent.getStringExtra("ShopNo");
        // Starts the load chain; onSuccess passes the UserInfo reply to bindUserInfo.
        userPresenter.requestUserInfoByNo(shopNo);
    }

    /**
     * Only statuses -3, -5, 2 and 3 may apply. Statuses -1 and 0 also show the apply button, but
     * tapping it gives the boss_details_apply_no toast.
     */
    public void applyForJoint() {
        if (warrantStatus == -3 || warrantStatus == -5 || warrantStatus == 2 || warrantStatus == 3) {
            ApplyBole928 applyBole928 = new ApplyBole928();
            // The target is the viewed profile's ShopNo; the remaining fields describe the
            // applying session user.
            applyBole928.entUserNo = shopNo;

            applyBole928.name = userInfo.NickName;
            applyBole928.mPhone = userInfo.MPhone;
            applyBole928.curCompany = userInfo.CurCompany;
            applyBole928.curPosition = userInfo.CurPosition;
            applyBole928.workYears = userInfo.WorkYears;

            jobPresenter.submitApplyBole(applyBole928);
        } else {
            ToastView.showToastShort(R.string.boss_details_apply_no);
        }
    }

    /**
     * Asks for confirmation; what happens on each button is decided by HRBossDialogListener.
     */
    public void showCancelJointDialog() {
        CommDialogBlue cdb = new CommDialogBlue(this);
        cdb.setMessage(R.string.hr_boss_cancel_joint);
        cdb.setBtnLeft(R.string.sure);
        cdb.setMsgGravity(Gravity.CENTER);
        cdb.setBtnRight(R.string.cancel);
        cdb.setOnClickListener(new HRBossDialogListener(this, cdb));
        cdb.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 shows the hr_boss_to_auth2 toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ToastView.showToastShort(R.string.hr_boss_to_auth2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first, so shared views it handles keep working.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llMore:
                refreshPositionFragment();
                break;
            case R.id.layoutChat:
            case R.id.tvChat:
            case R.id.tvChatNow:
                // All three chat views open the same chat with the viewed user, using the fields
                // stored by bindUserInfo.
                IntentUtils.openChatting(this, 1, shopNo, nickName, avatar, roleType, 1, companyNo, null);
                break;
            case R.id.tvCancel:

                showCancelJointDialog();
                break;

            case R.id.ibCollect:
                // Toggles the collect state under type "6", the same favorites type
                // HRCollectBossActivity lists. The icon and isCollect change only in onSuccess
                // under request codes 212 and 213.
                if (isCollect) {
                    jobPresenter.cancelCollectWithCallback(shopNo, "6", this);
                } else {
                    jobPresenter.collectJobWithCallback(shopNo, "6", this);
                }
                break;

            case R.id.ibShare:
                ToastView.showToastShort("分享");
                break;
            case R.id.llReject:
                // Sends "2" to reject and "1" to accept. For request code 936, onSuccess reads the
                // "status" param back and maps "1" to -4 and "2" to -5.
                isAccept = false;
                jobPresenter.updateEntStatus(shopNo, "2");
                break;
            case R.id.llAccepte:
                isAccept = true;
                jobPresenter.updateEntStatus(shopNo, "1");
                break;
            case R.id.llApply:
                // Reads the session user again at click time. A RoleType of zero or below goes
                // through sendCallback instead of applying directly.
                if (UserSession.getUserInfo(this).RoleType <= 0) {
                    jobPresenter.sendCallback(this);
                } else {
                    applyForJoint();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_boss_details_activity);

        // initView must run first: initData sets the adapter on tabPager and uses the tabs list
        // that initView creates.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where initView never ran and so no receiver was registered.
        if (refreshReceiver != null)
            unregisterReceiver(refreshReceiver);
    }

    /**
     * Responses are told apart by bean type, and boolean results further by request code.
     */
    @Override
    public void onSuccess(RequestParams requestParams, Object baseBean) {
        super.onSuccess(requestParams, baseBean);

        if (baseBean instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) baseBean;
            // Replies whose code is not a success are dropped without any message.
            if (userInfo.isCodeSuccess()) {
                bindUserInfo(userInfo.Result);
            }
        } else if (baseBean instanceof EmployerInfo) {
            EmployerInfo employerInfo = (EmployerInfo) baseBean;
            if (employerInfo.isCodeSuccess()) {
                bindEmployerInfo(employerInfo.Result);
            }
        } else if (baseBean instanceof CommResBeanBoolean) {
            CommResBeanBoolean crbb = (CommResBeanBoolean) baseBean;
            if (crbb.isCodeSuccess()) {
                // Sent for every successful boolean result, whatever its request code. This activity's
                // own receiver then reloads the user and employer info, which refreshes the
                // buttons.
                sendBroadcast(new Intent("resher_boss_hr_state"));
                sendBroadcast(new Intent("resher_job_list"));
                // Sets the status locally without redrawing the buttons; the reload started by the
                // broadcast above redraws them.
                if (requestParams.requestCode == 928) {
                    warrantStatus = 1;
                    ToastView.showToastShort(R.string.hr_joint_boss);
                } else if (requestParams.requestCode == 212) {
                    isCollect = true;
                    ToastView.showToastShort(R.string.collect_succeed);
                    collectButton.setImageResource(R.drawable.collect_boss);
                } else if (requestParams.requestCode == 213) {
                    isCollect = false;
                    sendBroadcast(new Intent("Attention_boss"));

                    ToastView.showToastShort(R.string.cancel_collect_succeed);
                    collectButton.setImageResource(R.drawable.collect_no_boss);
                } else if (requestParams.requestCode == 936) {
                    // The status param is compared as a string. Any value other than "1" or "2"
                    // falls to -3.
                    String status = requestParams.getParam("status").toString();
                    if (status.equals("1")) {
                        updateButtonsByStatus(-4);
                        sendBroadcast(new Intent("resher_new_boss_inv_list"));
                    } else if (status.equals("2")) {
                        updateButtonsByStatus(-5);
                        sendBroadcast(new Intent("resher_new_boss_inv_list"));
                    } else {
                        updateButtonsByStatus(-3);
                    }
                } else if (requestParams.requestCode == 150) {
                    // The new role is parsed as an int and written both to the stored user row and
                    // to the app-wide user object, so later RoleType checks, like the apply click,
                    // see it. -1 or -2 opens the auth dialog, 0 shows a toast, and any other value
                    // goes on to applyForJoint.
                    UserInfoDao.updateUserColumn(UserSession.getUserId(), "RoleType", Integer.parseInt(crbb.Result));
                    VhunterApp.getApp(HRBossDetailsActivity.this).userInfo.RoleType = Integer.parseInt(crbb.Result);
                    if ("-1".equals(crbb.Result) || "-2".equals(crbb.Result)) {
                        showAuthDialog(HRBossDetailsActivity.this);
                    } else if ("0".equals(crbb.Result)) {
                        ToastView.showToastShort(R.string.hr_boss_to_auth2);
                    } else {
                        applyForJoint();
                    }

                }
            }
        } else if (baseBean instanceof BossProgress) {
            BossProgress bp = (BossProgress) baseBean;
            // Progress replies are not checked for a success code before the strip is shown.
            numLayout.setVisibility(View.VISIBLE);
            if (!CollectionUtil.isListEmpty(bp.Result.Progress)) {
                int sum = 0;
                // Cleared first so the empty checks below can tell whether a feedback type was
                // absent.
                periodView.setText("");
                postsView.setText("");
                // The recommended total sums every entry, not only types 11 and 6. Example:
                // entries (11, 2), (6, 3) and (4, 5) give period 2, posts 3 and recommended 10.
                for (BossProgressProgress pp : bp.Result.Progress) {
                    if (pp.Feedback == 11) {// 11期限
                        periodView.setText(pp.Number + "");
                    } else if (pp.Feedback == 6) {
                        postsView.setText(pp.Number + "");
                    }
                    sum += pp.Number;
                }
                if (periodView.getText().toString().equals("")) {
                    periodView.setText("0");
                }
                if (postsView.getText().toString().equals("")) {
                    postsView.setText("0");
                }
                recommendedView.setText(sum + "");
            } else {
                postsView.setText("0");
                recommendedView.setText("0");
                periodView.setText("0");
            }
        }
    }

    /**
     * Each broadcast restarts the chain from user info, which re-binds the employer info and the
     * buttons.
     */
    class BossRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            userPresenter.requestUserInfoByNo(shopNo);
        }

    }

}
