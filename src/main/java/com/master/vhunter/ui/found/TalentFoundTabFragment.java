/*
 * Hosts a two-page pager under two header tabs, with the position and HR talent-finding fragments
 * as its pages, and keeps the tab highlight in step with the pager. The view is inflated once and
 * cached in rootView, so initView and initData run only on the first onCreateView. initView must
 * run first, because initData uses the tabs and pager it finds. The title bar's right button opens
 * TalentFoundKeywordActivity with the current page index as the position extra.
 */
package com.master.vhunter.ui.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.ScreenUtil;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：TalentFoundTabFragment 类描述：发现
 * 
 */
public class TalentFoundTabFragment extends BaseFragment2 implements FlingGalleryViewPage.OnViewPageItemClickListener {
	private LinearLayout topLayout;
	private TextView leftTab, rightTab;
	private FlingGalleryViewPage galleryPager;
	private TabPagerAdapter tabAdapter;
	private List<TabInfo> tabs;
	private LinearLayout.LayoutParams topParams;

	/**
	 * Cached root view, reused on later onCreateView calls so the pager and its pages are not
	 * rebuilt.
	 */
	private View rootView;

	public TalentFoundTabFragment() {
		super();

	}

	@Override
	public void initData() {
		super.initData();
		// Page order fixes the indexes: 0 is the position fragment and 1 is the HR fragment,
		// matching the left and right tabs.
		tabs = new ArrayList<TabInfo>();
		tabs.add(new TabInfo(TalentFoundPositionFragment.class));
		tabs.add(new TabInfo(TalentFoundHRFragment.class));
		tabAdapter = new TabPagerAdapter(getActivity(), tabs);
		galleryPager.setPageAdapter(tabAdapter);
		// Tab clicks move the pager through onClick, and the pager's onItemClick callback updates
		// which tab looks selected.
		galleryPager.setOnViewPageItemClickListener(this);
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		leftTab.setSelected(true);
	}

	@Override
	public void initView(View v) {
		super.initView(v);
		topLayout = (LinearLayout) v.findViewById(R.id.llTop);
		// Header width is half the screen width; on a 1080 px wide screen it is 540 px.
		int widthTab = ScreenUtil.getScreenWidth(this.getActivity()) / 2;
		topParams = new LinearLayout.LayoutParams(widthTab, LinearLayout.LayoutParams.WRAP_CONTENT);
		topLayout.setLayoutParams(topParams);
		leftTab = (TextView) v.findViewById(R.id.tvMyTabLeft);
		rightTab = (TextView) v.findViewById(R.id.tvMyTabRight);
		galleryPager = (FlingGalleryViewPage) v.findViewById(R.id.fgvJobInfo);
		leftTab.setText(R.string.search_job);
		rightTab.setText(R.string.ask_find_bole);

		// titleBar is inherited from BaseFragment2. Its left button is hidden on this tab.
		titleBar.getIBtnTitleRight().setOnClickListener(this);
		titleBar.getIBtnTitleLeft().setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iBtnTitleRight:
			Intent intent = new Intent(this.getActivity(), TalentFoundKeywordActivity.class);
			// Passes 0 or 1, depending on which page is showing.
			intent.putExtra("position", galleryPager.mVpager.getCurrentItem());
			startActivity(intent);
			break;
		case R.id.tvMyTabLeft:
			galleryPager.mVpager.setCurrentItem(0);
			break;
		case R.id.tvMyTabRight:
			galleryPager.mVpager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.hr_found_fragment, null);
			initView(rootView);
			initData();
		}
		// A cached view may still be attached to an earlier container. It is detached before being
		// returned, since a view can have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(int position) {
		// Receives the new page index; only 0 and 1 change the tab highlight.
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
