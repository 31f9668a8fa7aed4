/*
 * Shows the social feed in a pull-to-refresh list, with paging, a rotating ad pager, a feed-type
 * filter popup, a share popup and a floating back-to-top button. onCreateView inflates the layout
 * once and runs initViews and then initData, and later calls reuse the same root view. Every
 * request goes through the one SnsRequest from getDataLoader, and its results come back to
 * onSuccess or onError. onSuccess sends ad lists to showAds and feed pages to the adapter, either
 * replacing or appending. The type field is shared by the filter clicks, refreshList, onRefresh
 * and onMore, so paging and reloads stay within the chosen filter. AdsHandler runs the ad rotation
 * (code 3) and the button slide (codes 0 and 1), and onPause and onResume stop and restart the
 * rotation.
 */
package com.master.vhunter.ui.sns;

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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment2;
import com.master.vhunter.ui.found.RewardAreaActivity;
import com.master.vhunter.ui.hunter.SearchActivity;
import com.master.vhunter.ui.navigate.AskPersonActivity;
import com.master.vhunter.ui.navigate.AskPositionActivity;
import com.master.vhunter.ui.navigate.AskRecommendActivity;
import com.master.vhunter.ui.qrcode.QrCodeCaptureActivity;
import com.master.vhunter.ui.sns.adapter.AdsPagerAdapter;
import com.master.vhunter.ui.sns.adapter.ReviewAdapter;
import com.master.vhunter.ui.sns.bean.AdsList;
import com.master.vhunter.ui.sns.bean.AdsList_Result;
import com.master.vhunter.ui.sns.bean.SnsList;
import com.master.vhunter.ui.sns.cache.SnsCacheStore;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.ui.sns.view.SoftInputListenerView;
import com.master.vhunter.util.UserSession;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

public class SnsFragment extends BaseFragment2 implements PullToRefreshBase.OnRefreshListener {

    public static float maxRatio = 2.0F;
    public static float minRatio = 1.0F;

    public ReviewAdapter snsAdapter;
    public PullToRefreshListView listView;
    public LinearLayout msgSendLayout;
    public View rootView;
    public LinearLayout topLayout;
    // ----------------top actionbar view start;
    TextView titleLeftText;
    private TextView titleSearchText;
    private LinearLayout titleRightLayout;

    /**
     * Package-private so AdsHandler can switch its clickable and focusable state.
     */
    ImageButton floatActionButton;
    private SoftInputListenerView softInputView;
    // 回到顶部的按钮是否在执行动画
    boolean buttonAnimating;


    private PopupWindow shareMenuPopup;
    private PopupWindow typeMenuPopup;

    /**
     * Created on the first animateButton call and reused afterwards; each call only replaces its
     * target value.
     */
    ObjectAnimator buttonAnimator;

    public SnsFragment() {
        // The handler is created here so it already exists when onPause, onResume or a click posts
        // to it.
        adsHandler = new AdsHandler(this);
        buttonAnimator = null;
    }


