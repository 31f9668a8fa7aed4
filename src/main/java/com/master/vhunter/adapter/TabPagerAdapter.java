/*
 * Supplies ViewPager pages from a list of TabInfo. The page count is the list size, and each page
 * is a new fragment of the class the tab's clss names, built by Fragment.instantiate.
 * FragmentPagerAdapter keeps created fragments in the activity's support fragment manager and
 * calls getItem only when none exists yet for a position.
 */
package com.master.vhunter.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.base.library.util.Logger;
import com.master.vhunter.bean.TabInfo;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private Context		context;
	private List<TabInfo>	tabs;
	
	public TabPagerAdapter(FragmentActivity context, List<TabInfo> tabs) {
		super(context.getSupportFragmentManager());
		this.context = context;
		this.tabs = tabs;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only logs the position, the container and its child count; no other work is done here.
		Logger.info("umeng", "destroyItem=position===============" + position);
		Logger.info("umeng", "destroyItem=ViewGroup==============" + container);
		Logger.info("umeng", "destroyItem=getChildCount==========" + container.getChildCount());
	}
	
	@Override
	public int getCount() {
		return tabs.size();
	}
	
	@Override
	public Fragment getItem(int position) {
		Logger.info("umeng", "getItem===========================" + position);
		// Fragment.instantiate needs a public no-argument constructor and gets no arguments
		// bundle; the position must be a valid index into tabs.
		return Fragment.instantiate(context, tabs.get(position).clss.getName());
	}
}
