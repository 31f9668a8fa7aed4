/*
 * Feeds a list view with invitation entries, binding each row's avatar, nickname, apply time and a
 * status button whose colour and label depend on the entry's Property code. Rows are inflated once
 * and reused through a ViewHolder stored in the row's tag, while the row container's own tag is
 * rewritten with the position on every bind so onClick can find the entry. Tapping a row opens
 * HRResumeDetailsActivity for the entry's PersonalNo. Of the request callbacks, only onError does
 * work, handing failures to BaseActivity.onErrorLoginOut.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.bean.BossInvite_Result_Item;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossInviteAdapter2 extends BaseAdapter implements View.OnClickListener,
		RequestTask.RequestCallback {
	private Activity activity;
	/**
	 * Holds the list reference passed in, not a copy, so changes the caller makes to that list
	 * show up here; the constructor and setItems put an empty list in place of null so getCount
	 * never meets null.
	 */
	public List<BossInvite_Result_Item> items;
	private boolean noMore = false;
	/**
	 * Index of the last tapped row, set from the container's tag in onClick.
	 */
	public int clickedPosition;
	public int listState;
	public int normalColor;
	
	public BossInviteAdapter2(List<BossInvite_Result_Item> items, Activity activity) {
		this.items = items;
		if(items == null)
			this.items = new ArrayList<BossInvite_Result_Item>();
		this.activity = activity;
		
		// Read once at construction and defaults to -1 when the starting intent has no such extra.
		listState = this.activity.getIntent().getIntExtra("resume_list_state", -1);
		normalColor = this.activity.getResources().getColor(R.color.comButtonNormal);
	}

	public BossInvite_Result_Item getItemAt(int position) {
		return items.get(position);
	}
	
	public List<BossInvite_Result_Item> getItems(){
		return items;
	}
	
	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so the caller must do that
	 * for the list to redraw.
	 */
	public void setItems(List<BossInvite_Result_Item> items){
		if(items == null)
			this.items = new ArrayList<BossInvite_Result_Item>();
		else
			this.items = items;
	}
	
	public void setNoMore(){
		noMore = true;
	}
	
	/**
	 * Appends into the current list, which may be the caller's own list; the argument must not be
	 * null because addAll dereferences it.
	 */
	public void addItems(List<BossInvite_Result_Item> items){
		if(this.items != null)
			this.items.addAll(items);
		else
			this.items = items;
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
		// The id is just the position, so ids shift whenever entries are added or removed ahead of
		// a row.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final ViewHolder holder;
		final BossInvite_Result_Item item = getItemAt(position);
		// A null view means no recycled row exists, so views are looked up and the click listener
		// attached only once per inflated row.
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(activity).inflate(
					R.layout.hr_my_invitation_item_layout, null);
			holder.container = v.findViewById(R.id.llView);
			holder.container.setOnClickListener(this);
			holder.photo = (CommPhotoView) v.findViewById(R.id.ivPhoto);
			holder.name = (TextView) v.findViewById(R.id.tvName);
			holder.recommendButton = (Button) v
					.findViewById(R.id.btnResumeRecommend);
			holder.time = (TextView) v.findViewById(R.id.tvTime);
			holder.companyName = (TextView) v.findViewById(R.id.tvCurCompanyName);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Recycled rows move between positions, so the tag must be refreshed on each bind or
		// onClick would open the wrong entry.
		holder.container.setTag(position);
		holder.photo.setPhoto(item.PerAvatar, item.PerNickName);
		holder.name.setText(item.PerNickName);
		holder.time.setText(item.ApplyTime);

		// Property 0 and -1 give the red waiting label, 1 gives a blue fixed label, and 2 and 3
		// give the gray reject label.
		switch (item.Property) {
		case 0:
		case -1:
			holder.recommendButton
					.setBackgroundResource(R.drawable.btn_ellipse_red);
			holder.recommendButton.setText(R.string.progressTextWait);
			break;
		case 1:
			holder.recommendButton
					.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
			holder.recommendButton.setText("已加入人才库");
			break;
		case 2:
		case 3:
			holder.recommendButton
					.setBackgroundResource(R.drawable.btn_ellipse_gray);
			holder.recommendButton.setText(R.string.hrDetailReject);
			break;
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer set in getView; it is turned back into an index through its
		// string form.
		clickedPosition = Integer.valueOf(v.getTag().toString());
		List<BossInvite_Result_Item> items = getItems();
		BossInvite_Result_Item item = items.get(clickedPosition);
		// All three ids lead to the same detail screen, passing 4 as the source type.
		switch (v.getId()) {
		case R.id.llView:
		case R.id.ivLook:
		case R.id.layoutBtnShare:
			Intent intent = new Intent(activity, HRResumeDetailsActivity.class);
			intent.putExtra("ResumeID", item.PersonalNo); // 简历ID
			intent.putExtra("resume_from_type", 4);
			activity.startActivity(intent);
			break;
		}
	}

	private class ViewHolder {
		public View container;
		public CommPhotoView photo;
		public TextView name;
		public TextView companyName;
		public Button recommendButton;
		public TextView time;
	}

	@Override
	public void onError(RequestParams params, Object e) {
		// Request failures go to the shared handler together with the owning activity.
		BaseActivity.onErrorLoginOut(activity, params, e);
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
}
