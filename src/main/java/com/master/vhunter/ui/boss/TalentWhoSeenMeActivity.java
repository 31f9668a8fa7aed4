/*
 * Two-tab screen that shows TalentBossSeenMeFragment on the left page and TalentHRSeenMeFragment
 * on the right page of a FlingGalleryViewPage. onCreate sets the layout, then initView finds the
 * views and sizes the top bar, then initData builds the tabs and wires the listeners. initView
 * must run first because initData uses the views it finds. Tapping a tab label moves the pager,
 * and the pager's item callback updates which label looks selected.
 */
package com.master.vhunter.ui.boss;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.ScreenUtil;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.account.presenter.AccountHelper;

import java.util.ArrayList;
import java.util.List;

//谁看过我（企业/猎头）
public class TalentWhoSeenMeActivity extends BaseActivity2 implements FlingGalleryViewPage.OnViewPageItemClickListener {

    private FlingGalleryViewPage flingGallery;
    private List<TabInfo> tabs;
    private TextView leftTab, rightTab;
    private TabPagerAdapter pageAdapter;
    private LinearLayout topLayout;
    private LinearLayout.LayoutParams topLayoutParams;
    protected AccountHelper presenter;

    @Override
    public void initView() {
        super.initView();
        topLayout = (LinearLayout) findViewById(R.id.llTop);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // The top tab bar is set to half the screen width, with its height wrapping its content.
        // For example, on a 1080 px wide screen it is 540 px wide.
        topLayoutParams  = new LinearLayout.LayoutParams(screenWidth/2, LinearLayout.LayoutParams.WRAP_CONTENT);
        topLayout.setLayoutParams(topLayoutParams);
        presenter = new AccountHelper(this);
        leftTab = (TextView) findViewById(R.id.tvMyTabLeft);
        rightTab = (TextView) findViewById(R.id.tvMyTabRight);
        flingGallery = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
        leftTab.setText(R.string.firm);
        rightTab.setText(R.string.hunter_list_title);
    }

    @Override
    public void initData() {
        super.initData();
        tabs = new ArrayList<TabInfo>();
        // The order of this list fixes the page indices: index 0 is TalentBossSeenMeFragment and
        // index 1 is TalentHRSeenMeFragment. These match the 0 and 1 used in onClick and
        // onItemClick.
        tabs.add(new TabInfo(TalentBossSeenMeFragment.class));
        tabs.add(new TabInfo(TalentHRSeenMeFragment.class));
        pageAdapter = new TabPagerAdapter(this, tabs);
        flingGallery.setPageAdapter(pageAdapter);
        flingGallery.setOnViewPageItemClickListener(this);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        // Only the left label is marked selected at the start, matching page 0.
        leftTab.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tab labels move the pager directly through its mVpager field. The selection
            // highlight is set in onItemClick, not here.
            case R.id.tvMyTabLeft:
                flingGallery.mVpager.setCurrentItem(0);
                break;
            case R.id.tvMyTabRight:
                flingGallery.mVpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain llTop, tvMyTabLeft, tvMyTabRight and fgvJobInfo. Otherwise
        // findViewById returns null and initView or initData fails.
        setContentView(R.layout.forget_password_activity);
        initView();
        initData();
    }

    /**
     * Receives the pager position and highlights the matching label. Positions other than 0 and 1
     * change nothing.
     */
    @Override
    public void onItemClick(int pos) {
        switch (pos) {
            case 0:
                leftTab.setSelected(true);
                rightTab.setSelected(false);
                break;
            case 1:
                leftTab.setSelected(false);
                rightTab.setSelected(true);
                break;
        }
    }

}
