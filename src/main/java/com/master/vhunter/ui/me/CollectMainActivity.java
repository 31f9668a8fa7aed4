/*
 * Hosts three collection tabs (job, resume and Sns) and owns the shared edit mode used to select
 * and delete entries. Fragments read the public editMode flag through getMainActivity. This
 * activity writes each tab's allSelected and selectedItems, then calls the tab's autoRefresh so
 * the tab redraws its title button and delete button. currentIndex changes only in onItemClick and
 * picks which tab the title-bar button and the back key act on.
 */
package com.master.vhunter.ui.me;

import android.os.Bundle;
import android.view.View;

import com.base.library.net.RequestParams;
import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.jian.R;
import com.master.vhunter.adapter.TabPagerAdapter;
import com.master.vhunter.bean.TabInfo;
import com.master.vhunter.ui.BaseActivity2;
import com.master.vhunter.view.flinggallery.MenuBean;
import com.master.vhunter.view.flinggallery.MenuListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectMainActivity extends BaseActivity2 implements FlingGalleryViewPage.OnViewPageItemClickListener {
	private FlingGalleryViewPage viewPager;
	private TabPagerAdapter pagerAdapter;
	private List<TabInfo> tabs;

	public boolean editMode;
	public int currentIndex = 0;

	private void initExtras() {

	}

	/**
	 * Maps a page index to the fragment the pager adapter holds for it. The casts rely on tabs
	 * being added in job, resume, Sns order in initContent, and any other index returns null.
	 */
	public CollectBaseFragment getFragment(int index) {
		CollectBaseFragment fragment = null;
		switch (index) {
		case 0:
			fragment = (CollectJobFragment) pagerAdapter.instantiateItem(viewPager.mVpager, 0);
			break;
		case 1:
			fragment = (CollectResumeFragment) pagerAdapter.instantiateItem(viewPager.mVpager, 1);
			break;
		case 2:
			fragment = (CollectSnsFragment) pagerAdapter.instantiateItem(viewPager.mVpager, 2);
			break;

		}
		return fragment;

	}

	@Override
	public void initViews() {
		super.initViews();
		titleBar.getIBtnTitleRight().setOnClickListener(this);
		titleBar.getIBtnTitleLeft().setOnClickListener(this);
		viewPager = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);
	}

	@Override
	public void initContent() {
		super.initContent();
		ArrayList<MenuBean> list = new ArrayList<MenuBean>();
		list.add(new MenuBean(getString(R.string.collectJob), 0));
		list.add(new MenuBean(getString(R.string.collectResume), 1));
		list.add(new MenuBean(getString(R.string.collectSns), 2));
		tabs = new ArrayList<TabInfo>();
		tabs.add(new TabInfo(CollectJobFragment.class));
		tabs.add(new TabInfo(CollectResumeFragment.class));
		tabs.add(new TabInfo(CollectSnsFragment.class));
		viewPager.setTypeAdapter(new MenuListAdapter(this, list));
		pagerAdapter = new TabPagerAdapter(this, tabs);
		viewPager.setPageAdapter(pagerAdapter);
		viewPager.setOnViewPageItemClickListener(this);

	}

	@Override
	public void onBackPressed() {
		// In edit mode, back leaves edit mode instead of closing the activity. It restores the
		// delete icon, drops the current tab's selection and reruns onItemClick so that tab hides
		// its delete button.
		if (editMode) {
			CollectBaseFragment cbf = getFragment(currentIndex);
			titleBar.getIBtnTitleRight().setImageResource(R.drawable.title_del_selector);
			editMode = false;
			cbf.allSelected = false;
			cbf.selectedItems.clear();
			onItemClick(currentIndex);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iBtnBack:
			onBackPressed();
			break;
		case R.id.iBtnTitleRight:
			CollectBaseFragment cbf = getFragment(currentIndex);
			// The first press only enters edit mode; later presses toggle select-all. For example,
			// the second press selects every loaded row and the third press clears them all.
			if (!editMode) {
				editMode = true;
				titleBar.getIBtnTitleRight().setImageResource(R.drawable.collect_selector);
				cbf.autoRefresh();
			} else {
				if (cbf.allSelected) {
					cbf.allSelected = false;
					cbf.selectedItems.clear();
				} else {
					cbf.allSelected = true;
					// Fills selectedItems only in tabs that override onSelectionModeEntered; the
					// base version does nothing.
					cbf.onSelectionModeEntered();
				}
				cbf.autoRefresh();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_main_activity);
		initExtras();
		// initViews must run before initContent because initContent uses viewPager.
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
		// currentIndex is recorded first so that later title-button and back presses act on this
		// tab.
		currentIndex = position;
		getFragment(position).autoRefresh();
	}
}
