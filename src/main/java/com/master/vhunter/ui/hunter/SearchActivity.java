/*
 * Hosts three search pages, for hunters, candidates and orders, in a view pager at indexes 0, 1
 * and 2, with one button per page that switches to it and highlights itself. onCreate binds the
 * views, then attaches the button listeners, then builds the pager adapter, and last jumps to a
 * CurrentItem extra if one was passed. The title's right button resets the forms on all three
 * pages.
 */
package com.master.vhunter.ui.hunter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.library.view.MyViewPager;
import com.master.jian.R;
import com.master.vhunter.adapter.TabStatePagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.ui.myorder.FindOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity2 {
    public MyViewPager viewPager;
    Button hunterButton, jobButton, peopleButton;
    /**
     * hunterColor marks the selected tab button and blackColor the others.
     */
    int hunterColor, blackColor;
    private TabStatePagerAdapter tabAdapter;
    private List<TabInfo> tabInfos, tabList = new ArrayList<TabInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        initView();
        // Listeners need the buttons found by initView, so this call must come after it.
        setButtonListeners();
        initData();
        // Runs after initData so the index points to a page the adapter already holds.
        applyCurrentItem();
    }

    private void setButtonListeners() {
        hunterButton.setOnClickListener(this);
        jobButton.setOnClickListener(this);
        peopleButton.setOnClickListener(this);
    }

    private void applyCurrentItem() {
        // Without the extra, the pager stays on page 0 as set in initData.
        if (getIntent().hasExtra("CurrentItem") && viewPager != null) {
            viewPager.setCurrentItem(getIntent().getIntExtra("CurrentItem", 0));
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.getBtnTitleRight().setOnClickListener(this);
        hunterButton = (Button) findViewById(R.id.btnSearchHunter);
        jobButton = (Button) findViewById(R.id.btnSearchJob);
        viewPager = (MyViewPager) findViewById(R.id.vpInfo);
        hunterColor = getResources().getColor(R.color.comButtonNormal);
        blackColor = getResources().getColor(R.color.black);
        peopleButton = (Button) findViewById(R.id.btnSearchPeople);
        // Starts with the hunter button highlighted to match page 0.
        hunterButton.setTextColor(hunterColor);
        jobButton.setTextColor(blackColor);

    }

    @Override
    public void initData() {
        super.initData();

        tabInfos = new ArrayList<TabInfo>();
        // This order fixes the indexes that onClick and the CurrentItem extra rely on: 0 hunter, 1
        // people, 2 order.
        tabInfos.add(new TabInfo(HunterFindFragment.class));
        tabInfos.add(new TabInfo(FindPeopleFragment.class));
        tabInfos.add(new TabInfo(FindOrderFragment.class));
        tabAdapter = new TabStatePagerAdapter(this, tabInfos);
        viewPager.setAdapter(tabAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));//页面转到监听器
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnTitleRight:
                // instantiateItem asks the adapter for the fragment at each index. Each cast
                // assumes the tab order from initData, and every page is reset, not only the
                // visible one.
                HunterFindFragment hunterFragment = (HunterFindFragment) tabAdapter.instantiateItem(viewPager, 0);
                hunterFragment.resetFilters();
                FindPeopleFragment peopleFragment = (FindPeopleFragment) tabAdapter.instantiateItem(viewPager, 1);
                peopleFragment.clearForm();
                FindOrderFragment jobFragment = (FindOrderFragment) tabAdapter.instantiateItem(viewPager, 2);
                jobFragment.reset();
                break;
            case R.id.btnSearchHunter:
                // Each tab button moves the pager and recolors all three buttons, so only the
                // chosen one uses hunterColor.
                viewPager.setCurrentItem(0);
                hunterButton.setTextColor(hunterColor);
                jobButton.setTextColor(blackColor);
                peopleButton.setTextColor(blackColor);
                break;
            case R.id.btnSearchPeople:
                viewPager.setCurrentItem(1);
                peopleButton.setTextColor(hunterColor);
                hunterButton.setTextColor(blackColor);
                jobButton.setTextColor(blackColor);
                break;
            case R.id.btnSearchJob:
                viewPager.setCurrentItem(2);
                hunterButton.setTextColor(blackColor);
                jobButton.setTextColor(hunterColor);
                peopleButton.setTextColor(blackColor);
                break;
            default:
                break;
        }
    }
}
