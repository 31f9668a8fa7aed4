/*
 * Pages through a caller-supplied list of ready-made views. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, which is why
 * isViewFromObject can compare by identity. destroyItem removes the view again.
 */
package com.master.vhunter.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	private Context context;
	private List<View> views;

	public ViewListPagerAdapter(Context context,
			List<View> views) {
		this.views = views;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));

	}

	@Override
	public int getCount() {
		// The count is read from the shared list on each call, so a caller that changes the list
		// must call notifyDataSetChanged.
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
