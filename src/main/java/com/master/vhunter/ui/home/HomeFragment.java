/*
 * Builds the HR home screen: a fixed-ratio ad carousel, a vertical bulletin ticker, a short list
 * of job orders and shortcut tiles that open other screens. onCreateView inflates the layout once;
 * initView then wires the views and requests bulletins, and requests ads when the network check
 * passes, while initData shows cached ads and requests the orders. Every response comes back
 * through onSuccess, which dispatches on the result's class. AutoScrollHandler and
 * AdsPageChangeListener read and change this fragment's pager positions, dragging flag and handler
 * directly, and onPause and onResume stop and restart the timed messages.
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
import com.master.vhunter.ui.boss.HRWhoSeenMeActivity;
import com.master.vhunter.ui.found.adapter.JobOrderAdapter;
import com.master.vhunter.ui.home.adapter.BulletinPagerAdapter;
import com.master.vhunter.ui.home.bean.BulletinList;
import com.master.vhunter.ui.home.loader.HomeDataLoader;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBeanResult;
import com.master.vhunter.ui.resume.HRResumeListManagerActivity;
import com.master.vhunter.ui.resume.HRResumeListOrderActivity;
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
import java.util.HashMap;
import java.util.List;

/**
 * Class: HomeFragment <br/>
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment2 {

    /**
     * Stays at 1 here, so the reload from JobAttentionReceiver asks for the same first page again.
     */
    private int      pageIndex     = 1;



    /**
     * Ad width divided by height: on a screen 1080 px wide, the ad container gets 1080 / 2 = 540
     * px of height.
     */
    public static float    aspectRatio     = 2f;    // 宽 ：高 比例
    /**
     * Divides the screen width before the aspect ratio is applied to the pager height; at 1, the
     * pager is exactly as tall as its container.
     */
    public static float    scaleFactor     = 1f;    // 缩放因子

    /** 滚动广告容器与滚动公告 */
    private LinearLayout pagerLayout;
    /**
     * Package-visible so that AutoScrollHandler can page it directly.
     */
    VerticalViewPager    bulletinPager;
    BulletinPagerAdapter bulletinAdapter;



    /** 顶部滚动广告图 */
    ViewPager        adsPager;
    AdsPagerAdapter  adsAdapter;
    private List<AdsList_Result> adsList = new ArrayList<AdsList_Result>();

    /** 公告、广告自动滚动状态 */
    int             bulletinPosition, adsPosition;
    /**
     * Used only by onResume. The first post after data arrives waits 6000 ms for ads and 5000 ms
     * for bulletins, and after that AutoScrollHandler re-posts every 4000 ms.
     */
    private final long autoScrollDelay = 4000;
    /**
     * Set by AdsPageChangeListener while the user drags the ad pager; AutoScrollHandler does not
     * advance the ads while it is true.
     */
    boolean        isDragging  = false;
    /**
     * Cleared by AutoScrollHandler when it handles a message other than 1 or 3, just before it
     * slides the back button home.
     */
    boolean        isBackAnimating  = false;
    /**
     * One handler carries message 1 (bulletin step), message 3 (ad step) and any other code
     * (back-button reset); removeMessages by code lets each one be stopped or restarted on its
     * own.
     */
    Handler handler     = new AutoScrollHandler(this);


    /**
     * Created on the first animateBackFirst call and reused after that, so repeated calls retarget
     * the same animator.
     */
    ObjectAnimator      showBackAnimator = null;
    private ImageButton backButton;

    public View rootView;

    TextView  titleView;
    private PopupWindow snsMorePopup;
    private PopupWindow jobSharePopup;

    private HomeDataLoader homeModel;
    private JobRequests jobModel;
    private SnsRequest snsModel;

    /**
     * Query shared by the first orders request in initData and by every reload from
     * JobAttentionReceiver.
     */
    HashMap<String, Object> requestParams = new HashMap<String, Object>();


    private JobAttentionReceiver attentionReceiver;

    NoScrollListView contentListView;
    private JobOrderAdapter   orderAdapter;
    private View recommendLayout;


    /**
     * 展现返回按钮动画
     * 
     * @param show
     */
    void animateBackFirst(boolean show) {
        // Does nothing while backButton is null.
        if (backButton != null) {
            Logger.error("wx", "setShowBackFirst=开始动画===" + show);
            if (showBackAnimator == null)
                showBackAnimator = ObjectAnimator.ofFloat(backButton, "translationY", new float[]{0});
            showBackAnimator.setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());
            // With true, the button moves up by 90 dp in pixels (−270 px at a density of 3); with
            // false, it returns to translation 0.
            showBackAnimator.setFloatValues(show ? -ScreenUtil.dpToPx(getActivity(), 90) : 0);
            showBackAnimator.start();
        }
    }


    private void initBulletin(View root) {
        recommendLayout = root.findViewById(R.id.layoutRecommendPosition);
        bulletinPager = (VerticalViewPager) root.findViewById(R.id.vpHomeBuglet);
        bulletinPager.setScrollble(false);
        // The adapter starts with null items and is attached to the pager only when onSuccess
        // receives a non-empty bulletin list.
        bulletinAdapter = new BulletinPagerAdapter(getActivity(), null);
        // The result arrives later through onSuccess as a BulletinList.
        getHomeModel().loadBulletins();

    }

    /**
     * 初始化滚动广告
     */
    private void initAds(View root) {
        pagerLayout = (LinearLayout) root.findViewById(R.id.pager_layout);
        adsPager = (ViewPager) root.findViewById(R.id.view_pager);
        int windowWidth = ScreenUtil.getScreenWidth(getActivity());
        // Example: width 1080, scaleFactor 1 and aspectRatio 2 give (int)(1080 / 1) = 1080, then
        // 1080 / 2 = 540 px. The inner cast truncates before the ratio division.
        int newHeight = (int) ((int) (windowWidth / scaleFactor) / aspectRatio);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
        adsPager.setLayoutParams(layoutParams);
        // The container's height uses aspectRatio alone, without scaleFactor, so it matches the
        // pager's height only while scaleFactor is 1.
        LinearLayout.LayoutParams pagerLayoutParams = new LinearLayout.LayoutParams(windowWidth, (int) (windowWidth / aspectRatio));
        pagerLayout.setLayoutParams(pagerLayoutParams);
        adsAdapter = new AdsPagerAdapter(getActivity(), adsPager);

        ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
        scroller.setScrollDuration(1000);                //设置快速滚动速度
        scroller.attach(adsPager);
        // Keeps adsPosition in step with manual swipes, so the next automatic step continues from
        // the page the user left.
        adsPager.setOnPageChangeListener(new AdsPageChangeListener(this));          //记录广告页拖动状态和当前位置
        // When the check fails, no ad request is made, and only ads shown from the cache in
        // initData remain.
        if (NetworkUtil.checkNetworkOrToast(getActivity())) {
            getSnsModel().loadAds();
        }
    }


    /**
     * 初始化分享菜单的PopupWindow
     */
    private void initJobSharePopup() {
        View popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.job_chat_activity_popuwindow, null);
        popupWindow.findViewById(R.id.cjShare).setOnClickListener(this);
        popupWindow.findViewById(R.id.cjQrcode).setOnClickListener(this);
        jobSharePopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        jobSharePopup.setOutsideTouchable(true);
        jobSharePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        jobSharePopup.update();
        jobSharePopup.setTouchable(true);
        jobSharePopup.setClippingEnabled(true);
        jobSharePopup.setFocusable(true);
        jobSharePopup.setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * 初始化SNS菜单的PopupWindow
     */
    private void initSnsPopup() {
        View popupWindow = LayoutInflater.from(getActivity()).inflate(R.layout.sns_all_popuwindow, null);
        popupWindow.findViewById(R.id.tv1).setOnClickListener(this);
        popupWindow.findViewById(R.id.tv2).setOnClickListener(this);
        popupWindow.findViewById(R.id.tv3).setOnClickListener(this);
        popupWindow.findViewById(R.id.tv4).setOnClickListener(this);
        snsMorePopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        snsMorePopup.setOutsideTouchable(true);
        snsMorePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        snsMorePopup.update();
        snsMorePopup.setTouchable(true);
        snsMorePopup.setClippingEnabled(true);
        // When the popup closes, PopupDismissListener puts the sns_title_type1 drawable back on
        // titleView.
        snsMorePopup.setOnDismissListener(new PopupDismissListener(this));
        snsMorePopup.setFocusable(true);
        snsMorePopup.setBackgroundDrawable(new BitmapDrawable());
    }


    /**
     * 动态注册广播，刷新职位列表
     */
    private void registerAttentionReceiver() {
        attentionReceiver = new JobAttentionReceiver();
        IntentFilter attentionFilter = new IntentFilter("Attention_job");
        // Registered on the activity, so onDestroy unregisters it through getActivity() as well.
        getActivity().registerReceiver(attentionReceiver, attentionFilter);
    }


    /***
     * 初始化
     **/
    @Override
    public void initData() {
        super.initData();
        registerAttentionReceiver();
        IntentFilter homeFilter = new IntentFilter("action_refresh_sns");
        // Cached ads are shown only when UserSession.hasUserInfo is true; the network result later
        // replaces them through onSuccess.
        if (UserSession.hasUserInfo(getActivity())) {
            List<AdsList_Result> arrAds = SnsCacheStore.loadAds(getActivity());      //显示本地数据
            showAds(arrAds);
        }
        // Requests with istop 1, PageSize 5 and PageIndex 1; the keys must match the server's
        // parameter names exactly.
        requestParams.put("istop",1);
        requestParams.put("PageSize", 5);//pagesize
        requestParams.put("PageIndex", pageIndex);
        getJobModel().loadOrders(requestParams);
    }



    @Override
    public void initView(View view) {
        super.initView(view);
        contentListView = (NoScrollListView) view.findViewById(R.id.lvContent);
        titleBar.getIBtnTitleLeft().setVisibility(View.GONE);  // 隐藏返回键

        view.findViewById(R.id.layoutOrderMangaer).setOnClickListener(this);
        view.findViewById(R.id.layoutResumePoolMangaer).setOnClickListener(this);
        view.findViewById(R.id.layoutWhoSeenMe).setOnClickListener(this);
        view.findViewById(R.id.btnMore).setOnClickListener(this);

        // initAds must run before initData, because showAds, reached from initData, uses adsPager,
        // adsAdapter and pagerLayout.
        initBulletin(view);
        initAds(view);//初始化广告
        initJobSharePopup();
        initSnsPopup();
    }

    /**
     * 显示顶部的滚动广告图
     *
     * @param ads
     */
    public void showAds(List<AdsList_Result> ads) {
        // Stored even when the list is null or empty.
        adsList = ads;
        if (!CollectionUtil.isListEmpty(ads)) {
            Logger.info("wx", "刷新广告=============");
            adsPager.setVisibility(View.VISIBLE);
            adsAdapter.setAds(ads);
            adsPager.setAdapter(adsAdapter);
            // Starts at the adapter's start position rather than 0; it is the same index
            // AutoScrollHandler jumps back to after the loop count.
            adsPosition = adsAdapter.getStartPosition();
            adsPager.setCurrentItem(adsPosition, false);
            pagerLayout.setBackgroundResource(R.color.transparence);
            handler.removeMessages(3);
            // The first automatic step comes after 6000 ms; later steps follow every 4000 ms from
            // AutoScrollHandler.
            handler.sendEmptyMessageDelayed(3, 6000);
        } else {
            adsPager.setVisibility(View.GONE);
            // With no ads, the pager is hidden and the container shows a placeholder drawable
            // instead.
            pagerLayout.setBackgroundResource(R.drawable.sns_ads_default);
        }
    }




    /**
     * Created lazily with this fragment as its callback, so its results arrive in onSuccess or
     * onError.
     */
    public HomeDataLoader getHomeModel() {
        if (homeModel == null) {
            homeModel = new HomeDataLoader(this);
        }
        return homeModel;
    }

    /**
     * Get the JobRequests.
     */
    public JobRequests getJobModel() {
        if (jobModel == null) {
            jobModel = new JobRequests(this);
        }
        return jobModel;
    }

    public SnsRequest getSnsModel() {
        if (snsModel == null) {
            snsModel = new SnsRequest(this); //sns model
        }
        return snsModel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layoutOrderMangaer:
                startActivity(new Intent(getActivity(), HRResumeListOrderActivity.class));
                break;
            case R.id.btnMore:
                // Writes select=0 into the hosting activity's intent before the tab switch, where
                // the next tab can read it.
                getActivity().getIntent().putExtra("select", 0);
                getHRMainTabActivity().switchTab(1);
                break;
            case R.id.layoutResumePoolMangaer:
                Intent intent = new Intent(getActivity(), HRResumeListManagerActivity.class);
                intent.putExtra("resume_from_type", 1);//来自简历企业版
                startActivity(intent);
                break;
            case R.id.layoutWhoSeenMe:
                startActivity(new Intent(getActivity(), HRWhoSeenMeActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and initialised only once; later calls reuse rootView, so the
        // init steps and requests do not run again when the view is recreated.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.hr_home_fragment, null);
            initView(rootView);
            initData();

        }

        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != attentionReceiver)
            getActivity().unregisterReceiver(attentionReceiver);
    }

    @Override
    public void onError(RequestParams requestParams, Object exception) {
        super.onError(requestParams, exception);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both carousels stop while the fragment is paused; onResume restarts only those whose
        // adapter holds data.
        handler.removeMessages(3);
        handler.removeMessages(1);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The null and empty checks keep the timer off when there is nothing to scroll yet;
        // onSuccess starts it once data arrives.
        if(adsAdapter != null && !CollectionUtil.isListEmpty(adsAdapter.getAds())) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, autoScrollDelay);
        }
        if(bulletinAdapter != null && !CollectionUtil.isListEmpty(bulletinAdapter.getItems())){
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, autoScrollDelay);
        }
        
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object data) {
        super.onSuccess(requestParams, data);
        // Each request's result is identified by its class. Ads are cached before they are
        // displayed, so initData can show them on the next start.
        if(data instanceof AdsList) {
            AdsList adsList = (AdsList)data;
            SnsCacheStore.saveAds(getActivity(), adsList.Result);
            showAds(adsList.Result);
        } else if(data instanceof BulletinList) {
            BulletinList items = (BulletinList) data;
            // An empty bulletin list hides the whole recommend block instead of starting the
            // ticker.
            if (!CollectionUtil.isListEmpty(items.Result.List)) {
                bulletinAdapter.setItems(items.Result.List);
                bulletinPager.setAdapter(bulletinAdapter);
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 5000);
            } else {
                recommendLayout.setVisibility(View.GONE);
            }
        } else if (data instanceof OrderBeanResult){
            OrderBeanResult orderBeanResult = (OrderBeanResult) data;
            if (!CollectionUtil.isListEmpty(orderBeanResult.Result.Positions)){
                // A new adapter is built for each non-empty response, so a reload replaces the
                // list; an empty result leaves the previous list in place.
                orderAdapter = new JobOrderAdapter(getActivity());
                orderAdapter.setOrders(orderBeanResult.Result.Positions);
                contentListView.setAdapter(orderAdapter);
            }
        }
    }

    /**
     * 用来处理刷新操作
     * 
     */
    class JobAttentionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reuses requestParams, so the reload asks for the same page and page size.
            getJobModel().loadOrders(requestParams);
        }
    }

}
