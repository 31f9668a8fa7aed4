/*
 * Hosts two tabs in a FlingGalleryViewPage: favorite HR entries and collected resumes. Clicking
 * either title TextView switches the pager page. The pager's onItemClick callback then marks the
 * matching title as selected and asks that tab's fragment to autoRefresh, which loads only when
 * its list is empty. onCreate sets the layout first, and initViews must look up the views before
 * initContent fills them, because initContent uses hrTab, resumeTab and pager.
 */
package com.master.vhunter.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

public class BossMyFavoritesActivity extends BaseActivity2 implements FlingGalleryViewPage.OnViewPageItemClickListener {
	private TabPagerAdapter pagerAdapter;
	private FlingGalleryViewPage pager;
	private List<TabInfo> tabs;
	TextView hrTab;// hr
	TextView resumeTab;// 简历

	public int currentIndex = 0;

	private void initHelpers() {

	}
 

	@Override
	public void initViews() {
		super.initViews();
		hrTab = (TextView) findViewById(R.id.tvMyTabLeft);
		// Starts with the HR title marked selected; onItemClick later keeps the two selected flags
		// opposite to each other.
		hrTab.setSelected(true);
		hrTab.setOnClickListener(this);
		resumeTab = (TextView) findViewById(R.id.tvMyTabRight);
		resumeTab.setSelected(false);
		resumeTab.setOnClickListener(this);

		pager = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
	}

	@Override
	public void initContent() {
		super.initContent();
		hrTab.setText(R.string.hunter_list_title);
		resumeTab.setText(R.string.collectResume);
		tabs = new ArrayList<TabInfo>();
		tabs.add(new TabInfo(BossFavoriteHRFragment.class));
		tabs.add(new TabInfo(BossFavoriteResumeFragment.class));
		// Hides the pager's type row, so only the two title TextViews switch pages.
		pager.mLayoutType.setVisibility(View.GONE);
		pager.mFgaType.setVisibility(View.GONE);
		pagerAdapter = new TabPagerAdapter(this, tabs);
		pager.setPageAdapter(pagerAdapter);
		pager.setOnViewPageItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvMyTabLeft:
			// Positions 0 and 1 follow the order in which the fragments were added to tabs in
			// initContent.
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
		setContentView(R.layout.tab_two_fragment_activity);
		initHelpers();
		initViews();
		initContent();
	}

	@Override
	public void onError(RequestParams p, Object res) {
		super.onError(p, res);

	}

	@Override
	public void onSuccess(RequestParams p, Object res) {

	}

	@Override
	public Object onPreExecute(RequestParams p) {
		return null;
	}

	@Override
	public void onProgressUpdate(int progress) {

	}

	@Override
	public void onItemClick(int position) {
		switch (position) {
		// The casts below depend on position 0 holding BossFavoriteHRFragment and position 1
		// holding BossFavoriteResumeFragment, as added in initContent. instantiateItem is used to
		// reach the fragment the adapter has for that position.
		case 0:
			hrTab.setSelected(true);
			resumeTab.setSelected(false);
			((BossFavoriteHRFragment) pagerAdapter.instantiateItem(pager.mVpager, 0)).autoRefresh();
			break;
		case 1:
			hrTab.setSelected(false);
			resumeTab.setSelected(true);
			((BossFavoriteResumeFragment) pagerAdapter.instantiateItem(pager.mVpager, 1)).autoRefresh();
			break;
		}
	}
}
