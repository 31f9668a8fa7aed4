/*
 * Shows one user's profile screen. The user number comes from the host activity's intent, the
 * profile is requested through AccountHelper, and each server reply arrives in onSuccess, which
 * binds the ShopInfo result, shows the ad banner and then pages the authenticated-company list.
 * The screen runs in one of two modes chosen by the together_bole_info extra: above -2 it shows
 * agree/refuse buttons for a cooperation request, otherwise it shows the position tab pager and a
 * follow button. A boolean reply in onSuccess is read as the outcome of either the agree/refuse
 * choice or a follow toggle, depending on that mode. The fields shopInfo, userNo, focused and
 * togetherInfo are shared by the click handlers and onSuccess, and a login broadcast receiver asks
 * for the profile again after the user signs in.
 */
package com.master.vhunter.ui.hunter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.view.MyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.master.jian.R;
import com.master.vhunter.ui.job.JobTabActivity;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.hunter.bean.ShopInfo;
import com.master.vhunter.ui.hunter.bean.ShopInfo_Result;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.adapter.AuthCompanyAdapter;
import com.master.vhunter.ui.job.bean.AuthCompany;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommDialogBlue;
import com.master.vhunter.view.CommonDialog;
import com.master.vhunter.view.HorizontalListView2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 伯乐个人信息
 */
public class HunterDetailFragment extends BaseFragment {
    /**
     * Receiver is created in registerLoginReceiver and unregistered there before being replaced,
     * and in onDestroy, only when non-null.
     */
    private LoginReceiver loginReceiver;
    private AccountHelper accountPresenter;
    JobRequests jobPresenter;
    HunterRequest hunterPresenter;

    /**
     * Whether the viewer already follows this user. It is set from the intent bean, then from each
     * ShopInfo reply, and flipped after a successful follow request, so it decides whether a tap
     * follows or asks to unfollow.
     */
    private boolean focused;
    /**
     * Set in initData from comButtonNormal, and given to the job button's text.
     */
    int normalColor;
    /** Colour of the page button HunterDetailPageChangeListener marks as selected. */
    int selectedColor;
    /**
     * -2 means the extra was absent and the screen is in follow mode; any larger value selects
     * cooperation mode and holds its state as updateTogetherState reads it (1 agreed, 2 refused,
     * anything else still pending).
     */
    private int togetherInfo = -2;

    /**
     * 是否同意合作
     */
    private boolean agreeing;
    /**
     * Profile from the last ShopInfo reply; null until that reply arrives, and toggleProfile,
     * startChat, onAttentionClick and openResumeList do nothing while it is null.
     */
    private ShopInfo_Result shopInfo;
    /**
     * Built from the displayed name when agree or refuse is tapped, and shown in the confirmation
     * dialog.
     */
    private String dialogMessage;
    /**
     * Created only in cooperation mode, to split the bottom bar between agree and refuse.
     */
    private LinearLayout.LayoutParams agreeParams;
    private LinearLayout.LayoutParams refuseParams;
    int blackColor;
    /**
     * From the Concern extra; when true, bindShopInfo follows the user automatically if the viewer
     * is logged in, is not that user and does not follow them yet.
     */
    private boolean concerned;
    private ImageView adsView;

    /**
     * 页面加载
     *
     * @param v
     */
    public void initViews(View v) {
        // Presenters are created first because loadHunterExtras already sends a request through
        // accountPresenter.
        jobPresenter = new JobRequests(this);
        accountPresenter = new AccountHelper(this);
        hunterPresenter = new HunterRequest(this);
        initView(v);
        // findViews must run before loadHunterExtras, bindClicks and initData, which all touch the
        // views it looks up.
        findViews(v);
        loadHunterExtras();
        bindClicks(v);
        initData();
        // Registered last so a login broadcast can only re-request once userNo and togetherState
        // are set.
        registerLoginReceiver();
    }

