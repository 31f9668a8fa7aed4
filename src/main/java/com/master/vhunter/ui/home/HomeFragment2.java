/*
 * Builds the employer home screen from an auto-rotating ad pager, a vertically rotating bulletin
 * pager, a people list and two popups. onCreateView inflates the layout once and runs initView,
 * which wires the views and requests bulletins and ads. It then runs loadData, which shows cached
 * ads and requests the people list. Every result returns through onSuccess, which fills the
 * matching adapter and saves network ads to SnsCacheStore. HomeHandler times the rotation with
 * messages 1 (bulletins) and 3 (ads); onPause cancels them and onResume restarts them.
 */
package com.master.vhunter.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.NetworkUtil;
import com.base.library.util.ScreenUtil;
import com.base.library.view.NoScrollListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.found.adapter.ResumeListAdapter;
import com.master.vhunter.ui.home.adapter.BulletinPagerAdapter;
import com.master.vhunter.ui.home.bean.BulletinList;
import com.master.vhunter.ui.home.loader.HomeDataLoader;
import com.master.vhunter.ui.hunter.BossJointHRFragmentActivity;
import com.master.vhunter.ui.hunter.bean.PeopleList;
import com.master.vhunter.ui.hunter.request.HunterRequest;
import com.master.vhunter.ui.job.PublishJobActivity;
import com.master.vhunter.ui.resume.BossReceiveResumeActivity;
import com.master.vhunter.ui.sns.adapter.AdsPagerAdapter;
import com.master.vhunter.ui.sns.bean.AdsList;
import com.master.vhunter.ui.sns.bean.AdsList_Result;
import com.master.vhunter.ui.sns.cache.SnsCacheStore;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.ui.sns.view.ViewPagerScroller;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.VerticalViewPager;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment2 extends BaseFragment2 {
    /**
     * Package-visible so HomeHandler can read getLoopCount and getStartPosition while stepping the
     * ad pager.
     */
    AdsPagerAdapter adsAdapter;
    VerticalViewPager bulletinPager;
    BulletinPagerAdapter bulletinAdapter;
    ViewPager adsPager;


    /**
     * Page HomeHandler last moved the bulletin pager to; starts at 0 and is reset only when it
     * reaches the adapter's virtual count.
     */
    int bulletinIndex;
    /**
     * Ad page index, written by showAds, HomeHandler and HomeAdsPageListener.onPageSelected, so
     * auto-scroll resumes from wherever the user swiped.
     */
    int adsIndex;
    private int currentPage = 1;

    private LinearLayout pagerLayout;

    /**
     * Divides the screen width in initAds before aspectRatio is applied; being static, a new value
     * affects every instance created afterwards.
     */
    public static float scale = 1f;
    private SnsRequest snsRequest;
    private HunterRequest hunterRequest;
    private HomeDataLoader homeRequest;
    private NoScrollListView listView;
    private ResumeListAdapter personalAdapter;
    public View rootView;
    private List<AdsList_Result> adsList = new ArrayList<AdsList_Result>();
    private TextView moreText;
    /**
     * Width-to-height ratio of the ad area: 2.0 makes it half as tall as it is wide.
     */
    public static float aspectRatio = 2.0f;
    private PopupWindow sharePopup;
    TextView titleView;
    // 滚动间隔
    private final long autoScrollInterval = 4000;
    /**
     * While true, HomeHandler skips advancing the ads but still reposts message 3, so rotation
     * resumes after the drag.
     */
    boolean adsDragging = false;
    boolean animating = false;
    /**
     * Message codes: 1 steps the bulletins, 3 steps the ads, any other code resets the floating
     * button.
     */
    Handler handler = new HomeHandler(this);
    private ImageButton floatingButton;
    /**
     * Built on the first animateFloatButton call and reused by every later one.
     */
    ObjectAnimator translationAnimator = null;
    private AttentionReceiver attentionReceiver;
    private PopupWindow moreMenuPopup;

    /**
     * Must run after initView, because showAds with cached data needs adsPager and adsAdapter to
     * exist.
     */
    @Override
    public void loadData() {
        super.loadData();
        IntentFilter homeFilter = new IntentFilter("action_refresh_sns");
        long s1 = System.currentTimeMillis();
        // Cached ads and the people list load only when user info exists, since the people request
        // needs the user's BusinessCode.
        if (UserSession.hasUserInfo(getActivity())) {
            showAds(SnsCacheStore.loadAds(getActivity()));// 加载网站缓存数据
            getHunterRequest().fetchPeopleList("0",-1,UserSession.getUserInfo(getActivity()).BusinessCode);
        }
        // Registered whether or not the user is known; onDestroy unregisters it.
        registerAttentionReceiver();
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    /**
     * Expects rootView to be set already, because the people list is looked up on rootView rather
     * than on the passed view; onCreateView assigns it first.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        listView = (NoScrollListView) rootView.findViewById(R.id.pLvInfo);
        personalAdapter = new ResumeListAdapter(new ArrayList<>(), getActivity());
        listView.setAdapter(personalAdapter);
        titleBar.getIBtnTitleLeft().setVisibility(View.GONE);

        moreText = (TextView) view.findViewById(R.id.btnMore);
        moreText.setOnClickListener(this);
        view.findViewById(R.id.layoutPublicJob).setOnClickListener(this);
        view.findViewById(R.id.layoutOrderMangaer).setOnClickListener(this);
        view.findViewById(R.id.layoutJointHr).setOnClickListener(this);
        // Bulletin and ad requests start here, before loadData runs.
        initBulletin(view);
        initAds(view);
        initSharePopup();
        initMorePopup();
    }

    /**
     * Slides the floating button up by 90 dp when hide is true, or back to 0 when false, over 200
     * ms; it does nothing while floatingButton is null.
     */
    void animateFloatButton(boolean hide) {
        if (floatingButton != null) {
            Logger.error("wx", "setShowBackFirst=开始动画===" + hide);
            if (translationAnimator == null) {
                translationAnimator = ObjectAnimator.ofFloat(floatingButton, "translationY",
                        new float[]{0.0F});
            }
            translationAnimator.setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());
            // With a single value set, the animator starts from the button's current translation,
            // so an interrupted slide continues smoothly.
            translationAnimator.setFloatValues(hide ? -ScreenUtil.dpToPx(getActivity(), 90.0F) : 0f);
            translationAnimator.start();
        }
    }

    /**
     * A tap outside dismisses the popup: it is outside-touchable and has a non-null background
     * drawable, which older Android releases need before outside taps dismiss a PopupWindow.
     */
    private void initSharePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.job_chat_activity_popuwindow, null);
        view.findViewById(R.id.cjShare).setOnClickListener(this);
        view.findViewById(R.id.cjQrcode).setOnClickListener(this);

        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        sharePopup.update();
        sharePopup.setTouchable(true);
        sharePopup.setClippingEnabled(true);
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Its four items report clicks to this fragment's onClick, and dismissing it resets the
     * title's drawable through HomeTitleDismissListener.
     */
    private void initMorePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sns_all_popuwindow, null);
        view.findViewById(R.id.tv1).setOnClickListener(this);
        view.findViewById(R.id.tv2).setOnClickListener(this);
        view.findViewById(R.id.tv3).setOnClickListener(this);
        view.findViewById(R.id.tv4).setOnClickListener(this);
        moreMenuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreMenuPopup.setOutsideTouchable(true);
        moreMenuPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        moreMenuPopup.update();
        moreMenuPopup.setTouchable(true);
        moreMenuPopup.setClippingEnabled(true);
        moreMenuPopup.setOnDismissListener(new HomeTitleDismissListener(this));
        moreMenuPopup.setFocusable(true);
        moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Swiping is disabled so only HomeHandler moves the pager; the adapter starts with no items
     * and is attached only when onSuccess receives a non-empty BulletinList.
     */
    private void initBulletin(View view) {
        bulletinPager = (VerticalViewPager) view.findViewById(R.id.vpHomeBuglet);
        bulletinPager.setScrollble(false);
        bulletinAdapter = new BulletinPagerAdapter(getActivity(), null);
        getHomeRequest().loadBulletins();
    }

    /**
     * Sizes the ad area from the screen width. With a 1080 px screen, scale 1 and aspectRatio 2,
     * the pager gets height 1080 / 1 / 2 = 540 and the surrounding layout 1080 x 540.
     */
    private void initAds(View view) {
        pagerLayout = (LinearLayout) view.findViewById(R.id.pager_layout);
        adsPager = (ViewPager) view.findViewById(R.id.view_pager);

        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        int adHegiht = (int) (screenWidth / scale);

        int heigh = (int) (adHegiht / aspectRatio);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heigh);
        adsPager.setLayoutParams(adParams);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / aspectRatio));
        pagerLayout.setLayoutParams(layoutParams);

        adsAdapter = new AdsPagerAdapter(getActivity(), adsPager);
        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        // Each animated page change lasts 1000 ms.
        scroller.setScrollDuration(1000);
        scroller.attach(adsPager);
        adsPager.setOnPageChangeListener(new HomeAdsPageListener(this));
        // Fresh ads are requested only with a network; otherwise only the cached ads shown by
        // loadData appear.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            getSnsRequest().loadAds();
        }
    }

    /**
     * A non-empty list goes into the adapter; the pager jumps without animation to the start
     * position, and the first auto-step is scheduled 4000 * 3 / 2 = 6000 ms later. An empty list
     * hides the pager and shows the default background. Called once with cached data and again for
     * each network result.
     */
    public void showAds(List<AdsList_Result> datas) {
        adsList = datas;
        if (!CollectionUtil.isListEmpty(datas)) {
            Logger.info("wx", "刷新广告=============");
            adsPager.setVisibility(View.VISIBLE);
            adsAdapter.setAds(datas);
            // Re-attaching the adapter makes the pager rebuild its pages for the new list.
            adsPager.setAdapter(adsAdapter);
            adsIndex = adsAdapter.getStartPosition();
            adsPager.setCurrentItem(adsIndex, false);
            pagerLayout.setBackgroundResource(R.color.transparence);
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, autoScrollInterval * 3/2);
        } else {
            adsPager.setVisibility(View.GONE);
            pagerLayout.setBackgroundResource(R.drawable.sns_ads_default);
        }
    }

    /**
     * Request helpers are created on first use and kept for the fragment's lifetime; each receives
     * this fragment, and their results come back through onSuccess or onError.
     */
    public HomeDataLoader getHomeRequest() {
        if (homeRequest == null) {
            homeRequest = new HomeDataLoader(this);
        }
        return homeRequest;
    }

    public HunterRequest getHunterRequest() {
        if (hunterRequest == null) {
            hunterRequest = new HunterRequest(this);
        }
        return hunterRequest;
    }

    public SnsRequest getSnsRequest() {
        if (snsRequest == null) {
            snsRequest = new SnsRequest(this);
        }
        return snsRequest;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnMore:
                // The flag is written into the hosting activity's own intent before switching to
                // tab 1, so code that reads that intent sees select = 1.
                getActivity().getIntent().putExtra("select", 1);
                getMainTabActivity().switchTab(1);
                break;
            case R.id.layoutPublicJob:
                startActivity(new Intent(getActivity(), PublishJobActivity.class));
                break;
            case R.id.layoutOrderMangaer:
                Intent intent = new Intent(getActivity(), BossReceiveResumeActivity.class);
                intent.putExtra("resume_from_type", 2);
                startActivity(intent);
                break;
            case R.id.layoutJointHr:
                startActivity(new Intent(getActivity(), BossJointHRFragmentActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The view is built once per fragment instance and reused, and initView must run before
     * loadData. On later calls the cached view is first detached from its old parent, since a view
     * that still has a parent cannot be added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_fragment, null);
            initView(rootView);
            loadData();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before loadData registered the receiver.
        if (attentionReceiver != null) {
            getActivity().unregisterReceiver(attentionReceiver);
        }
    }

    @Override
    public void onError(RequestParams requestParams, Object error) {
        super.onError(requestParams, error);
    }

    /**
     * Both rotation messages repost themselves in the handler, so removing them here is what stops
     * auto-scroll while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(3);
        handler.removeMessages(1);
    }

    /**
     * Restarts each rotation 4000 ms after resuming, but only for pagers whose adapter already
     * holds data; the first start comes from showAds or onSuccess.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (adsAdapter != null && !CollectionUtil.isListEmpty(adsAdapter.getAds())) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, autoScrollInterval);
        }
        if (bulletinAdapter != null && !CollectionUtil.isListEmpty(bulletinAdapter.getItems())) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, autoScrollInterval);
        }

    }

    /**
     * Routes each result by its type: people, ads or bulletins.
     */
    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
        super.onSuccess(requestParams, object);
        if (object instanceof PeopleList) {
            PeopleList joinList = (PeopleList) object;
            // Replaces the list contents with the returned Personals and redraws it.
            personalAdapter.setBeans(joinList.Result.Personals);
            personalAdapter.notifyDataSetChanged();
        } else if (object instanceof AdsList) {
            AdsList data = (AdsList) object;
            // Ads are cached before display so the next loadData can show them without waiting for
            // the network.
            SnsCacheStore.saveAds(getActivity(), data.Result);
            showAds(data.Result);
        } else if (object instanceof BulletinList) {
            BulletinList bulletins = (BulletinList) object;
            // An empty bulletin list leaves the adapter unattached and schedules no rotation.
            if (!CollectionUtil.isListEmpty(bulletins.Result.List)) {
                bulletinAdapter.setItems(bulletins.Result.List);
                bulletinPager.setAdapter(bulletinAdapter);
                handler.removeMessages(1);
                // The first bulletin step comes 4000 + 1000 = 5000 ms later; after that
                // HomeHandler steps every 4000 ms.
                handler.sendEmptyMessageDelayed(1, autoScrollInterval + 1000);
            }
        }
    }

    /**
     * Refetches the people list on each Attention_resume broadcast, from registration in loadData
     * until onDestroy.
     */
    class AttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getHunterRequest().fetchPeopleList("0", -1, UserSession.getUserInfo(getActivity()).BusinessCode);
        }
    }

    private void registerAttentionReceiver() {
        attentionReceiver = new AttentionReceiver();
        IntentFilter attFilter = new IntentFilter("Attention_resume");
        getActivity().registerReceiver(attentionReceiver, attFilter);
    }
}
