/*
 * Shop home page: a header with the user's avatar and shop name from UserSession, a two-page
 * ViewPager of job lists, and buttons to edit jobs, open the shop profile, and preview, copy or
 * share the shop link. onCreateView runs initViews and then loadData. loadData builds the tabs,
 * registers a broadcast receiver on the host activity and fills the header, and onDestroy
 * unregisters that receiver. Header refreshes arrive through that receiver, and results from
 * started activities go to the UMeng SSO handler for social sign-in.
 */
package com.master.vhunter.ui.myshop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.library.net.RequestTask;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.job.EditJobInfoActivity;
import com.master.vhunter.ui.job.WebViewActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.ui.share.bean.ShareInfoBean;
import com.master.vhunter.util.ClipboardUtil;
import com.master.vhunter.util.ImageOptions;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class MyShopFragment extends BaseFragment implements View.OnClickListener, RequestTask.RequestCallback {

    Button jobButton, resumeButton, referralButton;
    ViewPager viewPager;
    TabStatePagerAdapter tabAdapter;

    private List<TabInfo> tabs;

    /** 闪屏 */
    private ImageView splashImage;
    /** 个人资料布局 */
    private LinearLayout accountLayout;
    /** 店铺名称 */
    private TextView shopNameText;
    /**
     * Counts taps on the splash image: the first tap only counts, and any later tap hides the
     * image.
     */
    private int splashClickCount = 0;
    /** 用户信息 */
    private UserInfo_Result userInfo;
    /**
     * Kept so sharing uses the same avatar the header shows.
     */
    private String avatarUrl = null;
    private ImageView headImage;
    private ShopInfoReceiver shopReceiver;

    int blackColor, normalColor;

    /** 初始化控件 */
    @Override
    public void initViews(View rootview) {
        super.initViews(rootview);
        /** 初始化控件 */
        titleBar.getBtnTitleRight().setOnClickListener(this);
        accountLayout = (LinearLayout) rootview.findViewById(R.id.login_account_rl);
        accountLayout.setOnClickListener(this);
        headImage = (ImageView) rootview.findViewById(R.id.cIvHead);
        shopNameText = (TextView) rootview.findViewById(R.id.tvMyShopName);
        jobButton = (Button) rootview.findViewById(R.id.btnJob);
        jobButton.setOnClickListener(this);
        resumeButton = (Button) rootview.findViewById(R.id.btnResume);
        resumeButton.setOnClickListener(this);
        referralButton = (Button) rootview.findViewById(R.id.btnReferral);
        referralButton.setOnClickListener(this);

        rootview.findViewById(R.id.layoutBtnPreview).setOnClickListener(this);
        rootview.findViewById(R.id.layoutBtnCopy).setOnClickListener(this);
        rootview.findViewById(R.id.layoutBtnShare).setOnClickListener(this);
        normalColor = getResources().getColor(R.color.comButtonNormal);
        blackColor = getResources().getColor(R.color.black);
        viewPager = (ViewPager) rootview.findViewById(R.id.vpInfo);
    }

    @Override
    public void loadData() {
        super.loadData();
        registerShopReceiver();
        // Tab order matters: index 0 is the time-sorted list and 1 the hot list, which btnJob and
        // btnResume select by number.
        tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(MyShopJobTimeFragment.class));
        tabs.add(new TabInfo(MyShopJobHotFragment.class));

        tabAdapter = new TabStatePagerAdapter(getActivity(), tabs);
        viewPager.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        userInfo = UserSession.getUserInfo(getActivity());
        if (userInfo != null) {
            avatarUrl = userInfo.Avatar;
            shopNameText.setText(userInfo.ShopName);
        }
        // Runs even with no logged-in user, in which case avatarUrl is still null.
        ImageLoader.getInstance().displayImage(avatarUrl, headImage, ImageOptions.getMsgLogoRoundOptions());
    }

    private void registerShopReceiver() {
        shopReceiver = new ShopInfoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MainCaseReceivedvHunter");
        // The receiver is registered on the host activity, so onDestroy must unregister it from
        // the same activity.
        this.getActivity().registerReceiver(shopReceiver, intentFilter);
    }

    class ShopInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only receiver_action 1 has an effect; a missing extra reads as 0 and is ignored.
            switch (intent.getIntExtra("receiver_action", 0)) {
                case 1:
                    refreshShopInfo();
                    break;
            }
        }

    }

    public void refreshShopInfo() {
        userInfo = UserSession.getUserInfo(getActivity());
        if (userInfo != null) {
            // An empty avatar keeps the image already shown. This path uses getMsgLogoOptions,
            // while loadData uses the round variant.
            if (!TextUtils.isEmpty(userInfo.Avatar)) {
                avatarUrl = userInfo.Avatar;
                ImageLoader.getInstance().displayImage(userInfo.Avatar, headImage, ImageOptions.getMsgLogoOptions());
            }
            shopNameText.setText(userInfo.ShopName);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMeng handler is looked up by request code; a null handler means the result did not
        // come from a social sign-in, such as the codes 1 and 2 used here.
        if (data != null) {
            UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
            UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            Logger.info("sns", "data=======" + data.getExtras());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.myshop_fragment, null);
        // initViews must come first because loadData writes into viewPager, shopNameText and
        // headImage.
        initViews(rootView);
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if loadData never ran, and unregistering a receiver that was never registered
        // would throw.
        if (shopReceiver != null) {
            this.getActivity().unregisterReceiver(shopReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTitleRight:
                Intent intent = new Intent(this.getActivity(), EditJobInfoActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btnJob:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ivSplash:
                if (splashClickCount == 0) {
                    splashClickCount++;
                } else {
                    splashImage.setVisibility(View.GONE);
                }
                break;
            case R.id.login_account_rl:
                Intent openShopIntent = new Intent(getActivity(), OpenShopActivity.class);
                openShopIntent.putExtra("isRegister", false);
                // userInfo is passed as it is, and can be null when no user is stored.
                openShopIntent.putExtra("to_Activity", userInfo);
                startActivityForResult(openShopIntent, 2);
                break;
            case R.id.layoutBtnPreview: // 预览
                // The link from buildUserLink is the same one that Copy puts on the clipboard and
                // Share sends.
                String accountUrl = ClipboardUtil.buildUserLink(getActivity());

                Intent jobWebIntent = new Intent(getActivity(), WebViewActivity.class);
                jobWebIntent.putExtra("loadUrl", accountUrl);
                getActivity().startActivity(jobWebIntent);
                break;
            case R.id.layoutBtnCopy: // 复制
                ClipboardUtil.copyUserLink(getActivity());
                ToastView.showToastShort(R.string.LinkCopySuccess);
                break;
            case R.id.layoutBtnShare: // 分享
                // Requires a logged-in user; without one nothing is shared.
                UserInfo_Result shareUser = UserSession.getUserInfo(getActivity());
                if (shareUser == null) {
                    break;
                }
                ShareInfoBean shareInfo = new ShareInfoBean();
                // Share type 0 with the shop name as title, the shop link as URL and the header
                // avatar as image; no job item is attached.
                shareInfo.shareType = 0;
                shareInfo.positionName = shareUser.ShopName;
                shareInfo.Url = ClipboardUtil.buildUserLink(getActivity());
                shareInfo.imageUrl = avatarUrl;
                ShareHelper.showJobShareDialog(getActivity(), shareInfo, (SearchJobList_Item) null);
                break;
            case R.id.btnResume:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btnReferral:
                // Referral is not wired to a screen and only shows a toast.
                ToastView.showToastLong(R.string.toastExpect);
                break;
        }
    }

}
