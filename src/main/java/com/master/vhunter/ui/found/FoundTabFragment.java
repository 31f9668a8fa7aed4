/*
 * Hosts two swipeable list pages under a two-tab header and keeps the tab highlight in step with
 * the pager. onCreateView runs initView first to find the views and then initData, which needs
 * those views, to build the pager. Tab taps move the pager, and page changes return through
 * onItemClick to flip the highlight. The title bar's right button opens the keyword screen,
 * passing the current page.
 */
package com.master.vhunter.ui.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页：左右两个标签页切换
 */
public class FoundTabFragment extends BaseFragment2 implements FlingGalleryViewPage.OnViewPageItemClickListener {

	/**
	 * The root view is cached across onCreateView calls, so the layout, pages and adapter are
	 * built only once.
	 */
	private View view;
	private TextView tvMyTabLeft, tvMyTabRight;
	public FlingGalleryViewPage fgvJobInfo;
	private LinearLayout llTop;
	private List<TabInfo> mTabList;

	private TabPagerAdapter myTabPagerAdapter;

	private LinearLayout.LayoutParams layoutParams;

	@Override
	public void initData() {
		super.initData();
		mTabList = new ArrayList<TabInfo>();
		// The list order fixes the page indices used below: 0 is the HR list and 1 is the resume
		// list.
		mTabList.add(new TabInfo(FoundHrFragment.class));
		mTabList.add(new TabInfo(FoundResumeFragment.class));
		myTabPagerAdapter = new TabPagerAdapter(getActivity(), mTabList);
		fgvJobInfo.setPageAdapter(myTabPagerAdapter);
		fgvJobInfo.setOnViewPageItemClickListener(this);
		tvMyTabLeft.setOnClickListener(this);
		tvMyTabRight.setOnClickListener(this);
		tvMyTabLeft.setSelected(true);
	}


	@Override
	public void initView(View v) {
		super.initView(v);
		llTop = (LinearLayout) v.findViewById(R.id.llTop);
		int width = ScreenUtil.getScreenWidth((Context) getActivity());
		// The header gets half the screen width, e.g. 540 px on a 1080 px screen.
		layoutParams = new LinearLayout.LayoutParams(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
		llTop.setLayoutParams(layoutParams);
		tvMyTabLeft = (TextView) v.findViewById(R.id.tvMyTabLeft);
		tvMyTabRight = (TextView) v.findViewById(R.id.tvMyTabRight);
		fgvJobInfo = (FlingGalleryViewPage) v.findViewById(R.id.fgvJobInfo);
		titleBar.getIBtnTitleRight().setOnClickListener(this);
		titleBar.getIBtnTitleLeft().setVisibility(View.GONE);
		Logger.info("devtag", "initView found");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tvMyTabLeft:
				fgvJobInfo.mVpager.setCurrentItem(0);
				break;
			case R.id.tvMyTabRight:
				fgvJobInfo.mVpager.setCurrentItem(1);
				break;
			case R.id.iBtnTitleRight:
				Intent intent = new Intent(getActivity(), FoundKeywordActivity.class);
				intent.putExtra("position", fgvJobInfo.mVpager.getCurrentItem());
				startActivity(intent);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.found_fragment, null);
			initView(view);
			initData();
		}
		// A View can have only one parent, so the cached view is detached from its old container
		// before it is returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onItemClick(int position) {
		switch (position) {
			case 0:
				tvMyTabRight.setSelected(false);
				tvMyTabLeft.setSelected(true);
				break;
			case 1:
				tvMyTabLeft.setSelected(false);
				tvMyTabRight.setSelected(true);
				break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// An intent extra "select" of 1 opens the second page. It is then reset to 0 so that later
		// resumes keep the user's own page.
		if (getActivity().getIntent().getIntExtra("select", 0)==1) {
			fgvJobInfo.mVpager.setCurrentItem(1);
			getActivity().getIntent().putExtra("select", 0);
		}
	}
}
