/*
 * Lists favorited HR users with avatar, nickname, company position and area, and lets each row
 * either open the user or remove it from favorites. A tap on the row opens a chat when the host
 * activity was started with isChat set to true, and otherwise opens BossHRDetailActivity with
 * source type 4. A tap on the collect area sends a cancel request through a lazily built
 * JobRequests with this adapter as callback. On a successful CommResBeanBoolean the adapter
 * broadcasts Attention_hr, removes the entry and refreshes. Both taps find their entry from the
 * position stored in the view tags by getView.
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

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.base.library.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList_Result_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HrFavoritesAdapter extends BaseAdapter implements
		View.OnClickListener, RequestCallback {

	private Activity activity;
	private List<HRFavoritesList_Result_Item> items;
	/**
	 * Created on first use by getCollectHelper, so a session in which nothing is uncollected never
	 * builds it.
	 */
	private JobRequests collectHelper;
	private Intent intent = new Intent();;
	/**
	 * Fixed at construction from the host activity's intent; later changes to that intent do not
	 * reach it.
	 */
	private boolean chatMode = false;

	public HrFavoritesAdapter(Activity activity) {
		this.activity = activity;
		this.chatMode = activity.getIntent().getBooleanExtra("isChat", false);
	}
	/**
	 * Returns the same helper on every call after the first.
	 */
	private JobRequests getCollectHelper(){
		if(collectHelper==null){
			collectHelper=new JobRequests(activity);
		}
		return collectHelper;
	}

	public HRFavoritesList_Result_Item getItemAt(int position) {
		return items.get(position);
	}

	/**
	 * Keeps the caller's list; null becomes empty so the adapter can be shown with no entries.
	 */
	public void setItems(List<HRFavoritesList_Result_Item> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
	}

	/**
	 * Appends, or adopts the given list when there is none; onSuccess later removes from this same
	 * list object, so the caller's list shrinks too.
	 */
	public void addItems(List<HRFavoritesList_Result_Item> items) {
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
		HRFavoritesList_Result_Item bean = items.get(position);
		HrFavoritesHolder holder;
		if (convertView == null) {
			holder = new HrFavoritesHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_found_hr, null);
			holder.collectIcon = (ImageView) convertView
					.findViewById(R.id.ivCollect);
			holder.name = (TextView) convertView.findViewById(R.id.tvName);
			holder.photo = (CircleImageView) convertView
					.findViewById(R.id.cvPhoto);
			holder.layoutCollect = (LinearLayout) convertView
					.findViewById(R.id.llCollect);
			holder.job = (TextView) convertView.findViewById(R.id.tvJob);
			holder.area = (TextView) convertView.findViewById(R.id.tvArea);
			holder.layoutView = (LinearLayout) convertView
					.findViewById(R.id.llView);
			// Both clickable areas share this adapter as listener; onClick separates them by view
			// id.
			holder.layoutView.setOnClickListener(this);
			holder.layoutCollect.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (HrFavoritesHolder) convertView.getTag();
		}
		// Both tags are refreshed per bind so a recycled row points at its current entry.
		holder.layoutCollect.setTag(position);
		holder.layoutView.setTag(position);
		holder.name.setText(bean.NickName);
		ImageLoader.getInstance().displayImage(bean.Avatar, holder.photo,
				ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());

		holder.job.setText(bean.getCompanyPosition());
		holder.area.setText(bean.getAreaExpFun());

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Position comes from the tag, e.g. a tag of 4 gives the fifth favorite through getItemAt.
		int index = Integer.valueOf(view.getTag().toString());
		HRFavoritesList_Result_Item bean = getItemAt(index);
		switch (view.getId()) {
		case R.id.llView:
			// In chat mode a row tap opens a conversation instead of the profile.
			if (chatMode) {
				IntentUtils.openChatting(activity, -1, bean.UserID,
						bean.NickName, bean.Avatar, bean.RoleType, 0,
						bean.EntId, null);
			} else {
				intent.setClass(activity, BossHRDetailActivity.class);
				intent.putExtra("userId", bean.UserID);
				intent.putExtra("hr_from_type", 4);

				activity.startActivity(intent);
			}
			break;
		case R.id.llCollect:
			// Passing the bean lets onSuccess know which entry to drop once the request returns to
			// this adapter.
			getCollectHelper().cancelCollect(bean, bean.UserID, "5",
					this);
			break;
		}
	}

	public class HrFavoritesHolder {
		public LinearLayout layoutCollect;
		public LinearLayout layoutView;
		public TextView name;
		public CircleImageView photo;
		public TextView job;
		public TextView area;
		public ImageView collectIcon;
	}

	/**
	 * A failed request leaves the list untouched, so the entry stays visible.
	 */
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
		// Only a CommResBeanBoolean whose code reports success changes anything; any other result
		// type or code is ignored.
		if (result instanceof CommResBeanBoolean) {
			if (((CommResBeanBoolean) result).isCodeSuccess()) {
				// the request carries the removed item as its data
				activity.sendBroadcast(new Intent("Attention_hr"));
				items.remove(params.requestData);
				// Redraws the list so the removed row disappears and later rows shift up, getting
				// new position tags at their next bind.
				notifyDataSetChanged();
			}
		}
	}
}
