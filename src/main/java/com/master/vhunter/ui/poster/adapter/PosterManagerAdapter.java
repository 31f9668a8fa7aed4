/*
 * Lists the user's posters, one row each, showing publish and share state, position name, hit and
 * relay counts and creation time. Rows are recycled through a view holder, and each bind re-tags
 * the clickable views with the row position. Tapping a row's "more" area records that position in
 * selectedPosition and asks PosterManagerActivity to show its options dialog for it. The activity
 * can then read the chosen poster back through getSelectedItem.
 */
package com.master.vhunter.ui.poster.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.poster.PosterManagerActivity;
import com.master.vhunter.ui.poster.bean.PosterManagerBeanResultListItem;

import java.util.ArrayList;
import java.util.List;

public class PosterManagerAdapter extends BaseAdapter implements View.OnClickListener {
	
	/**
	 * Never null after construction, because setItems replaces null or empty input with a fresh
	 * list.
	 */
	private List<PosterManagerBeanResultListItem> items;
	
	public int initialPosition = -1;
	
	private PosterManagerActivity activity;
	
	/**
	 * Written by onClick from the tapped view's tag. It starts at 0, so getSelectedItem returns
	 * the first poster before any tap.
	 */
	public int selectedPosition;
	
	public PosterManagerAdapter(PosterManagerActivity activity) {
		this.activity = activity;
		setItems(null);
	}
	
	public PosterManagerBeanResultListItem getItemAt(int position) {
		return items.get(position);
	}
	
	public List<PosterManagerBeanResultListItem> getItems() {
		return this.items;
	}
	
	/**
	 * A non-empty list is stored as is, not copied, so later changes the caller makes to it show
	 * up here.
	 */
	public void setItems(List<PosterManagerBeanResultListItem> items) {
		if (CollectionUtil.isListEmpty(items)) {
			this.items = new ArrayList<PosterManagerBeanResultListItem>();
		} else {
			this.items = items;
		}
	}
	
	public PosterManagerBeanResultListItem getSelectedItem() {
		return items.get(selectedPosition);
	}

	/**
	 * Adds in place to the current list, which may be the caller's own list stored by setItems. It
	 * does not call notifyDataSetChanged.
	 */
	public void appendItems(List<PosterManagerBeanResultListItem> items) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
	}
	
	@Override
	public int getCount() {
		 return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class PosterManagerViewHolder {
		public ImageView avatar;
		public TextView posterState;       
		public TextView info;
		public TextView createTime;
		public TextView shareState;
		public TextView hitCount;
		public TextView authenCount;
		public View topLayout;
		public View hitCountLayout;
		public View authenCountLayout;
		public View moreLayout;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		PosterManagerBeanResultListItem item = this.getItemAt(position);
		PosterManagerViewHolder holder;
		// Child lookups and the click listener are set up only when a row is first inflated;
		// recycled rows reuse the holder kept in the tag.
		if (convertView == null) {
			holder = new PosterManagerViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.poster_manager_item, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
			holder.posterState = (TextView) convertView.findViewById(R.id.tvPosterState);
			holder.info = (TextView) convertView.findViewById(R.id.tvInfo);
			holder.createTime = (TextView) convertView.findViewById(R.id.tvCreateTime);
			holder.shareState = (TextView) convertView.findViewById(R.id.tvShareState);
			holder.hitCount = (TextView) convertView.findViewById(R.id.tvHitCount);
			holder.authenCount = (TextView) convertView.findViewById(R.id.tvAuthenCount);

			holder.topLayout = (View) convertView.findViewById(R.id.layoutTopView);
			holder.hitCountLayout = (View) convertView.findViewById(R.id.layoutHitCount);
			holder.authenCountLayout = (View) convertView.findViewById(R.id.layoutAuthenCount);
			holder.moreLayout = (View) convertView.findViewById(R.id.layoutMore);
			
			holder.moreLayout.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (PosterManagerViewHolder) convertView.getTag();
		}
		// Tags must be refreshed on every bind because a recycled row may now show a different
		// position.
		holder.topLayout.setTag(position);
		holder.moreLayout.setTag(position);
		
		if (item.IsTask) {
			holder.posterState.setText(R.string.poster_manager_publish_yes);
		} else {
			holder.posterState.setText(R.string.poster_manager_publish_no);
		}
		
		if (item.IsActivated) {
			holder.shareState.setText(R.string.poster_manager_share_yes);
		} else {
			holder.shareState.setText(R.string.poster_manager_share_no);
		}
		holder.info.setText(item.getShowPosName());
		holder.hitCount.setText(item.Hit);
		holder.createTime.setText(item.CreatedDt);
		holder.authenCount.setText(item.Relay);
		
		return convertView;
	}

	@Override
	public synchronized void onClick(View v) {
		// The tag holds the row position set in getView. It is parsed before the id check, so any
		// view routed here updates selectedPosition.
		selectedPosition = Integer.valueOf(v.getTag().toString());
		switch (v.getId()) {
		  case R.id.layoutMore:
			 // Only the "more" area opens the dialog, and it does so for the position just
			 // recorded.
			 activity.showOptionsDialog(selectedPosition).show();
		     break;
		}
	}

	 
}
