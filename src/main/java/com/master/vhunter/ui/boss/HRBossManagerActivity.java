/*
 * Hosts three tabs, keeping a tab strip and a ViewPager in step. Tapping a strip item moves the
 * pager, and each page change calls selectTab, which highlights the strip item and calls refresh()
 * on that page's fragment. onCreate must set the layout before initView finds the views, and
 * initData must come after initView because it builds both adapters on those views. The menu
 * labels and the TabInfo list share one order, and selectTab's casts depend on it.
 */
package com.master.vhunter.ui.boss;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.base.library.view.MyViewPager;
import com.base.library.view.flinggallery.FlingGallery;
import com.base.library.view.flinggallery.FlingGalleryLinearLayout;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;

import java.util.ArrayList;

public class HRBossManagerActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener,FlingGallery.OnItemClickListener {


    MyViewPager viewPager;

    private FlingGalleryLinearLayout tabGallery;

    private TabStatePagerAdapter pagerAdapter;

    /**
     * Indexes 0, 1 and 2 are cast to HRBossJointFragment, HRBossCollectFragment and
     * HRBossApplyFragment. Reordering the TabInfo list without changing these casts would throw
     * ClassCastException, and any other index only moves the strip.
     */
    private void selectTab(int index) {
        tabGallery.setCurrentItem(index);
        switch (index) {
            case 0:
                ((HRBossJointFragment) pagerAdapter.instantiateItem(viewPager, 0)).refresh();
                break;
            case 1:
                ((HRBossCollectFragment) pagerAdapter.instantiateItem(viewPager, 1)).refresh();
                break;

            case 2:
                ((HRBossApplyFragment) pagerAdapter.instantiateItem(viewPager, 2)).refresh();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        tabGallery = (FlingGalleryLinearLayout) findViewById(R.id.fgTab);
        tabGallery.setBackgroundColor(getResources().getColor(R.color.transparence));

        viewPager = (MyViewPager)findViewById(R.id.vpInfo);
    }

    @Override
    public void initData() {
        super.initData();
        ArrayList<MenuBean> menuItems = new ArrayList<MenuBean>();
        menuItems.add(new MenuBean("合作", 0));
        menuItems.add(new MenuBean("收藏", 0));
        menuItems.add(new MenuBean("申请", 0));
        tabGallery.setOnItemClickListener(this);
        MenuListAdapter adapter = new MenuListAdapter(this, menuItems);
        // The strip and the menu adapter are given the same two colors, so both draw with the same
        // pair.
        adapter.btn_panel_color1 = Color.parseColor("#fcc4b5");
        adapter.btn_panel_color2 = getResources().getColor(R.color.white);
        adapter.line_bottom_color = adapter.btn_panel_color2;
        tabGallery.btn_panel_color1 = adapter.btn_panel_color1;
        tabGallery.btn_panel_color2 = adapter.btn_panel_color2;
        tabGallery.setAdapter(adapter);

        ArrayList<TabInfo> data = new ArrayList<TabInfo>();
        data.add(new TabInfo(HRBossJointFragment.class));
        data.add(new TabInfo(HRBossCollectFragment.class));
        data.add(new TabInfo(HRBossApplyFragment.class));
        pagerAdapter = new TabStatePagerAdapter(this, data);
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener drives selectTab; onItemClick only changes the pager page and
        // relies on this listener for everything else.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_manager_activity);
        initView();
        initData();
    }

    @Override
    public void onItemClick(View v, int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        selectTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
