/*
 * Binds favourited boss entries to rows. Unlike its sibling adapters, the constructor takes no
 * list, so items stays null until setItems or addItems runs, and getCount reports 0 while it is
 * null. A tap on llView opens the boss detail screen with the UserID passed as "ShopNo". A tap on
 * the collect icon itself sends a cancel-favourite request, and onSuccess removes the bean carried
 * by that request, broadcasts "Attention_boss", shows a toast and refreshes.
 */
package com.master.vhunter.ui.me.adapter;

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
import com.master.jian.R;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList_Result_Item;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏Boss
 * 
 */
public class FavoriteBossAdapter extends BaseAdapter implements View.OnClickListener, RequestCallback
{

	private Intent intent = new Intent();
	private List<HRFavoritesList_Result_Item> items;
	private Activity activity;
	private JobRequests collectHelper;

	public FavoriteBossAdapter(Activity activity)
	{
		// items is not set here and stays null until data is supplied.
		this.activity = activity;
		collectHelper = new JobRequests(activity);
	}

	/**
	 * A typed accessor that getItem delegates to; an out-of-range position throws, as List.get
	 * does.
	 */
	public HRFavoritesList_Result_Item getItemAt(int position)
	{
		return items.get(position);
	}

	public List<HRFavoritesList_Result_Item> getItems()
	{
		return this.items;
	}

	/**
	 * A null list is replaced by an empty one.
	 */
	public void setItems(List<HRFavoritesList_Result_Item> items)
	{
		this.items = items;
		if (this.items == null)
		{
			this.items = new ArrayList<HRFavoritesList_Result_Item>();
		}
	}

	/**
	 * Appends in place, or adopts the given list when none is held yet.
	 */
	public void addItems(List<HRFavoritesList_Result_Item> items)
	{
		if (this.items != null)
			this.items.addAll(items);
		else
			this.items = items;
	}

	@Override
	public int getCount()
	{
		// The null check lets the adapter be attached before any data has loaded.
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.getItemAt(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		HRFavoritesList_Result_Item hiScore = items.get(position);
		FavoriteBossHolder holder;
		if (view == null)
		{
			holder = new FavoriteBossHolder();
			view = LayoutInflater.from(activity).inflate(R.layout.hr_collect_boss_item, null);
			holder.nameView = (TextView) view.findViewById(R.id.tvName);
			holder.photo = (CommPhotoView) view.findViewById(R.id.cpvPhoto);
			holder.tradeView = (TextView) view.findViewById(R.id.tvTrade);
			holder.collectIcon = (ImageView) view.findViewById(R.id.ivCollect);
			holder.layout = (LinearLayout) view.findViewById(R.id.llView);
			// Here the ImageView itself, not a wrapping layout, is the cancel target, which is why
			// onClick matches R.id.ivCollect.
			holder.layout.setOnClickListener(this);
			holder.collectIcon.setOnClickListener(this);
			view.setTag(holder);
		}
		else
		{
			holder = (FavoriteBossHolder) view.getTag();
		}
		// Position tags are rewritten on each bind because convert views are reused across
		// positions.
		holder.layout.setTag(position);

		holder.nameView.setText(hiScore.NickName);
		holder.photo.setPhoto(hiScore.Avatar, hiScore.NickName);
		holder.tradeView.setText(hiScore.BusinessText);
		holder.collectIcon.setTag(position);
		// The same drawable is set on every bind so recycled rows look alike.
		holder.collectIcon.setBackgroundResource(R.drawable.found_collect_);

		return view;

	}

	@Override
	public void onClick(View v)
	{
		// The tag holds the boxed position, which is turned back into a list index.
		HRFavoritesList_Result_Item collectBean = items.get(Integer.valueOf(v.getTag().toString()));
		switch (v.getId())
		{
		case R.id.llView:
			Intent intent = new Intent();
			intent.setClass(activity, HRBossDetailsActivity.class);
			// The user ID is sent under the key "ShopNo".
			intent.putExtra("ShopNo", collectBean.UserID);
			activity.startActivity(intent);
			break;
		case R.id.ivCollect:
			// 取消收藏
			collectHelper.cancelCollect(collectBean, collectBean.UserID, "6", FavoriteBossAdapter.this);
			break;
		}
	}

	@Override
	public Object onPreExecute(RequestParams params)
	{
		return null;
	}

	@Override
	public void onProgressUpdate(int percent)
	{

	}

	@Override
	public void onSuccess(RequestParams params, Object res)
	{
		// Only responses with request code 213 are acted on; any other response is ignored.
		if (params.requestCode == 213)
		{
			if (((CommResBeanBoolean) res).isCodeSuccess())
			{
				// remove(Object) drops the row whose bean equals the one carried by the request.
				getItems().remove(params.requestData);
				// Broadcasts on the action "Attention_boss" with the refresh flag set to false.
				Intent bordcastIntent = new Intent("Attention_boss");
				bordcastIntent.putExtra("attention_current_is_refresh", false);
				activity.sendBroadcast(bordcastIntent);
				ToastView.showToastShort(R.string.cancel_collect_succeed);
				notifyDataSetChanged();
			}
			else
			{
				ToastView.showToastShort(R.string.cancel_collect_failure);
			}
		}
	}

	@Override
	public void onError(RequestParams params, Object res)
	{

	}

	public class FavoriteBossHolder
	{
		public TextView nameView;
		public CommPhotoView photo;
		public TextView tradeView;
		public LinearLayout layout;
		public ImageView collectIcon;
	}

}