    /**
     * Every tap goes to this fragment's onClick, which dispatches on the view id.
     */
    private void bindClicks(View v) {
        introMoreView.setOnClickListener(this);
        appraiseButton.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        jobButton.setOnClickListener(this);
        trarentButton.setOnClickListener(this);
        agreeView.setOnClickListener(this);
        refuseView.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        entrustView.setOnClickListener(this);
        v.findViewById(R.id.tvChat).setOnClickListener(this);
        v.findViewById(R.id.llProfile).setOnClickListener(this);
        v.findViewById(R.id.llService).setOnClickListener(this);
        // Company-list paging stays on until onSuccess sees the last page, which turns this flag
        // off and removes the listener.
        authList.isShowMore = true;
        authList.setOnRefreshListener(new HunterDetailHorizontalRefreshListener(this));
    }

    /**
     * Shows the banner only when the profile has IsAct equal to 1; otherwise its visibility is
     * left as the layout set it. It is called from initData, usually before any profile has
     * loaded, and again after each ShopInfo reply.
     */
    private void loadAd() {
        if (shopInfo != null && shopInfo.IsAct == 1) {
            adsView.setVisibility(View.VISIBLE);
            ImageOptions.setFullWidthImage(getActivity(), adsView, 0.167F);
            ImageLoader.getInstance().displayImage(shopInfo.Logo, adsView,  ImageOptions.getSizedOptions(0), ImageOptions.getDisplayer());
        }
    }


    /**
     * Only read by bindPositionFragment, which skips the callback while this is null.
     */
    private HunterPositionFragment positionFragment;
    private List<TabInfo> tabs;
    private TabStatePagerAdapter tabAdapter;

    private LinearLayout bottomLayout;  // 底部布局
    private TextView agreeView;    // 同意
    private TextView refuseView;   // 拒绝
    private TextView refusedView;  // 已拒绝
    private LinearLayout rightLayout;
    private ImageView togetherView;
    private LinearLayout authLayout;
    private TextView authView;
    public HorizontalListView2 authList;
    private AuthCompanyAdapter authAdapter;

    public TextView taView;
    private TextView serviceView;
    private TextView tagView;
    private LinearLayout infoLayout;
    private TextView curPositionView;
    private TextView curCompanyView;


    private Drawable plusIcon;   // 加号
    private TextView companyView;
    private TextView introView;  // 个人简介
    private TextView introOpenView;
    // 头部布局
    private TextView nameView;    // 姓名
    private TextView locationView;    // 地点


    private LinearLayout nameLayout;   // 姓名布局
    private ImageView introMoreView;   // 是否展开个人简介
    private ImageView photoView;   // 头像
    private ImageView areaView;
    private ImageView proveView;

    private View lineView;

    private ImageView countView; // 猎头标签

    private TextView workYearView;  // 工作经验
    private TextView postView;   // 职能
    private TextView tradeView;  // 行业
    private TextView positionView; // 当前职位
    private TextView attentionView;  // 关注
    private TextView infoView;    // 姓名下公司
    private LinearLayout openLayout;
    private LinearLayout closedLayout;
    private TextView entrustView;
    private TextView resumeCountView;

    private ImageView profileArrowView;
    public LinearLayout moreLayout;


    public MyViewPager infoPager;

    Button jobButton;
    Button trarentButton;
    Button appraiseButton;
    private LinearLayout serviceLayout;

