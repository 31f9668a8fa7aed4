/*
 * Hosts two fragment pages, HRBossApplyFragment and HRInvResumeFragment, in a FlingGalleryViewPage
 * under two text tabs. initView finds the views and sets the tab labels, and then initData builds
 * the pager adapter and attaches the listeners, so onCreate must call them in that order. Tab
 * clicks move the pager to a page. When the gallery reports a page through onItemClick, the
 * selected state moves between the two tabs.
 */
package com.master.vhunter.ui.me;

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
import com.master.vhunter.ui.boss.HRBossApplyFragment;
import com.master.vhunter.ui.resume.HRInvResumeFragment;

import java.util.ArrayList;
import java.util.List;

public class HRMeRecordActivity extends BaseActivity2 implements FlingGalleryViewPage.OnViewPageItemClickListener {

    private TextView leftTab, rightTab;
    private FlingGalleryViewPage flingGallery;
    private List<TabInfo> tabs;
    private TabPagerAdapter tabAdapter;

    /**
     * Created in initView with this activity as its owner; it is protected, so subclasses can
     * reach it.
     */
    protected AccountHelper accountRequest;
    private LinearLayout topLayout;

    @Override
    public void initView() {
        super.initView();
        topLayout = (LinearLayout) this.findViewById(R.id.llTop);
        ScreenUtil.getScreenWidth(this);
        accountRequest = new AccountHelper(this);

        leftTab = (TextView) findViewById(R.id.tvMyTabLeft);
        rightTab = (TextView) findViewById(R.id.tvMyTabRight);
        // Both tabs use the same size; with a float argument, setTextSize takes scaled pixels.
        leftTab.setTextSize(14.0f);
        rightTab.setTextSize(14.0f);
        flingGallery = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
        leftTab.setText(R.string.hr_me_ent_apply);
        rightTab.setText(R.string.hr_me_resume_inv);

    }

    @Override
    public void initData() {
        super.initData();
        tabs = new ArrayList<TabInfo>();
        // The order of this list fixes the page indices: 0 is the left tab and 1 is the right tab,
        // as onClick and onItemClick expect.
        tabs.add(new TabInfo(HRBossApplyFragment.class));
        tabs.add(new TabInfo(HRInvResumeFragment.class));
        tabAdapter = new TabPagerAdapter(this, tabs);
        flingGallery.setPageAdapter(tabAdapter);
        flingGallery.setOnViewPageItemClickListener((FlingGalleryViewPage.OnViewPageItemClickListener) this);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        // The left tab starts selected to match page 0.
        leftTab.setSelected(true);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvMyTabLeft:
                // Only the pager moves here; onItemClick is where tab highlighting is set.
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
        // Reuses the forget_password_activity layout, which must hold llTop, tvMyTabLeft,
        // tvMyTabRight and fgvJobInfo or the lookups in initView fail.
        setContentView(R.layout.forget_password_activity);
        initView();
        initData();
    }

    @Override
    public void onItemClick(int position) {
        // Positions other than 0 and 1 leave both tabs as they were.
        switch (position) {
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
