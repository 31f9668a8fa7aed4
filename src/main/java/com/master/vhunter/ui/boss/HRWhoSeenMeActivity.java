/*
 * Two-tab screen whose pages are HRBossSeenMeFragment and HRResumeSeenMeFragment, shown in a
 * FlingGalleryViewPage. onCreate runs initView, which finds the tab labels and pager and sizes the
 * top bar, before initData, which builds the tab list and wires clicks, because initData uses
 * those views. Clicking a tab label moves the pager to that page, and the pager reports page
 * changes through onItemClick, which marks the matching label as selected.
 */
package com.master.vhunter.ui.boss;

import android.content.Context;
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

public class HRWhoSeenMeActivity extends BaseActivity2 implements
		FlingGalleryViewPage.OnViewPageItemClickListener {

	protected AccountHelper accountRequest;
	private TextView leftTab;
	private TextView rightTab;
	private FlingGalleryViewPage pager;
	private LinearLayout topBar;
	private TabPagerAdapter tabAdapter;
	private List<TabInfo> tabs;
	private LinearLayout.LayoutParams topBarParams;

	@Override
	public void initView() {
		super.initView();
		topBar = (LinearLayout) findViewById(R.id.llTop);
		// The top bar is set to half the screen width, e.g. 360 pixels on a 720-pixel-wide screen.
		int width = ScreenUtil.getScreenWidth((Context) this);
		topBarParams = new LinearLayout.LayoutParams(width / 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		topBar.setLayoutParams(topBarParams);

		accountRequest = new AccountHelper(this);
		leftTab = (TextView) findViewById(R.id.tvMyTabLeft);
		rightTab = (TextView) findViewById(R.id.tvMyTabRight);
		pager = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);

		leftTab.setText(R.string.firm);
		rightTab.setText(R.string.talent);

	}

	@Override
	public void initData() {
		super.initData();
		tabs = new ArrayList<TabInfo>();
		// List order sets page positions: 0 is the left tab, 1 the right tab, matching onClick and
		// onItemClick.
		tabs.add(new TabInfo(HRBossSeenMeFragment.class));
		tabs.add(new TabInfo(HRResumeSeenMeFragment.class));
		tabAdapter = new TabPagerAdapter(HRWhoSeenMeActivity.this, tabs);
		pager.setPageAdapter(tabAdapter);
		pager.setOnViewPageItemClickListener(this);
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		// Marks the left tab on start, before any page-change callback arrives.
		leftTab.setSelected(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only moves the pager; the selected-label state is updated by onItemClick.
		switch (v.getId()) {
		case R.id.tvMyTabLeft:
			pager.mVpager.setCurrentItem(0);
			break;
		case R.id.tvMyTabRight:
			pager.mVpager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_activity);
		initView();
		initData();
	}

	@Override
	public void onItemClick(int position) {
		// Other positions are ignored, since there are only two pages.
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