    /**
     * in=true moves the button up by the pixel size ScreenUtil gives for 90 dp, and false moves it
     * back to 0. Because only one float value is set, the animator starts from the button's
     * current translationY, so an interrupted slide continues from where it stopped. It does
     * nothing until initViews has found the button.
     */
    void animateButton(boolean in) {
        if (floatActionButton == null)
            return;

        float to = 0.0F;
        Logger.error("wx", "setShowBackFirst=开始动画===" + in);
        if (buttonAnimator == null) {
            buttonAnimator = ObjectAnimator.ofFloat(floatActionButton, "translationY",
                    new float[]{0.0F});
        }
        buttonAnimator.setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());
        buttonAnimator.setFloatValues(in ? -ScreenUtil.dpToPx(getActivity(), 90.0F) : to);
        buttonAnimator.start();
    }


    AdsPagerAdapter adsAdapter;
    /**
     * Pager position of the shown ad: set to the adapter's start position by showAds, then raised
     * by AdsHandler until it wraps at getLoopCount().
     */
    int adsIndex;
    ViewPager adsPager;
    /**
     * Last page that returned items. onMore asks for pageIndex + 1, and only onSuccess updates it,
     * from the request's PageIndex parameter.
     */
    private int pageIndex = 1;
    /**
     * Feed type of the filter shown in the title, -1 for all. Every later page and reload asks for it.
     */
    private int type = -1;
    /**
     * Last list given to showAds; onRefresh asks for ads again only while this is empty.
     */
    private List<AdsList_Result> adsList = new ArrayList<AdsList_Result>();
    /**
     * Delay used when onResume restarts rotation; showAds waits 6000 ms for the first switch, and
     * AdsHandler then posts every 4000 ms.
     */
    private final long adsSwitchIntervalMs = 4000;
    private LinearLayout adsContainer;
    /**
     * Read by AdsHandler: while true, rotation messages keep coming but the page does not change.
     */
    boolean adsPaused = false;
    Handler adsHandler;

    /**
     * Builds the share and QR-code popup; clicks on both entries go to onClick. A non-null
     * background lets outside touches and the back key dismiss the popup on older platform
     * versions.
     */
    private void initSharePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.job_chat_activity_popuwindow, null);
        view.findViewById(R.id.cjShare).setOnClickListener(this);
        view.findViewById(R.id.cjQrcode).setOnClickListener(this);

        shareMenuPopup = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        shareMenuPopup.setOutsideTouchable(true);
        shareMenuPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        shareMenuPopup.update();
        shareMenuPopup.setTouchable(true);
        shareMenuPopup.setClippingEnabled(true);
        shareMenuPopup.setFocusable(true);
        shareMenuPopup.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Builds the four-entry type filter popup, with entries tv1 to tv4 handled in onClick. Its
     * dismiss listener puts the original icon back next to the filter label.
     */
    private void initTypePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.sns_all_popuwindow, null);
        view.findViewById(R.id.tv1).setOnClickListener(this);
        view.findViewById(R.id.tv2).setOnClickListener(this);
        view.findViewById(R.id.tv3).setOnClickListener(this);
        view.findViewById(R.id.tv4).setOnClickListener(this);

        typeMenuPopup = new PopupWindow(view,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        typeMenuPopup.setOutsideTouchable(true);
        typeMenuPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        typeMenuPopup.update();
        typeMenuPopup.setTouchable(true);
        typeMenuPopup.setClippingEnabled(true);
        typeMenuPopup.setOnDismissListener(new TitleDismissListener(this));
        typeMenuPopup.setFocusable(true);
        typeMenuPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Reloads the current filter's first page whenever an "action_refresh_sns" broadcast arrives.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SnsFragment.this.refreshList();
        }
    }

    private RefreshReceiver refreshReceiver;

    @Override
    public void initData() {
        super.initData();
        IntentFilter intentFilter = new IntentFilter("action_refresh_sns");
        refreshReceiver = new RefreshReceiver();
        // Registered against the host activity, so onDestroy has to unregister it against that
        // same activity.
        getActivity().registerReceiver(refreshReceiver, intentFilter);

        long begin = System.currentTimeMillis();
        snsAdapter = new ReviewAdapter(getActivity());
        snsAdapter.bindViews(rootView);
        // Gives the adapter the bottom bar of whichever main tab activity matches the user's
        // ShopType (0, 1 or 2); any other value leaves bottomView unset.
        switch (UserSession.getUserInfo(getActivity()).ShopType) {
            case 0:
                snsAdapter.bottomView = getHRMainTabActivity().getBottomView();
                break;
            case 1:
                snsAdapter.bottomView = getMainTabActivity().getBottomView();
                break;
            case 2:
                snsAdapter.bottomView = getTalentMainTabActivity().getBottomBar();
                break;
        }
        snsAdapter.setReplyHelper(getDataLoader());
        // Signed-in users see the cached first page at once, and the network result then replaces
        // it.
        if (UserSession.hasUserInfo(getActivity())) {
            snsAdapter.setItems(SnsCacheStore.loadSnsList());
        }
        listView.setAdapter(snsAdapter);
        // If the network check fails, only the cached list is shown and no request is sent.
        if (NetworkUtil.checkNetworkOrToast(getActivity())) {
            listView.startShowToRefresh();
            // Starts with type -1, the same as the initial value of the type field.
            getDataLoader().loadSnsList(1, -1);
        }
        Logger.warn("wx", "请求时间==============" + (System.currentTimeMillis() - begin));

    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        topLayout = (LinearLayout) view.findViewById(R.id.llTop);
        // Hides the llTop block and shows the shared title bar without its left and right buttons.
        topLayout.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.getIBtnTitleLeft().setVisibility(View.GONE);
        titleBar.getIBtnTitleRight().setVisibility(View.GONE);
        titleBar.setTitleName(R.string.main_tab_sns2);

        // ----------------top actionbar view start;
        titleLeftText = (TextView) view.findViewById(R.id.tvTitleLeft);
        titleSearchText = (TextView) view.findViewById(R.id.etTitleSearch);
        titleRightLayout = (LinearLayout) view.findViewById(R.id.llTitleRight);
        titleSearchText.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);
        titleLeftText.setOnClickListener(this);
        titleLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.sns_title_type1, 0);
        titleLeftText.setCompoundDrawablePadding(1);
        // ----------------end

        listView = (PullToRefreshListView) view.findViewById(R.id.lvAction);
        msgSendLayout = (LinearLayout) view.findViewById(R.id.layoutMsgSend);

        // Pull-down and load-more events from the list arrive at onRefresh and onMore.
        listView.setOnRefreshListener(this);

        floatActionButton = (ImageButton) view.findViewById(R.id.fa_action_view);
        softInputView = (SoftInputListenerView) view.findViewById(R.id.silView);
        initSharePopup();
        initTypePopup();

    }


    /**
     * 显示广告
     *
     * @param ads 广告
     */
    public void showAds(List<AdsList_Result> ads) {
        this.adsList = ads;
        if (!CollectionUtil.isListEmpty(ads)) {
            Logger.info("wx", "刷新广告=============");
            adsPager.setVisibility(View.VISIBLE);
            adsAdapter.setAds(ads);
            adsPager.setAdapter(adsAdapter);
            adsIndex = adsAdapter.getStartPosition();
            adsPager.setCurrentItem(adsIndex, false);
            adsContainer.setBackgroundResource(R.color.transparence);
            // Clearing any pending switch first stops two rotation timers from running at once
            // when ads are shown again.
            adsHandler.removeMessages(3);
            adsHandler.sendEmptyMessageDelayed(3, 6000L);
        } else {
            adsPager.setVisibility(View.GONE);
            adsContainer.setBackgroundResource(R.drawable.sns_ads_default);
        }
    }

    /**
     * Creates the SnsRequest on first use with this fragment as the receiver of its results. Every
     * load shares this one instance.
     */
    public SnsRequest getDataLoader() {
        if (snsDataLoader == null)
            snsDataLoader = new SnsRequest(this);
        return snsDataLoader;
    }


    private SnsRequest snsDataLoader;

    /**
     * Reloads page 1 of the type the filter label shows.
     */
    public void refreshList() {
        listView.startShowToRefresh();
        getDataLoader().loadSnsList(1, type);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Filter entries tv1 to tv4 update the label, store the chosen type and reload page 1. Share
     * and QR entries open their screen and close the popup only when checkLogin passes; otherwise
     * the popup stays open.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.etTitleSearch:
            case R.id.llFindFriends: {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
            break;
            case R.id.llAskPreson: {
                startActivity(new Intent(getActivity(), AskPersonActivity.class));
            }
            break;
            case R.id.llAskPosition: {
                startActivity(new Intent(getActivity(), AskPositionActivity.class));
            }
            break;
            case R.id.llAskRecommend: {
                startActivity(new Intent(getActivity(), AskRecommendActivity.class));
            }
            break;
            case R.id.btnSearch:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.btnReward:
                startActivity(new Intent(getActivity(), RewardAreaActivity.class));
                break;
            case R.id.cjShare:
                if (snsAdapter.checkLogin()) {
                    startActivity(new Intent(getActivity(), SnsAddActivity.class));
                    shareMenuPopup.dismiss();
                }
                break;
            case R.id.cjQrcode:
                if (snsAdapter.checkLogin()) {
                    startActivity(new Intent(getActivity(), QrCodeCaptureActivity.class));
                    shareMenuPopup.dismiss();
                }
                break;
            case R.id.tv1:// 全部动态
                titleLeftText.setText(R.string.sns_all_text1);
                listView.startShowToRefresh();
                // The assignment stores the new filter before the call uses it, so later onMore
                // and onRefresh calls ask for the same type.
                getDataLoader().loadSnsList(1, type = -1);
                typeMenuPopup.dismiss();
                break;
            case R.id.tv2:// 招聘动态
                titleLeftText.setText(R.string.collectJob);
                listView.startShowToRefresh();
                getDataLoader().loadSnsList(1, type = 1);
                typeMenuPopup.dismiss();
                break;
            case R.id.tv3:// 求职动态
                titleLeftText.setText(R.string.collectResume);
                listView.startShowToRefresh();
                getDataLoader().loadSnsList(1, type = 2);
                typeMenuPopup.dismiss();
                break;
            case R.id.tv4:
                titleLeftText.setText(R.string.sns_all_text4);
                listView.startShowToRefresh();
                getDataLoader().loadSnsList(1, type = 0);
                typeMenuPopup.dismiss();
                break;
            case R.id.tvTitleLeft:// 动态类型
                if (!typeMenuPopup.isShowing()) {
                    int yoff = getResources().getDimensionPixelOffset(
                            R.dimen.five_dip);
                    typeMenuPopup.showAsDropDown(v, yoff, 0);

                }
                break;
            case R.id.llTitleRight:// 分享
                if (!shareMenuPopup.isShowing()) {
                    int xoff = 0;
                    int yoff = 0;
                    shareMenuPopup.showAsDropDown(v, xoff, yoff);

                }
                break;
            case R.id.fa_action_view:
                // Scrolls to the top, then sends code 0. AdsHandler's default branch handles it by
                // clearing buttonAnimating and sliding the button back to 0.
                listView.getRefreshableView().setSelection(0);
                // Removing earlier code 0 messages keeps quick repeated taps from queuing several
                // slide-backs.
                adsHandler.removeMessages(0);
                adsHandler.sendEmptyMessage(0);
                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.sns_list_fragment, null);
            initViews(rootView);
            initData();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onError(RequestParams params, Object error) {
        super.onError(params, error);
        listView.onRefreshComplete();
    }

    @Override
    public void onMore(PullToRefreshBase refreshView) {
        // Next page of the selected filter's type.
        getDataLoader().loadSnsList(pageIndex + 1, type);
    }

    @Override
    public void onPause() {
        super.onPause();
        adsHandler.removeMessages(3);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getDataLoader().loadSnsList(1, type);
        if (adsPager != null && CollectionUtil.isListEmpty(adsList))
            getDataLoader().loadAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adsAdapter != null && !CollectionUtil.isListEmpty(adsAdapter.getAds())) {
            adsHandler.removeMessages(3);
            adsHandler.sendEmptyMessageDelayed(3, adsSwitchIntervalMs);
        }
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);

        if (result instanceof AdsList) {
            AdsList ads = (AdsList) result;
            SnsCacheStore.saveAds(getActivity(), ads.Result);
            showAds(ads.Result);
        } else if (result instanceof SnsList) {
            listView.onRefreshComplete();
            SnsList sns = (SnsList) result;
            // Set before the item check, so an empty last page still turns off load-more.
            listView.isShowMore = !sns.Result.IsLastPage;
            // An empty later page leaves pageIndex and the current items unchanged; an empty first
            // page (a filter with no posts) empties the list.
            if (!CollectionUtil.isListEmpty(sns.Result.List)) {
                // Read back from the request instead of counted, so pageIndex always names the
                // page these items came from.
                pageIndex = Integer.valueOf(params.params.get("PageIndex")
                        .toString());
                if (pageIndex == 1) {
                    //缓存第一页数据，如果Type=-1
                    if (UserSession.hasUserInfo(getActivity())) {
                        // Only the unfiltered first page (Type "-1") is cached, because that is
                        // what initData shows from the cache before it loads type -1.
                        if (params.getParam("Type") != null && "-1".equals(params.getParam("Type").toString())) {
                            SnsCacheStore.saveSnsList(sns.Result.List);
                        }
                    }
                    snsAdapter.setItems(sns.Result.List);
                } else
                    snsAdapter.addItems(sns.Result.List);
                snsAdapter.notifyDataSetChanged();
            } else if ("1".equals(params.params.get("PageIndex").toString())) {
                snsAdapter.setItems(sns.Result.List);
                snsAdapter.notifyDataSetChanged();
            }
        }

    }


}
