/*
 * Shows a three-page favourites screen. A tab bar with three text labels sits above a MyViewPager
 * holding HRMyFavoritePosFragment, HRMyFavoriteBossFragment and HRMyFavoriteResumeFragment, in
 * that order. Tapping a label moves the pager through onItemClick. Each page change reaches
 * selectTab, which highlights the label and calls that fragment's autoRefresh so an empty list
 * loads page 1. initView must run before initData, which builds the tab adapter and the pager
 * adapter; the network callbacks do no work beyond the base onError.
 */
package com.master.vhunter.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.view.MyViewPager;
import com.base.library.view.flinggallery.FlingGallery;
import com.base.library.view.flinggallery.FlingGalleryLinearLayout;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;

import java.util.ArrayList;

public class HRMyFavoritesActivity extends BaseActivity2

        implements ViewPager.OnPageChangeListener, FlingGallery.OnItemClickListener {

    private FlingGalleryViewPage tabGallery;

    private TabStatePagerAdapter pagerAdapter;
    private MyViewPager viewPager;
    private FlingGalleryLinearLayout tabBar;

    public int currentPage = 0;


    /**
     * Expects 0, 1 or 2; any other value only moves the tab bar highlight.
     */
    private void selectTab(int position) {
        tabBar.setCurrentItem(position);
        switch (position) {
            case 0:
                // These casts rely on the TabInfo order in initData; reordering that list without
                // changing these cases throws ClassCastException.
                HRMyFavoritePosFragment pos = (HRMyFavoritePosFragment) pagerAdapter.instantiateItem(viewPager, 0);
                pos.autoRefresh();
                break;
            case 1:
                HRMyFavoriteBossFragment boss = (HRMyFavoriteBossFragment) pagerAdapter.instantiateItem(viewPager, 1);
                boss.autoRefresh();
                break;
            case 2:
                // The resume fragment's initData does not load, so this call starts its first load
                // when the page is selected.
                HRMyFavoriteResumeFragment resume = (HRMyFavoriteResumeFragment) pagerAdapter.instantiateItem(viewPager, 2);
                resume.autoRefresh();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        tabBar = (FlingGalleryLinearLayout) findViewById(R.id.fgTab);
        tabBar.setBackgroundColor(getResources().getColor(R.color.transparence));
        viewPager = (MyViewPager) findViewById(R.id.vpInfo);
    }

    @Override
    public void initData() {
        super.initData();


        ArrayList<MenuBean> menuBeans = new ArrayList<MenuBean>();
        // Label order must follow the TabInfo order below, because the tab bar and the pager share
        // the same indices.
        menuBeans.add(new MenuBean("职位", 0));
        menuBeans.add(new MenuBean("企业", 0));
        menuBeans.add(new MenuBean("简历", 0));

        tabBar.setOnItemClickListener(this);
        MenuListAdapter adapter = new MenuListAdapter(this, menuBeans);
        // The tab bar gets the same two colours as its adapter, and the bottom line uses the
        // second one.
        adapter.btn_panel_color1 = Color.parseColor("#fcc4b5");
        adapter.btn_panel_color2 = getResources().getColor(R.color.white);
        adapter.line_bottom_color = adapter.btn_panel_color2;

        tabBar.btn_panel_color1 = adapter.btn_panel_color1;
        tabBar.btn_panel_color2 = adapter.btn_panel_color2;
        tabBar.setAdapter(adapter);

        ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
        tabs.add(new TabInfo(HRMyFavoritePosFragment.class));
        tabs.add(new TabInfo(HRMyFavoriteBossFragment.class));
        tabs.add(new TabInfo(HRMyFavoriteResumeFragment.class));

        // Pages are not kept in fields; selectTab looks them up again through instantiateItem.
        pagerAdapter = new TabStatePagerAdapter(this, tabs);


        viewPager.setAdapter(pagerAdapter);
        // Page changes from swipes or tab taps end in onPageSelected and selectTab. Page 0 is not
        // selected through this listener at start, but HRMyFavoritePosFragment calls autoRefresh
        // from its own initData.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tvMyTabLeft:
                tabGallery.mVpager.setCurrentItem(0);
                break;
            case R.id.tvMyTabRight:
                tabGallery.mVpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold fgTab and vpInfo for the lookups in initView.
        setContentView(R.layout.hr_manager_activity);
        initView();
        initData();
    }

    @Override
    public void onError(RequestParams params, Object object) {
        super.onError(params, object);
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        // Returns null, so this activity adds no value of its own before a request.
        return null;
    }

    @Override
    public void onProgressUpdate(int i) {

    }

    @Override
    public void onSuccess(RequestParams params, Object object) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Only moves the pager; when the page changes, onPageSelected runs selectTab for the new
        // page.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
