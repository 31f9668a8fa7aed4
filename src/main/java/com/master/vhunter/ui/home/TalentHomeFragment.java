/*
 * Builds the talent home screen from an auto-rotating ad pager, a vertically rotating bulletin
 * pager, a news list and three buttons that open other screens. onCreateView inflates the layout
 * once and runs initView, which wires the views and requests bulletins and ads. It then runs
 * loadData, which requests the news items. Results return through onSuccess, which routes each
 * type to its view and saves network ads to SnsCacheStore. TalentHomeHandler steps the pagers on
 * messages 1 and 3, which onPause cancels and onResume restarts.
 */
package com.master.vhunter.ui.home;

import android.content.Intent;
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
import com.master.vhunter.ui.boss.TalentWhoSeenMeActivity;
import com.master.vhunter.ui.home.adapter.AdsListAdapter;
import com.master.vhunter.ui.home.adapter.BulletinPagerAdapter;
import com.master.vhunter.ui.home.bean.AdsResult701;
import com.master.vhunter.ui.home.bean.BulletinList;
import com.master.vhunter.ui.home.loader.HomeDataLoader;
import com.master.vhunter.ui.hunter.TalentMyEntrustHRManagerActivity;
import com.master.vhunter.ui.resume.TalentMyResumeActivity;
import com.master.vhunter.ui.sns.adapter.AdsPagerAdapter;
import com.master.vhunter.ui.sns.bean.AdsList;
import com.master.vhunter.ui.sns.bean.AdsList_Result;
import com.master.vhunter.ui.sns.cache.SnsCacheStore;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.ui.sns.view.ViewPagerScroller;
import com.master.vhunter.view.VerticalViewPager;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class TalentHomeFragment extends BaseFragment2 {

    AdsPagerAdapter adsAdapter;
    VerticalViewPager bulletinPager;
    BulletinPagerAdapter bulletinAdapter;
    ViewPager adsPager;
    /**
     * Gets a new AdsListAdapter for each non-empty AdsResult701 result.
     */
    NoScrollListView newsListView;
    /**
     * Page TalentHomeHandler last moved the bulletin pager to; starts at 0 and wraps at the
     * adapter's virtual count.
     */
    int bulletinIndex;
    /**
     * Ad page index, set by showAds, by the handler, and through the pager's page-change listener.
     */
    int adsIndex;
    /**
     * Hidden by onSuccess when the bulletin request returns no items.
     */
    private View layoutRecommend;
    private int pageIndex = 1;

    private LinearLayout pagerLayout;

    /**
     * Divides the screen width in initAds before aspectRatio is applied; static, so a change
     * applies to every later instance.
     */
    public static float scale = 1f;
    private SnsRequest snsRequest;
    private HomeDataLoader homeRequest;
    public View rootView;
    private AdsListAdapter newsAdapter;
    private List<AdsList_Result> adsList = new ArrayList<AdsList_Result>();
    /**
     * Width-to-height ratio of the ad area; 2.0 makes it half as tall as wide.
     */
    public static float aspectRatio = 2.0f;
    private PopupWindow sharePopup;
    TextView titleView;
    // 滚动间隔
    private final long autoScrollInterval = 4000;
    /**
     * While true, the handler skips its ad step but keeps reposting message 3.
     */
    boolean adsDragging = false;
    boolean animating = false;
    /**
     * Message codes: 1 steps bulletins, 3 steps ads, any other code resets the floating button.
     */
    Handler handler = new TalentHomeHandler(this);
    private ImageButton floatingButton;
    ObjectAnimator translationAnimator = null;
    private PopupWindow moreMenuPopup;

    /**
     * Requests the news items from HomeDataLoader using the code passed here. Unlike the employer
     * home, it shows no cached ads and registers no receiver.
     */
    @Override
    public void loadData() {
        super.loadData();
        getHomeRequest().loadAds("1162");
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    /**
     * Every lookup uses the passed view; initBulletin and initAds then start the bulletin and ad
     * requests.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        newsListView = (NoScrollListView) view.findViewById(R.id.lvContent);

        titleBar.getIBtnTitleLeft().setVisibility(View.GONE);

        view.findViewById(R.id.layoutMyResume).setOnClickListener(this);
        view.findViewById(R.id.llEntrustHR).setOnClickListener(this);
		view.findViewById(R.id.layoutWhoSeenMe).setOnClickListener(this);
        initBulletin(view);
        initAds(view);
        initSharePopup();
        initMorePopup();
    }

    /**
     * Moves the floating button up 90 dp when hide is true, or back to 0, over 200 ms; it does
     * nothing while floatingButton is null.
     */
    void animateFloatButton(boolean hide) {
        if (floatingButton != null) {
            Logger.error("wx", "setShowBackFirst=开始动画===" + hide);
            if (translationAnimator == null) {
                translationAnimator = ObjectAnimator.ofFloat(floatingButton, "translationY", new float[]{0.0F});
            }
            translationAnimator.setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());
            translationAnimator.setFloatValues(hide ? -ScreenUtil.dpToPx(getActivity(), 90.0F) : 0f);
            translationAnimator.start();
        }
    }

    /**
     * Outside taps dismiss it, because it is outside-touchable and has a non-null background
     * drawable, which older Android releases require.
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
     * Its four items send clicks to this fragment's onClick.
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
        moreMenuPopup.setOnDismissListener(new HomeDismissListener(this));
        moreMenuPopup.setFocusable(true);
        moreMenuPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * layoutRecommend is looked up here so onSuccess can hide it when no bulletins arrive; the
     * pager is non-swipeable so only the handler moves it.
     */
    private void initBulletin(View view) {
        layoutRecommend = view.findViewById(R.id.layoutRecommendPosition);
        bulletinPager = (VerticalViewPager) view.findViewById(R.id.vpHomeBuglet);
        bulletinPager.setScrollble(false);
        bulletinAdapter = new BulletinPagerAdapter(getActivity(), null);
        getHomeRequest().loadBulletins();
    }

    /**
     * With a 720 px screen, scale 1 and aspectRatio 2, the pager height is 720 / 1 / 2 = 360 and
     * the surrounding layout is 720 x 360.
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
        scroller.setScrollDuration(1000);
        scroller.attach(adsPager);
        adsPager.setOnPageChangeListener(new HomePageChangeListener(this));
        // Without a network no ad request is sent, and the pager keeps its initial state.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            getSnsRequest().loadAds();
        }
    }

    /**
     * A non-empty list is loaded into the adapter, shown from the start position without
     * animation, and first auto-stepped 4000 * 3 / 2 = 6000 ms later. An empty list hides the
     * pager behind the default background.
     */
    public void showAds(List<AdsList_Result> datas) {
        adsList = datas;
        if (!CollectionUtil.isListEmpty(datas)) {
            Logger.info("wx", "刷新广告=============");
            adsPager.setVisibility(View.VISIBLE);
            adsAdapter.setAds(datas);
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
     * Created on first use and kept; results come back to this fragment's onSuccess or onError.
     */
    public HomeDataLoader getHomeRequest() {
        if (homeRequest == null) {
            homeRequest = new HomeDataLoader(this);
        }
        return homeRequest;
    }



    public SnsRequest getSnsRequest() {
        if (snsRequest == null) {
            snsRequest = new SnsRequest(this);
        }
        return snsRequest;
    }

    /**
     * Each of the three buttons opens its own activity; all other ids, including the popup items,
     * reach only super.onClick.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layoutMyResume:
                startActivity(new Intent(getActivity(), TalentMyResumeActivity.class));
                break;
			case R.id.layoutWhoSeenMe:
                startActivity(new Intent(getActivity(), TalentWhoSeenMeActivity.class));
                break;
            case R.id.llEntrustHR:
                startActivity(new Intent(getActivity(), TalentMyEntrustHRManagerActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Inflates and initialises once per instance, running initView before loadData, then detaches
     * the cached view from any previous parent so the new container can add it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.talent_home_fragment, null);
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
    }

    @Override
    public void onError(RequestParams requestParams, Object error) {
        super.onError(requestParams, error);
    }

    /**
     * Stops both self-reposting rotations while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(3);
        handler.removeMessages(1);
    }

    /**
     * Resumes each rotation after 4000 ms, but only for pagers whose adapter already has data.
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

    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
        super.onSuccess(requestParams, object);
        if (object instanceof AdsList) {
            AdsList data = (AdsList) object;
            // Cached first, so the saved list matches what is displayed.
            SnsCacheStore.saveAds(getActivity(), data.Result);
            showAds(data.Result);
        } else if (object instanceof BulletinList) {
            BulletinList bulletins = (BulletinList) object;
            // A non-empty list starts the rotation 4000 + 1000 = 5000 ms later; an empty list
            // hides the whole recommendation block.
            if (!CollectionUtil.isListEmpty(bulletins.Result.List)) {
                bulletinAdapter.setItems(bulletins.Result.List);
                bulletinPager.setAdapter(bulletinAdapter);
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, autoScrollInterval + 1000);
            } else {
                layoutRecommend.setVisibility(View.GONE);
            }
        } else if (object instanceof AdsResult701) {
            AdsResult701 news = (AdsResult701) object;
            // An empty news result keeps whatever adapter the list already had.
            if (!CollectionUtil.isListEmpty(news.Result.News)) {
                newsAdapter = new AdsListAdapter(getActivity());
                newsAdapter.setItems(news.Result.News);
                newsListView.setAdapter(newsAdapter);
            }
        }
    }


}
