/*
 * Activity hosting two swipeable tabs, favorited positions and favorited HR, inside a
 * FlingGalleryViewPage fed by a TabPagerAdapter. Tab clicks move the pager. Page changes reported
 * through onItemClick update the tab highlight and ask the shown fragment to load if it has no
 * data. onCreate sets the layout before initView and initData, because the views must exist before
 * the texts, adapter and listeners are attached.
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

/**
 * 收藏列表Tab (职位与HR)
 *
 */
public class TalentMyFavoritesActivity extends BaseActivity2 implements FlingGalleryViewPage.OnViewPageItemClickListener {
	TextView tabLeft, tabRight;
	private List<TabInfo> tabs;
	private FlingGalleryViewPage gallery; // 滑动页
	private TabPagerAdapter pagerAdapter;
	public int selectedTab = 0;

	private void setupTabs() {

	}

	@Override
	public void initView() {
		super.initView();
		tabLeft = (TextView) findViewById(R.id.tvMyTabLeft);
		// The left tab starts selected because the pager opens on page 0.
		tabLeft.setSelected(true);
		tabLeft.setOnClickListener(this);

		tabRight = (TextView) findViewById(R.id.tvMyTabRight);
		tabRight.setSelected(false);
		tabRight.setOnClickListener(this);

		gallery = (FlingGalleryViewPage) findViewById(R.id.fgvJobInfo);

	}

	@Override
	public void initData() {
		super.initData();
		tabLeft.setText(R.string.auth_position_name);
		tabRight.setText(R.string.hunter_list_title);

		// The order of this list fixes the page positions: 0 is the job fragment and 1 is the HR
		// fragment. The cases in onClick and onItemClick depend on this order.
		tabs = new ArrayList<TabInfo>();
		tabs.add(new TabInfo(TalentMyFavoriteJobFragment.class));
		tabs.add(new TabInfo(TalentMyFavoriteHRFragment.class));

		gallery.mLayoutType.setVisibility(View.GONE);
		gallery.mFgaType.setVisibility(View.GONE);
		// The adapter gets the finished tab list, so every TabInfo must be added before this line.
		pagerAdapter = new TabPagerAdapter(this, tabs);
		gallery.setPageAdapter(pagerAdapter);
		gallery.setOnViewPageItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.tvMyTabLeft:// 左tab
			gallery.mVpager.setCurrentItem(0);
			break;
		case R.id.tvMyTabRight:// 右tab
			gallery.mVpager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_two_fragment_activity);
		setupTabs();
		initView();
		initData();
	}

	@Override
	public void onError(RequestParams rp, Object object) {
		super.onError(rp, object);
	}

	@Override
	public void onItemClick(int position) {
		// Position 0 or 1 swaps the selected state of the two tabs; any other position changes
		// nothing.
		switch (position) {
		case 0:// 切换页面到第一个标签时
			tabLeft.setSelected(true);
			tabRight.setSelected(false);
			// The cast relies on position 0 holding TalentMyFavoriteJobFragment, as set in
			// initData. loadData then fetches only if that fragment's list is empty.
			TalentMyFavoriteJobFragment fragment = (TalentMyFavoriteJobFragment) pagerAdapter.instantiateItem(gallery.mVpager, 0);
			fragment.loadData();
			break;
		case 1:
			tabLeft.setSelected(false);
			tabRight.setSelected(true);
			// Position 1 must hold TalentMyFavoriteHRFragment for this cast to hold; loadIfEmpty
			// is called on that instance.
			TalentMyFavoriteHRFragment fragment1 = (TalentMyFavoriteHRFragment) pagerAdapter.instantiateItem(gallery.mVpager, 1);
			fragment1.loadIfEmpty();
			break;
		}
	}

	@Override
	public Object onPreExecute(RequestParams rp) {
		return null;
	}

	@Override
	public void onProgressUpdate(int values) {

	}

	@Override
	public void onSuccess(RequestParams rp, Object object) {

	}
}
