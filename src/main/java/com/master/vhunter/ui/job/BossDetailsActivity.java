/*
 * Shows a company's profile for the user whose number arrives as the ShopNo extra, using two
 * chained requests. loadData sets up the single position tab and asks for that user's info.
 * onSuccess hands the UserInfo reply to applyUserInfo, which keeps the avatar, enterprise id, role
 * and nickname and then requests the employer info for that enterprise id. The EmployerInfo reply
 * fills the company views through showEmployerInfo, which draws the photo with the avatar saved in
 * the first step. Tapping the more row asks the position tab's fragment to refresh its list.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.view.MyViewPager;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.account.bean.UserInfo;
import com.master.vhunter.ui.account.bean.UserInfo_Result;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.hunter.HunterPositionFragment;
import com.master.vhunter.ui.poster.bean.EmployerInfo;
import com.master.vhunter.ui.poster.bean.EmployerInfoResult;
import com.master.vhunter.ui.poster.presenter.PosterRequest;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossDetailsActivity extends BaseDetailsActivity {

    private LinearLayout descLayout, infoLayout;
    private TextView tradeView, propertyView, addressView, descView, bossNameView;

    /**
     * Holds one tab, the position fragment, which openPositionTab reaches at index 0.
     */
    private List<TabInfo> tabs;
    private TabStatePagerAdapter tabAdapter;

    private AccountHelper accountPresenter;
    private Intent intent;
    /**
     * avatar must be set before showEmployerInfo runs. The request chain ensures this, because the
     * employer request is sent only from applyUserInfo after avatar is stored.
     */
    private String entId, shopNo, avatar, nickName;
    private UserInfo_Result userResult;
    private int roleType;
    private PosterRequest employerPresenter;

    private CommPhotoView photoView;

    @Override
    public void bindViews() {
        super.bindViews();
        descLayout = (LinearLayout) findViewById(R.id.llDes);
        bossNameView = (TextView) findViewById(R.id.tvBossName);
        tradeView = (TextView) findViewById(R.id.tvTrade);
        propertyView = (TextView) findViewById(R.id.tvProperty);
        addressView = (TextView) findViewById(R.id.tvAddress);
        descView = (TextView) findViewById(R.id.tvDes);
        photoView = (CommPhotoView) findViewById(R.id.cpvPhoto);
        // tabPager, leftTabLayout, tabTitleView and rightTabLayout are inherited fields. They must be
        // bound here, before loadData sets the adapter.
        tabPager = (MyViewPager) findViewById(R.id.vpInfo);
        infoLayout = (LinearLayout) findViewById(R.id.llInfo);
        leftTabLayout = (LinearLayout) findViewById(R.id.llMore);
        tabTitleView = (TextView) findViewById(R.id.tvPositionText);
        // The more row is the only click target this class handles itself; everything else goes to
        // the base class.
        leftTabLayout.setOnClickListener(this);
        rightTabLayout = (LinearLayout) findViewById(R.id.llTa);

        tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(HunterPositionFragment.class));
    }

    @Override
    public void loadData() {
        // After the base setup, the adapter is attached to the pager that bindViews found.
        super.loadData();
        tabAdapter = new TabStatePagerAdapter(this, tabs);
        tabPager.setAdapter(tabAdapter);

        employerPresenter = new PosterRequest(this);
        accountPresenter = new AccountHelper(this);
        userResult = UserSession.getUserInfo(this);
        intent = getIntent();
        shopNo = intent.getStringExtra("ShopNo");
        // Starts the chain; the reply is handled in onSuccess.
        accountPresenter.requestUserInfoByNo(shopNo);
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        super.onSuccess(params, result);
        // Replies are told apart by type. A reply with a failure code is ignored and leaves the
        // views as they were.
        if (result instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) result;
            if (userInfo.isCodeSuccess()) {
                UserInfo_Result userInfo_Result = userInfo.Result;
                applyUserInfo(userInfo_Result);
            }
        } else if (result instanceof EmployerInfo) {
            EmployerInfo employerInfo = (EmployerInfo) result;
            if (employerInfo.isCodeSuccess()) {
                EmployerInfoResult employerInfoResult = employerInfo.Result;
                showEmployerInfo(employerInfoResult);
            }
        }
    }

    public void showEmployerInfo(EmployerInfoResult employerInfoResult) {
        // With a null result nothing on screen changes.
        if (employerInfoResult != null) {
            infoLayout.setVisibility(View.VISIBLE);
            addressView.setText(employerInfoResult.Address);
            tradeView.setText(employerInfoResult.BusinessText);
            propertyView.setText(employerInfoResult.ComPropertyText);
            descLayout.setVisibility(View.VISIBLE);
            // Remark is HTML, and fromHtml(...).toString() keeps only its plain text. An empty
            // remark leaves the description text unchanged, although its section is still made
            // visible.
            if (!TextUtils.isEmpty(employerInfoResult.Remark)) {
                descView.setText(Html.fromHtml(employerInfoResult.Remark).toString());
            }
            bossNameView.setText(employerInfoResult.ComName);
            photoView.setPhoto(avatar, employerInfoResult.ComName);
        }
    }

    private void openPositionTab() {
        // Asks the adapter for the item at index 0 and casts it, so the first tab must stay a
        // HunterPositionFragment.
        HunterPositionFragment fragment = (HunterPositionFragment) tabAdapter.instantiateItem(tabPager, 0);
        fragment.refreshList();
    }

    private void applyUserInfo(UserInfo_Result userInfo_Result) {
        avatar = userInfo_Result.Avatar;
        entId = userInfo_Result.EntId;
        roleType = userInfo_Result.RoleType;
        nickName = userInfo_Result.NickName;

        // Second step of the chain, keyed by the enterprise id stored just above.
        employerPresenter.requestEmployerInfo(entId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_details);
        // bindViews must come before loadData, which uses tabPager and the tab list it sets up.
        bindViews();
        loadData();
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first; only the more row is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llMore:
                openPositionTab();
                break;
        }
    }
}
