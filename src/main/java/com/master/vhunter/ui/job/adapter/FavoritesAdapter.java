/*
 * Shows favorited users with photo, nickname and business text, and opens a chat with a user when
 * their row is tapped. setData replaces the list, turning null into an empty list, and addData
 * appends; getCount treats null data as empty. getView tags each row's llView container with the
 * row index. onClick reads that index back to find the item and passes its user id, name, avatar,
 * role type and enterprise id to IntentUtils.openChatting.
 */
package com.master.vhunter.ui.job.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList_Result_Item;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends BaseAdapter implements View.OnClickListener {

	public class FavoritesViewHolder {
		/**
		 * 头像
		 */
		public CommPhotoView photoView;
		/**
		 * 名字
		 */
		public TextView nameView;
		/**
		 * 行业+公司
		 */
		public TextView tradeView;
		public LinearLayout layout;
	}

	private List<HRFavoritesList_Result_Item> data;

	private Activity activity;

	private Intent intent = new Intent();

	/**
	 * data starts null, so getCount reports 0 until setData or addData supplies a list.
	 */
	public FavoritesAdapter(Activity activity) {
		this.activity = activity;
	}

	public HRFavoritesList_Result_Item getItemAt(int position) {
		return data.get(position);
	}

	public void setData(List<HRFavoritesList_Result_Item> list) {
		data = list;
		if (data == null) {
			data = new ArrayList<HRFavoritesList_Result_Item>();
		}
	}

	public void addData(List<HRFavoritesList_Result_Item> list) {
		// A list passed while data is null is kept itself, and later addData calls append into
		// that same list.
		if (this.data != null) {
			this.data.addAll(list);
		} else {
			this.data = list;
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
	public View getView(int index, View convertView, ViewGroup parent) {

		FavoritesViewHolder holder;
		HRFavoritesList_Result_Item item = data.get(index);

		// The click listener is attached once, at inflation; recycled rows keep it.
		if (convertView == null) {
			holder = new FavoritesViewHolder();
			/*
			 * 初始化各项布局，加快显示速度
			 */
			convertView = LayoutInflater.from(activity).inflate(R.layout.hr_collect_boss_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			holder.photoView = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
			holder.tradeView = (TextView) convertView.findViewById(R.id.tvTrade);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.llView);
			holder.layout.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			// A recycled row keeps its holder and listener; only its index tag, set just below,
			// changes, because the row may now show another position.
			holder = (FavoritesViewHolder) convertView.getTag();
		}

		// 设置标记
		holder.layout.setTag(index);

		holder.nameView.setText(item.NickName);
		holder.photoView.setPhoto(item.Avatar,item.NickName);
		holder.tradeView.setText(item.BusinessText);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// getTag holds the Integer set in getView, and toString plus valueOf turn it back into a
		// list index.
		int index = Integer.valueOf(v.getTag().toString());
		HRFavoritesList_Result_Item item = data.get(index);
		switch (v.getId()) {
		// 打开聊天
		case R.id.llView:
			IntentUtils.openChatting(activity,1,item.UserID,item.NickName,item.Avatar,item.RoleType,1,item.EntId,null);
			break;
		default:
			break;
		}
	}
}
