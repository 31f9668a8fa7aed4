/*
 * Lists HR contacts as rows of nickname and photo, and opens a chat with the tapped contact. The
 * items list starts null, so setItems or addItems must run before the list asks for its count.
 * getView tags the clickable layout with its position, and onClick reads it back through getItemAt
 * to pass the contact's user number, nickname, avatar, role type and enterprise user number to
 * IntentUtils.openChatting.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossMyHrAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Activity activity;
	private List<TogetherBoleList> items;

	public BossMyHrAdapter(Activity activity) {
		this.activity = activity;
	}

	public TogetherBoleList getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Keeps the caller's list object; null becomes an empty list so getCount returns 0 instead of
	 * failing.
	 */
	public void setItems(List<TogetherBoleList> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
	}

	/**
	 * Appends when a list exists; otherwise the given list is adopted as the backing list.
	 */
	public void addItems(List<TogetherBoleList> items) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TogetherBoleList bean = items.get(position);
		BossMyHrHolder holder;
		// Views are looked up once per inflated row and cached in a holder kept in the row's tag.
		if (convertView == null) {
			holder = new BossMyHrHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.boss_my_hr_item, null);
			holder.collectIcon = (ImageView) convertView
					.findViewById(R.id.ivCollect);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.photo = (CommPhotoView) convertView
					.findViewById(R.id.cpvPhoto);
			holder.layoutView = (LinearLayout) convertView
					.findViewById(R.id.llView);
			convertView.setTag(holder);
			holder.layoutView.setOnClickListener(this);
		} else {
			holder = (BossMyHrHolder) convertView.getTag();
		}
		// Refreshed on every bind because recycled rows move between positions, and onClick relies
		// on this tag.
		holder.layoutView.setTag(position);
		holder.name.setText(bean.BoleNickName);
		holder.photo.setPhoto(bean.Avatar, bean.BoleNickName);
		
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Parses the position stored in getView, e.g. a tag of 2 selects the third contact.
		int index = Integer.valueOf(view.getTag().toString());
		TogetherBoleList bean = getItemAt(index);
		switch (view.getId()) {
		case R.id.llView:
			IntentUtils.openChatting(activity, -1, bean.BoleUserNo,
					bean.BoleNickName, bean.Avatar, bean.BoleRoleType, 0,
					bean.EntUserNo, null);
			break;
		}
	}

	public class BossMyHrHolder {
		public LinearLayout layoutView;
		public TextView name;
		public CommPhotoView photo;
		public ImageView collectIcon;
	}
}
