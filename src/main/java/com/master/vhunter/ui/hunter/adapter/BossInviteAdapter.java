/*
 * Feeds a list view with invitation entries, one row per BossInvite_Result_Item, showing the
 * inviter's nickname, photo, function, business, work years, property text and apply time. The
 * host fills the list with setItems or addItems and then calls notifyDataSetChanged itself,
 * because neither method does. getView stores each row's position in the tags of its two clickable
 * layouts, and onClick reads that tag back to find the entry. Tapping the main area opens
 * BossHRDetailActivity for that user's number with source type 2.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.hunter.bean.BossInvite_Result_Item;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossInviteAdapter extends BaseAdapter implements
		View.OnClickListener, RequestCallback {

	private Activity activity;
	private List<BossInvite_Result_Item> items;

	/**
	 * Ends with an empty list, so getCount returns 0 and the list shows nothing until setItems or
	 * addItems supplies entries.
	 */
	public BossInviteAdapter(Activity activity) {
		this.items = items;
		this.activity = activity;
		items = new ArrayList<>();
	}

	/**
	 * Keeps the caller's own list object rather than a copy; null is swapped for an empty list so
	 * getCount and getView never see null.
	 */
	public void setItems(List<BossInvite_Result_Item> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
	}

	/**
	 * Appends to the current list, which may be the caller's list from setItems; when no list
	 * exists yet, the given list itself becomes the backing list.
	 */
	public void addItems(List<BossInvite_Result_Item> items) {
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an entry's id changes when entries are added before it or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BossInvite_Result_Item bean = items.get(position);
		InviteHolder holder;
		// A row is inflated only when the list offers no recycled view; the holder caches the
		// child views in the row's tag so later binds skip findViewById.
		if (convertView == null) {
			holder = new InviteHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.boss_invite_item, null);
			holder.collectIcon = (ImageView) convertView
					.findViewById(R.id.ivCollect);
			holder.resumeRecommend = (TextView) convertView
					.findViewById(R.id.btnResumeRecommend);
			holder.recommendState = (TextView) convertView
					.findViewById(R.id.tvTagRecommendState);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.photo = (CommPhotoView) convertView
					.findViewById(R.id.cpvPhoto);
			holder.layoutCollect = (LinearLayout) convertView
					.findViewById(R.id.llCollect);
			holder.job = (TextView) convertView.findViewById(R.id.tvJob);
			holder.trade = (TextView) convertView.findViewById(R.id.tvTrade);
			holder.exp = (TextView) convertView.findViewById(R.id.tvExp);
			holder.layoutView = (LinearLayout) convertView
					.findViewById(R.id.llView);
			// Listeners are attached once per inflated row, and the adapter handles both, telling
			// them apart by view id in onClick.
			holder.layoutView.setOnClickListener(this);

			holder.layoutCollect.setOnClickListener(this);
			convertView.setTag(holder);

		} else {
			holder = (InviteHolder) convertView.getTag();

		}
		// Tags are rewritten on every bind because a recycled row may now show a different
		// position; a stale tag would send onClick to the wrong entry.
		holder.layoutCollect.setTag(position);
		holder.layoutView.setTag(position);
		holder.name.setText(bean.BoleNickName);
		holder.photo.setPhoto(bean.BoleAvatar, bean.BoleNickName);
		holder.job.setText(bean.BoleFunctionText);
		holder.trade.setText(bean.BoleBusinessText);
		holder.exp.setText(bean.BoleWorkYears);
		holder.resumeRecommend.setText(bean.PropertyText);
		holder.recommendState.setText(bean.ApplyTime);

		return convertView;
	}

	@Override
	public void onClick(View view) {

		// The tag holds the boxed position from getView; it is turned to text and parsed back,
		// e.g. a tag of 3 gives index 3 and items.get(3).
		int index = Integer.valueOf(view.getTag().toString());
		BossInvite_Result_Item bean = items.get(index);
		switch (view.getId()) {
		case R.id.llView:
			Intent intent = new Intent();
			intent.setClass(activity, BossHRDetailActivity.class);
			intent.putExtra("userId", bean.BoleUserNo);
			intent.putExtra("hr_from_type", 2);
			activity.startActivity(intent);
			break;

		}
	}

	@Override
	public void onError(RequestParams params, Object result) {
		
	}

	@Override
	public Object onPreExecute(RequestParams params) {
		return null;
	}

	@Override
	public void onProgressUpdate(int percent) {
		
	}

	@Override
	public void onSuccess(RequestParams params, Object result) {
		
	}

	/**
	 * Child views found once at inflation, so rebinding only sets texts and the photo.
	 */
	public class InviteHolder {
		public LinearLayout layoutCollect;
		public LinearLayout layoutView;
		public TextView name;
		public CommPhotoView photo;
		public TextView job;
		public TextView trade;
		public TextView exp;
		public TextView resumeRecommend;
		public TextView recommendState;
		public ImageView collectIcon;
	}
}
