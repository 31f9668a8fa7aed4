/*
 * Shows a list of company avatars as squares one seventh of the screen width wide, each with a 16
 * dp left margin. Both constructors build a single shared LayoutParams from the activity
 * (directly, or through the fragment's activity). getView applies it to each newly inflated row
 * and recycles rows through a holder kept in the view tag. Images are loaded by Universal Image
 * Loader using the rect options and displayer from ImageOptions.
 */
package com.master.vhunter.ui.job.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.bean.AuthCompanyResultList;
import com.master.vhunter.util.ImageOptions;

import java.util.List;

public class AuthCompanyAdapter extends BaseAdapter {

	public class AuthCompanyViewHolder {
		public ImageView avatarView;
	}

	private List<AuthCompanyResultList> data;
	private Activity activity;

	public AuthCompanyAdapter(List<AuthCompanyResultList> list, Activity activity) {
		this.data = list;
		this.activity = activity;
		screenWidth = ScreenUtil.getScreenWidth(activity);
		// Example: a 1080 px wide screen gives 154 px squares, since the integer division drops
		// the remainder.
		layoutParams = new LinearLayout.LayoutParams(screenWidth / 7, screenWidth / 7);
		// The 16 dp left margin: leftMarginDp's field initializer runs before this constructor
		// body, so the value is set here.
		layoutParams.setMargins((int) ScreenUtil.dpToPx(activity, leftMarginDp), 0, 0, 0);
	}

	/**
	 * 支持fragment调用
	 *
	 * @param list
	 * @param fragment
	 */
	public AuthCompanyAdapter(List<AuthCompanyResultList> list, BaseFragment fragment) {
		this.data = list;
		// The fragment must already be attached, because the screen width and margin are both read
		// from its activity.
		this.activity = fragment.getActivity();
		screenWidth = ScreenUtil.getScreenWidth(activity);
		layoutParams = new LinearLayout.LayoutParams(screenWidth / 7, screenWidth / 7);
		layoutParams.setMargins((int) ScreenUtil.dpToPx(activity, leftMarginDp), 0, 0, 0);
	}

	public void addData(List<AuthCompanyResultList> list) {
		// When data is null the given list itself is kept rather than copied; otherwise its items
		// are appended to the current list.
		if (this.data != null)
			this.data.addAll(list);
		else
			this.data = list;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private LinearLayout.LayoutParams layoutParams;
	private int screenWidth;
	/**
	 * Kept in dp and converted to pixels for the device density in each constructor.
	 */
	private float leftMarginDp = 16;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AuthCompanyViewHolder holder;
		AuthCompanyResultList item = data.get(position);

		if (convertView == null) {
			holder = new AuthCompanyViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_auth_company, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.civImage);
			// The params are set only when a row is first inflated; recycled rows keep them.
			holder.avatarView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (AuthCompanyViewHolder) convertView.getTag();
		}
		if (item != null) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.Avatar, holder.avatarView, ImageOptions.getRectOptions(), ImageOptions.getDisplayer());
		}

		return convertView;
	}

}