    /**
     * 加载伯乐信息
     */
    private void loadHunterExtras() {
        // Reads the extras of the host activity's intent, not fragment arguments.
        Intent intent = getActivity().getIntent();
        HunterListBean hunterBean = (HunterListBean) intent.getSerializableExtra("hunterlistbean");
        concerned = intent.getBooleanExtra("Concern", false);
        togetherInfo = intent.getIntExtra("together_bole_info", -2);
        // Cooperation mode: the follow and chat area is hidden and the bottom bar shows the
        // cooperation state.
        if (togetherInfo > -2) {
            // Sent with every profile request, here and from LoginReceiver.
            togetherState = "1";
            rightLayout.setVisibility(View.GONE);
            int screenWidth = ScreenUtil.getScreenWidth(getActivity());
            // Integer division runs first, so a 1000 px screen gives 333 * 2 = 666 px for agree
            // and 333 px for refuse.
            agreeParams = new LinearLayout.LayoutParams(screenWidth / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            refuseParams = new LinearLayout.LayoutParams(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            taView.setVisibility(View.GONE);
            // The initial state comes straight from the extra until a successful agree or refuse
            // replaces it in onSuccess.
            updateTogetherState(togetherInfo);
            agreeView.setLayoutParams(agreeParams);
            refuseView.setLayoutParams(refuseParams);
        } else {
            // Follow mode: the pager gets exactly one tab, which is why showJobTab jumps to index
            // 0.
            togetherState = "0";
            rightLayout.setVisibility(View.VISIBLE);
            tabs = new ArrayList<>();
            tabs.add(new TabInfo(HunterPositionFragment.class));
            tabAdapter = new TabStatePagerAdapter(getActivity(), tabs);
            infoPager.setAdapter(tabAdapter);
            infoPager.setOnPageChangeListener(new HunterDetailPageChangeListener(this));
        }
        // A list bean with a non-empty UserNo wins; otherwise the ShopNo extra is used, which may
        // be null. onSuccess later replaces userNo with the UserNo from the server.
        if (hunterBean != null && !TextUtils.isEmpty(hunterBean.UserNo)) {
            userNo = hunterBean.UserNo;
            focused = hunterBean.isFocus;
        } else {
            userNo = getActivity().getIntent().getStringExtra("ShopNo");
        }
        // The reply comes back to onSuccess as a ShopInfo, which fills the screen.
        accountPresenter.requestCompanyCheck(userNo, true, togetherState);
    }


    private void findViews(View v) {
        lineView = v.findViewById(R.id.line);
        bottomLayout = (LinearLayout) v.findViewById(R.id.llBottom);
        agreeView = (TextView) v.findViewById(R.id.tvAgree);
        refuseView = (TextView) v.findViewById(R.id.tvRefuse);
        refusedView = (TextView) v.findViewById(R.id.tvRefused);
        rightLayout = (LinearLayout) v.findViewById(R.id.llRight);
        togetherView = (ImageView) v.findViewById(R.id.tvTogether);
        authLayout = (LinearLayout) v.findViewById(R.id.llAuth);
        authView = (TextView) v.findViewById(R.id.tvAuth);
        authList = (HorizontalListView2) v.findViewById(R.id.hlvAuth);
        // Pulling past the end of the horizontal list fires the refresh listener set in
        // bindClicks, which loads further company pages.
        authList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        authList.getRefreshableView().setHorizontalScrollBarEnabled(false);
        taView = (TextView) v.findViewById(R.id.tvTa);
        serviceView = (TextView) v.findViewById(R.id.tvService);
        tagView = (TextView) v.findViewById(R.id.tvTag);
        infoLayout = (LinearLayout) v.findViewById(R.id.llInfo);
        curPositionView = (TextView) v.findViewById(R.id.tvCurPosition);
        curCompanyView = (TextView) v.findViewById(R.id.tvCurCompany);
        // Kept for the follow button, which gets this icon back when an unfollow succeeds.
        plusIcon = getResources().getDrawable(R.drawable.plus_icon);
        companyView = (TextView) v.findViewById(R.id.tvCompany);
        introView = (TextView) v.findViewById(R.id.tvIntr);
        introOpenView = (TextView) v.findViewById(R.id.tvIntrOpen);
        locationView = (TextView) v.findViewById(R.id.tvLocation);
        nameView = (TextView) v.findViewById(R.id.tvName);
        positionView = (TextView) v.findViewById(R.id.tvPosition);
        postView = (TextView) v.findViewById(R.id.tvPost);
        tradeView = (TextView) v.findViewById(R.id.tvTrade);
        workYearView = (TextView) v.findViewById(R.id.tvWorkYear);
        countView = (ImageView) v.findViewById(R.id.tvCount);
        infoPager = (MyViewPager) v.findViewById(R.id.vpInfo);

        nameLayout = (LinearLayout) v.findViewById(R.id.llName);
        introMoreView = (ImageView) v.findViewById(R.id.ivIntrMore);
        photoView = (ImageView) v.findViewById(R.id.ivPhoto);
        proveView = (ImageView) v.findViewById(R.id.ivProve);
        areaView = (ImageView) v.findViewById(R.id.ivArea);
        profileArrowView = (ImageView) v.findViewById(R.id.ivProfile);
        appraiseButton = (Button) v.findViewById(R.id.btnAppraise);
        jobButton = (Button) v.findViewById(R.id.btnJob);
        trarentButton = (Button) v.findViewById(R.id.btnTrarent);
        attentionView = (TextView) v.findViewById(R.id.tvAttention);
        infoView = (TextView) v.findViewById(R.id.tvInfo);
        openLayout = (LinearLayout) v.findViewById(R.id.llOpen);
        closedLayout = (LinearLayout) v.findViewById(R.id.llNoOpen);
        moreLayout = (LinearLayout) v.findViewById(R.id.llMore);
        // the host's position tab pager, "more" row and title, which HunterPositionFragment sizes,
        // shows and (with no positions) hides; the tab row stands for the title row too
        ((JobTabActivity) getActivity()).tabPager = infoPager;
        ((JobTabActivity) getActivity()).leftTabLayout = moreLayout;
        ((JobTabActivity) getActivity()).rightTabLayout = moreLayout;
        ((JobTabActivity) getActivity()).tabTitleView = taView;
        // The same view also gets a click listener in bindClicks to open the resume list.
        serviceLayout = (LinearLayout) v.findViewById(R.id.llService);
        entrustView = (TextView) v.findViewById(R.id.tvEntrust);
        resumeCountView = (TextView) v.findViewById(R.id.tvResumeCount);

        reputationView = (TextView) v.findViewById(R.id.tvReputation);
        reputationTitleView = (TextView) v.findViewById(R.id.tvReputationT);
        adsView = (ImageView) v.findViewById(R.id.ivAds);
    }

    /**
     * 绑定信息
     */
    private void bindPositionFragment() {
        // Does nothing while positionFragment is null.
        if (positionFragment != null) {
            positionFragment.setCallback(new HunterDetailPositionCallbackImpl(this));
        }
    }

    /**
     * 注册登陆后广播
     */
    private void registerLoginReceiver() {
        // Unregisters an earlier receiver first, so a repeated call never leaves two receivers
        // registered.
        if (loginReceiver != null)
            getActivity().unregisterReceiver(loginReceiver);
        loginReceiver = new LoginReceiver();
        // LoginReceiver reacts to this action only when its login_on_type extra is "1".
        IntentFilter filter = new IntentFilter("MainCaseReceivedvHunter");
        getActivity().registerReceiver(loginReceiver, filter);
    }

    /**
     * 个人最新简介
     */
    private void toggleProfile() {
        // Without a loaded profile, taps on the profile row are ignored.
        if (shopInfo != null) {
            if (TextUtils.isEmpty(shopInfo.Remark)) {
                introOpenView.setVisibility(View.GONE);
            } else {
                introOpenView.setVisibility(View.VISIBLE);
            }
            // initData hides openLayout, so the first tap expands the profile and the next one
            // collapses it.
            if (openLayout.getVisibility() == View.GONE) {
                openLayout.setVisibility(View.VISIBLE);
                closedLayout.setVisibility(View.GONE);
                profileArrowView.setImageDrawable(getResources().getDrawable(R.drawable.order_arrow_up));
            } else {
                openLayout.setVisibility(View.GONE);
                closedLayout.setVisibility(View.VISIBLE);
                profileArrowView.setImageDrawable(getResources().getDrawable(R.drawable.order_arrow_down));
            }
        }
    }


    /**
     * 聊天界面
     */
    private void startChat() {
        // Chat opens only for a logged-in viewer, once the profile has loaded, and never with the
        // viewer's own account.
        if (UserSession.hasUserInfo(getActivity())) {
            if (shopInfo != null) {
                if (UserSession.getUserInfo(getActivity()).UserID.equals(userNo))
                    ToastView.showToastShort(R.string.order_check_no_chat);
                else {
                    IntentUtils.openChatting(getActivity(), 1, shopInfo.Avatar, userNo, shopInfo.ShopName, shopInfo.RoleType, shopInfo.ShopType,null,null);
                }
            }
        } else {
            // login_on_type "1" is the value LoginReceiver waits for, so after login the profile
            // is requested again.
            Intent intent = new Intent();
            intent.putExtra("login_on_type", "1");
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 关注
     */
    private void onAttentionClick() {
        // Same guards as startChat: login required, profile loaded, and not the viewer's own
        // account.
        if (UserSession.hasUserInfo(getActivity())) {
            if (shopInfo != null) {
                if (UserSession.getUserInfo(getActivity()).UserID.equals(userNo))
                    ToastView.showToastShort(R.string.order_check_no_concern);
                else {
                    // Already following: ask before unfollowing. Not following: request the follow
                    // at once, and the reply reaches onSuccess as a CommResBeanBoolean.
                    if (focused) {
                        confirmCancelAttention();
                    } else {
                        jobPresenter.setFocus(userNo, "1");
                    }
                }
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("login_on_type", "1");
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 评价
     */
    private void showAppraiseToast() {
        // Only shows a toast; no request is sent.
        ToastView.showToastLong(R.string.toastExpect);
    }

    /**
     * Only shows a toast, like showAppraiseToast.
     */
    private void showTrarentToast() {
        ToastView.showToastLong(R.string.toastExpect);
    }

    /**
     * 招聘
     */
    private void showJobTab() {
        // Index 0 is the only tab the pager gets in follow mode.
        infoPager.setCurrentItem(0);
    }

    /**
     * 打开简历列表
     */
    private void openResumeList() {
        // Cooperation mode opens the recommended-resume list with fixed tab extras; follow mode
        // opens the people list. Both get a search map keyed "userno" with this user's number.
        if (shopInfo != null) {
            Intent intent = new Intent();
            if (togetherInfo > -2) {
                intent.setClass(getActivity(), HunterRecommendActivity.class);
                intent.putExtra("resume_list_state", 4);
                intent.putExtra("resume_tab", 0);
                intent.putExtra("resume_tab_state", 0);
            } else {
                intent.setClass(getActivity(), PeopleListActivity.class);
            }
            HashMap<String, Object> searchJob = new HashMap<>();
            if (shopInfo != null) {
                searchJob.put("userno", userNo);
            }
            intent.putExtra("search_job", searchJob);
            startActivity(intent);
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        // Runs after loadHunterExtras, so the profile request is already on its way.
        super.initData();
        normalColor = getResources().getColor(R.color.comButtonNormal);
        // Selected and normal colours start equal, so the tabs look the same until something
        // changes selectedColor.
        selectedColor = normalColor;
        blackColor = getResources().getColor(R.color.black);
        // Starting collapsed is what toggleProfile relies on to open the profile on the first tap.
        openLayout.setVisibility(View.GONE);
        jobButton.setTextColor(normalColor);
        appraiseButton.setTextColor(blackColor);
        trarentButton.setTextColor(blackColor);
        bindPositionFragment();
        loadAd();
    }


    /**
     * 1 shows the together badge and hides the whole bottom bar; 2 shows only the refused label;
     * any other value, such as the pending states from the intent, shows both agree and refuse.
     */
    public void updateTogetherState(int state) {
        if (state == 1) {// 已同意
            togetherView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else if (state == 2) {// 已拒绝
            lineView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            refusedView.setVisibility(View.VISIBLE);
            agreeView.setVisibility(View.GONE);
            refuseView.setVisibility(View.GONE);
        } else {
            refusedView.setVisibility(View.GONE);
            agreeView.setVisibility(View.VISIBLE);
            refuseView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private TextView reputationView;
    private TextView reputationTitleView;

    /**
     * 绑定信息
     *
     * @param shopInfo
     */
    public void bindShopInfo(ShopInfo_Result shopInfo) {
        // Reads the field, not the parameter, so the caller must store the reply in this.shopInfo
        // first, as onSuccess does. With no stored profile nothing is bound.
        if (this.shopInfo != null) {
            // 姓名布局
            JobDetailsPosFragment.setClickAction(nameLayout, this.shopInfo.MemberLevel);
            JobDetailsPosFragment.setMedalDrawable(nameView, this.shopInfo.MemberLevel);
            nameView.setText(this.shopInfo.ShopName);
            String authText = new StringBuilder(String.valueOf(this.shopInfo.AuthenCompany))
                    .append("　").append(this.shopInfo.AuthenPosition)
                    .toString().replaceAll("null", "");
            infoView.setText(authText);
            // With both parts empty, the name line and the tag are cleared.
            if (TextUtils.isEmpty(this.shopInfo.AuthenCompany) && TextUtils.isEmpty(this.shopInfo.AuthenPosition)) {
                tagView.setText("");
                infoView.setText("");
            }
            // A RoleType above 0 shows the role badge and the current job block; 0 or less hides
            // both.
            if (this.shopInfo.RoleType > 0) {
                countView.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.VISIBLE);
            } else {
                countView.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.shopInfo.CurPosition))
                curPositionView.setText(this.shopInfo.CurPosition);
            // The area icon is hidden only; its text is then left unchanged.
            if (TextUtils.isEmpty(this.shopInfo.AreaText)) {
                areaView.setVisibility(View.GONE);
            }
            // area reputationView
            if (!TextUtils.isEmpty(this.shopInfo.AreaText)) {
                // When a reputation follows, the area gets a " | " separator: "Shanghai" becomes
                // "Shanghai | ".
                String areaText = "";
                if (!TextUtils.isEmpty(this.shopInfo.Reputation)) {
                    areaText = new StringBuilder(this.shopInfo.AreaText).append(" | ").toString();
                } else {
                    areaText = this.shopInfo.AreaText;
                }
                locationView.setText(areaText);
            }
            if (!TextUtils.isEmpty(this.shopInfo.Reputation)) {
                // The reputation string is parsed as a float and scaled to a percentage, so "0.5"
                // shows "50.0%"; text that is not a number makes Float.valueOf throw
                // NumberFormatException.
                reputationView.setText(new StringBuilder(Float.valueOf(this.shopInfo.Reputation) * 100 + "").append("%").toString());
                reputationTitleView.setVisibility(View.VISIBLE);
            } else {
                reputationTitleView.setVisibility(View.GONE);
            }
            curCompanyView.setText(this.shopInfo.CurCompany);
            positionView.setText(this.shopInfo.CurPosition);
            companyView.setText(this.shopInfo.CurCompany);
            // Work years are skipped when empty or equal to the app's "null" placeholder string.
            if (!TextUtils.isEmpty(this.shopInfo.WorkYears) && !getString(R.string.stringNull).equals(this.shopInfo.WorkYears))
                workYearView.setText(this.shopInfo.WorkYears);
            tradeView.setText(TextUtils.isEmpty(this.shopInfo.BusinessText) ? "" : new StringBuilder(getString(R.string.hunterDetailTrade)).append(this.shopInfo.BusinessText).toString());
            postView.setText(TextUtils.isEmpty(this.shopInfo.FunctionText) ? "" : new StringBuilder(getString(R.string.hunterDetailPost)).append(this.shopInfo.FunctionText).toString());
            // concern
            if (this.shopInfo.isFocus) {
                attentionView.setText(R.string.order_check_add_Once);
                attentionView.setCompoundDrawables(null, null, null, null);
                attentionView.setBackgroundResource(R.drawable.btn_gray_background);
            } else if (concerned
                    && UserSession.getUserInfo(getActivity()) != null
                    && !TextUtils.isEmpty(userNo)
                    && !UserSession.getUserInfo(getActivity()).UserID.equals(userNo)) {
                // onSuccess has just set focused from isFocus, which is false here, so this sends
                // a follow request. The same path runs again on every ShopInfo reply, for example
                // after login.
                onAttentionClick();
            }
            ImageLoader.getInstance().displayImage(this.shopInfo.Avatar, photoView, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());
            introView.setText(this.shopInfo.Remark);
            introOpenView.setText(this.shopInfo.Remark);
            // The resume service section is shown only when the user has at least one resume.
            if (this.shopInfo.ResumeCount > 0) {
                serviceView.setVisibility(View.VISIBLE);
                serviceLayout.setVisibility(View.VISIBLE);
            } else {
                serviceView.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
            }
            // The count gets the unit suffix appended, so 3 becomes "3份".
            resumeCountView.setText(new StringBuilder(this.shopInfo.ResumeCount + "").append("份").toString());
        }
    }

    /**
     * 登录后刷新
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String loginType = intent
                    .getStringExtra("login_on_type");
            // Only logins started from this screen carry "1"; other values are ignored.
            if ("1".equals(loginType)) {
                // false here, where the first request passes true; the reply again goes through
                // onSuccess and bindShopInfo.
                accountPresenter.requestCompanyCheck(userNo, false, togetherState);
            }
        }
    }

    /**
     * Set by loadHunterExtras and replaced by each ShopInfo reply.
     */
    String userNo;
    /**
     * Last company page that came back with data; pages that come back empty leave it unchanged.
     */
    int pageIndex = 1;
    /**
     * "1" in cooperation mode and "0" in follow mode; set once by loadHunterExtras.
     */
    private String togetherState;

    /**
     * 取消关注确认
     */
    public void confirmCancelAttention() {
        // Only builds and shows the dialog; what the confirm button does is left to
        // HunterDetailConfirmDialogListener.
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setMessage(getString(R.string.isNoAttention));
        commonDialog.setMsgGravity(Gravity.CENTER);
        commonDialog.setBtnLeft(getString(R.string.yes));
        commonDialog.setOnClickListener(new HunterDetailConfirmDialogListener(this));
        commonDialog.show();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The base class handles the click first, then this switch acts on the ids bound in
        // bindClicks.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvChat:
                startChat();
                break;
            case R.id.tvAttention:// 关注
                // Checked here as well as inside onAttentionClick, so the button does nothing
                // until the profile has loaded.
                if (shopInfo != null) {
                    onAttentionClick();
                }
                break;
            case R.id.llProfile:
                toggleProfile();
                break;
            case R.id.llService:
                openResumeList();
                break;
            case R.id.btnJob:
                showJobTab();
                break;
            case R.id.btnTrarent:
                showTrarentToast();
                break;
            case R.id.btnAppraise:
                showAppraiseToast();
                break;
            case R.id.tvAgree:
                // Set before the dialog opens, because onSuccess reads it to store 1 or 2 when the
                // cooperation reply arrives.
                agreeing = true;
                // The message uses the name on screen, so it is empty if the profile has not bound
                // yet.
                dialogMessage = String.format(getString(R.string.together_bole_agree_text), nameView.getText().toString());
                CommDialogBlue agreeDialog = new CommDialogBlue(getActivity());
                agreeDialog.setBtnLeft(R.string.depart_sure);
                agreeDialog.setMessage(dialogMessage);
                agreeDialog.setBtnRight(R.string.cancel);
                agreeDialog.setOnClickListener(new HunterDetailCancelDialogListener(this, agreeDialog));
                agreeDialog.show();
                break;
            case R.id.tvRefuse:
                // false makes a successful reply record state 2, refused.
                agreeing = false;
                dialogMessage = String.format(getString(R.string.together_bole_refuse_text), nameView.getText().toString());
                CommDialogBlue refuseDialog = new CommDialogBlue(getActivity());
                refuseDialog.setBtnLeft(R.string.depart_sure);
                refuseDialog.setMessage(dialogMessage);
                refuseDialog.setBtnRight(R.string.cancel);
                refuseDialog.setOnClickListener(new HunterDetailCloseDialogListener(this, refuseDialog));
                refuseDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 布局加载
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without a parent, so the root view's own layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.hunter_detail_activity, null);
        initViews(view);
        Logger.info("dev", "初始化伯乐详情");
        return view;
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregisters a receiver that registerLoginReceiver created.
        if (loginReceiver != null)
            getActivity().unregisterReceiver(loginReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen comes back to the front.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 加载成功回调
     */
    @Override
    public void onSuccess(RequestParams request, Object o) {
        // Handles three reply types: a boolean result for follow or cooperation, the profile, and
        // one page of authenticated companies.
        super.onSuccess(request, o);
        if (o instanceof CommResBeanBoolean) {// 关注
            if (((CommResBeanBoolean) o).isCodeSuccess()) {
                // 改变状态
                if (togetherInfo > -2) {
                    if (agreeing) {// 当前同意
                        togetherInfo = 1;
                    } else {
                        togetherInfo = 2;
                    }
                    updateTogetherState(togetherInfo);
                    // Tells other screens that the cooperation state changed.
                    Intent intent = new Intent("resher_job_list");
                    getActivity().sendBroadcast(intent);
                } else {
                    // Sent before the toggle, so the receivers get the user's id and shop name
                    // whether this was a follow or an unfollow.
                    Intent intent = new Intent("Attention_hr");
                    intent.putExtra("user_id_friend", userNo);
                    intent.putExtra("user_name_friend", shopInfo.ShopName);
                    getActivity().sendBroadcast(intent);
                    // focused still holds the state from before the request, so true means an
                    // unfollow just succeeded.
                    if (focused) {// 取消关注
                        focused = false;
                        attentionView.setText(R.string.order_check_add);
                        // setCompoundDrawables draws only within the drawable's bounds, so the
                        // bounds are set from its minimum size first.
                        plusIcon.setBounds(0, 0, plusIcon.getMinimumWidth(), plusIcon.getMinimumHeight());
                        attentionView.setCompoundDrawables(plusIcon, null, null, null);
                        attentionView.setBackgroundResource(R.drawable.btn_yellow_background);
                        ToastView.showToastShort(R.string.attention_success_cancel);
                    } else {
                        focused = true;
                        attentionView.setText(R.string.order_check_add_Once);
                        attentionView.setCompoundDrawables(null, null, null, null);
                        ToastView.showToastShort(R.string.attention_success);
                        attentionView.setBackgroundResource(R.drawable.btn_gray_background);
                    }
                    // Sent after both a follow and an unfollow.
                    getActivity().sendBroadcast(new Intent("PhoneContacts"));
                }
            } else {
                // A failed cooperation reply is silent; only follow mode shows a failure toast,
                // and focused stays unchanged.
                if (togetherInfo <= -2) {
                    if (focused) {// 取消关注
                        ToastView.showToastShort(R.string.attention_failure_cancel);
                    } else {
                        ToastView.showToastShort(R.string.attention_failure);
                    }
                }
            }
        } else if (o instanceof ShopInfo) {// 信息
            // The field is stored before bindShopInfo, which reads the field rather than its
            // argument; focused and userNo are taken from the server's answer.
            shopInfo = ((ShopInfo) o).Result;
            focused = shopInfo.isFocus;
            userNo = shopInfo.UserNo;
            bindShopInfo(shopInfo);
            loadAd();
            // Company list paging starts again from page 1, which rebuilds the adapter.
            hunterPresenter.fetchAuthCompanies(1, userNo, "1");
        } else if (o instanceof AuthCompany) {
            AuthCompany authCompany = (AuthCompany) o;
            // On the last page, pulling is switched off and the listener removed, so no further
            // page is requested.
            if (authCompany.Result.IsLastPage) {
                authList.setMode(PullToRefreshBase.Mode.DISABLED);
                authList.isShowMore = false;
                authList.setOnRefreshListener((PullToRefreshBase.OnRefreshListener) null);
            }
            // The page number comes from the request that produced this reply, not from pageIndex.
            int successPageIndex = Integer.valueOf(request.getParam("PageIndex").toString());
            if (!CollectionUtil.isListEmpty(authCompany.Result.List)) {
                pageIndex = successPageIndex;
                // Page 1 builds a fresh adapter and shows the section; later pages append to the
                // adapter that page 1 created.
                if (pageIndex == 1) {
                    authAdapter = new AuthCompanyAdapter(authCompany.Result.List, this);
                    authList.setAdapter(authAdapter);
                    authLayout.setVisibility(View.VISIBLE);
                } else {
                    authAdapter.addData(authCompany.Result.List);
                    authList.notifyDataSetChanged();
                }
            } else {
                // An empty first page hides the section; an empty later page keeps what is already
                // shown.
                if (successPageIndex == 1) {
                    authLayout.setVisibility(View.GONE);
                }
            }
            // Always ends the pull animation, whether or not data came back.
            authList.onRefreshComplete();
        }
    }
}
