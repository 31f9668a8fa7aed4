/*
 * Hosts the two password-recovery methods as swipeable pages, with the phone fragment at position
 * 0 and the email fragment at position 1. Tapping the left or right label moves the pager to that
 * page. The pager's item callback sets which label is selected. initViews must run before
 * initTabs, because initTabs attaches listeners and the initial selection to the labels bound
 * there.
 */
package com.master.vhunter.ui.account;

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

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: ForgetPasswordActivity.java
 * @Description: 忘记密码（手机、邮箱两种找回方式）
 */
public class ForgetPasswordActivity extends BaseActivity2
        implements FlingGalleryViewPage.OnViewPageItemClickListener {
    private FlingGalleryViewPage tabPager;
    private TabPagerAdapter tabAdapter;
    private List<TabInfo> tabs;
    private LinearLayout.LayoutParams tabLayoutParams;
    private TextView tvTabLeft;
    private TextView tvTabRight;
    private LinearLayout llTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        initViews();
        initTabs();
    }

    @Override
    public void initViews() {
        super.initViews();
        llTop = (LinearLayout) findViewById(R.id.llTop);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // The top bar is half the screen wide, e.g. 540 px on a 1080 px screen.
        tabLayoutParams = new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        llTop.setLayoutParams(tabLayoutParams);

        tvTabLeft = (TextView) findViewById(R.id.tvMyTabLeft);
        tvTabRight = (TextView) findViewById(R.id.tvMyTabRight);
        tabPager = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);

        titleBar.getTitleNameTv().setText(R.string.account_forget_title);
        tvTabLeft.setText(R.string.account_forget_phone);
        tvTabRight.setText(R.string.account_forget_email);
    }

    @Override
    public void initTabs() {
        super.initTabs();
        tabs = new ArrayList<TabInfo>();
        // List order fixes page positions, so onClick and onItemClick both assume index 0 is phone
        // and 1 is email; reordering here means changing both.
        tabs.add(new TabInfo(ForgetPhoneFragment.class));
        tabs.add(new TabInfo(ForgetEmailFragment.class));

        tabAdapter = new TabPagerAdapter(this, tabs);
        tabPager.setPageAdapter(tabAdapter);
        tabPager.setOnViewPageItemClickListener(this);
        tvTabLeft.setOnClickListener(this);
        tvTabRight.setOnClickListener(this);
        // Starts with the phone label selected to match page 0.
        tvTabLeft.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvMyTabLeft:
                // Label highlighting is not changed here; that is left to onItemClick.
                tabPager.mVpager.setCurrentItem(0);
                break;
            case R.id.tvMyTabRight:
                tabPager.mVpager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Keeps exactly one label selected for positions 0 and 1; any other position leaves both
        // labels as they were.
        switch (position) {
            case 0:
                tvTabLeft.setSelected(true);
                tvTabRight.setSelected(false);
                break;
            case 1:
                tvTabLeft.setSelected(false);
                tvTabRight.setSelected(true);
                break;

            default:
                break;
        }
    }
}
