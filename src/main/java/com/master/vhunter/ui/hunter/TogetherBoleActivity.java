/*
 * Two-tab screen whose FlingGalleryViewPage pairs a two-entry menu with a pager of
 * TogetherBoleFragment at position 0 and TogetherBoleNoFragment at position 1. initView finds the
 * pager, and initData fills it, so the two must run in that order. Picking a tab stores its index
 * and asks that tab's fragment to refresh.
 */
package com.master.vhunter.ui.hunter;

import android.os.Bundle;

import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TogetherBoleActivity extends BaseActivity2 implements FlingGalleryViewPage.OnViewPageItemClickListener {

    private FlingGalleryViewPage pager;
    private List<TabInfo> tabs;
    private TabPagerAdapter pagerAdapter;

    /**
     * Written on each tab pick; 0 is the first tab.
     */
    public int selectedIndex = 0;// 选中标签页的索引

    @Override
    public void initView() {
        super.initView();
        titleBar.getBtnTitleRight().setOnClickListener(this);
        pager = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
    }

    @Override
    public void initData() {
        super.initData();

        ArrayList<MenuBean> menuList = new ArrayList<MenuBean>();

        // The menu entries and the tabs are added in the same order, so index 0 and index 1 mean
        // the same tab in both lists.
        menuList.add(new MenuBean(getString(R.string.my_together_bole), 0));
        menuList.add(new MenuBean(getString(R.string.my_together_bole_no), 1));
        
    	tabs = new ArrayList<TabInfo>();
    	tabs.add(new TabInfo(TogetherBoleFragment.class));
    	tabs.add(new TabInfo(TogetherBoleNoFragment.class));
        pager.setTypeAdapter(new MenuListAdapter(this, menuList));
        pagerAdapter=new TabPagerAdapter(this, tabs);
        pager.setPageAdapter(pagerAdapter);
        pager.setOnViewPageItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together_bole);
        initView();
        initData();
    }

    @Override
    public void onItemClick(int selectedIndex) {
    	this.selectedIndex = selectedIndex;
    	// The casts tie position 0 to TogetherBoleFragment and 1 to TogetherBoleNoFragment, as in
    	// the tabs list, so reordering the tabs means changing these lines. Other indexes do
    	// nothing. Each fragment's refreshData reloads only when its list is empty.
    	if(selectedIndex==0){
    		((TogetherBoleFragment)pagerAdapter.instantiateItem(pager.mVpager,0)).refreshData();
    	}else if(selectedIndex==1){
    		((TogetherBoleNoFragment)pagerAdapter.instantiateItem(pager.mVpager,1)).refreshData();
    	}
    }

}
