/*
 * Binds HunterListBean entries to rows showing a shortened nickname, area, position and company,
 * function, member medal, a mark for positive RoleType, an avatar loaded by ImageLoader, and an
 * action area whose icon and text follow isFocus. Taps on the row area are handled here and open
 * HunterDetailFragmentActivity with the whole bean and its UserNo. Taps on the action area go
 * straight to the hosting activity. This adapter sends no requests itself; collectHelper is only
 * created and exposed as a public field.
 */
package com.master.vhunter.ui.found.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.HunterDetailFragmentActivity;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class HunterListAdapter extends BaseAdapter implements OnClickListener{

	private List<HunterListBean> beans;
	/**
	 * One Intent is kept for the adapter's lifetime and reused on every row tap, so each tap
	 * overwrites the same extras before starting the activity.
	 */
	private Intent intent= new Intent();
	private Activity activity;
	/**
	 * Holds the index of the last row handled by onClick, set from the tapped view's tag together
	 * with selectedBean.
	 */
	public int clickedPosition;
	private HunterListBean selectedBean;


	public HunterListAdapter(List<HunterListBean> beans, Activity activity) {
		super();
		this.beans = beans;
		this.activity = activity;
		collectHelper = new JobRequests(activity);
	}

	public List<HunterListBean> getBeans() {
		return beans;
	}
	public void setBeans(List<HunterListBean> beans) {
		this.beans = beans;
		if (this.beans == null) {
			this.beans = new ArrayList<HunterListBean>();
		}
	}
	public void appendBeans(List<HunterListBean> beans) {
		if (this.beans != null) {
			this.beans.addAll(beans);
		} else {
			this.beans = beans;
		}
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final HunterListBean bean = beans.get(position);
		HunterViewHolder holder;
		if (convertView == null) {
			holder = new HunterViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.auth_list_item, null);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.llRight);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
			holder.rightText = (TextView) convertView.findViewById(R.id.tvRight);
			holder.funText = (TextView) convertView.findViewById(R.id.tvFun);
			holder.jobText = (TextView) convertView.findViewById(R.id.tvJob);
			holder.areaText = (TextView) convertView.findViewById(R.id.tvArea);
			holder.medalImage = (ImageView) convertView.findViewById(R.id.ivMedal);
			holder.vText = (TextView) convertView.findViewById(R.id.tvV);
			holder.photoImage = (ImageView) convertView.findViewById(R.id.ivPhoto);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.ivRight);
			holder.viewLayout = (LinearLayout) convertView.findViewById(R.id.llView);
			convertView.setTag(holder);

			holder.viewLayout.setOnClickListener(this);
			// The activity is cast to View.OnClickListener, so any hosting activity must implement
			// it, or inflating the first row throws ClassCastException.
			holder.rightLayout.setOnClickListener((android.view.View.OnClickListener) activity);
		} else {
			holder = (HunterViewHolder) convertView.getTag();
		}

		// The action area gets the same position tag as the row area, so whatever handles its
		// clicks can recover the row index from the tag.
		holder.rightLayout.setTag(position);
		holder.viewLayout.setTag(position);

		if (!TextUtils.isEmpty(bean.NickName)) {
			// Names longer than 10 characters are cut to their first 10 followed by "...", so a
			// 14-character name shows as 13 characters; an empty or null name shows blank text.
			if (bean.NickName.length() > 10) {
				holder.nameText.setText(bean.NickName.substring(0, 10) + "...");
			} else {
				holder.nameText.setText(bean.NickName);
			}
		} else {
			holder.nameText.setText("");
		}
		if (TextUtils.isEmpty(bean.AreaText)) {
			holder.areaText.setVisibility(View.GONE);
		} else {
			holder.areaText.setText(bean.AreaText);
			holder.areaText.setVisibility(View.VISIBLE);
		}

		// Builds "position|company" when both are present, e.g. "Engineer" and "Acme" give
		// "Engineer|Acme"; with only one of them that one is shown, and with neither jobString
		// stays null.
		String jobString = null;
		if (!TextUtils.isEmpty(bean.CurPosition)) {
			jobString = bean.CurPosition;
		}
		if (!TextUtils.isEmpty(bean.CurCompany)) {
			if (TextUtils.isEmpty(jobString)) {
				jobString = (bean.CurCompany);
			} else {
				jobString = (jobString + "|" + bean.CurCompany);
			}
		}
		// 会员等级
		JobDetailsPosFragment.setMedalImage(holder.medalImage, bean.MemberLevel);
		holder.jobText.setText(jobString);

		// The mark is shown only for a RoleType above zero; zero or negative hides it. Both
		// branches set visibility because views are recycled.
		if(bean.RoleType > 0){
			holder.vText.setVisibility(View.VISIBLE);
		}else{
			holder.vText.setVisibility(View.GONE);
		}
		
		holder.funText.setText(bean.FunctionText);

		ImageLoader.getInstance().displayImage(bean.Avatar, holder.photoImage,
				ImageOptions.getMsgLogoOptions(),
				ImageOptions.getDisplayer());

		// isFocus switches the action area between two icon-and-label pairs, and both branches
		// must set them so a recycled row drops the previous entry's state.
		if (bean.isFocus) {
			holder.rightImage.setBackgroundResource(R.drawable.order_seek);
			holder.rightText.setText(R.string.hunter_chat);
		} else {
			holder.rightImage.setBackgroundResource(R.drawable.order_add);
			holder.rightText.setText(R.string.hunter_add);
		}

		return convertView;
	}

	public JobRequests collectHelper;
	@Override
	public void onClick(final View v) {
		// Both the tapped index and its bean are stored in fields; only the row area id is
		// dispatched here, and any other id falls to default and does nothing.
		clickedPosition = Integer.valueOf(v.getTag().toString());
		selectedBean= beans.get(clickedPosition);

		switch (v.getId()) {
		// 详情
		case R.id.llView:
		{
			intent.setClass(activity, HunterDetailFragmentActivity.class);
			intent.putExtra("hunterlistbean", selectedBean);
			intent.putExtra("ShopNo",selectedBean.UserNo);
			activity.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	public class HunterViewHolder {

		public TextView nameText;
		public TextView rightText;
		public ImageView photoImage;
		public ImageView medalImage;
		public TextView vText;
		public ImageView rightImage;

		public TextView jobText;
		public TextView areaText;
		public TextView funText;

		public LinearLayout rightLayout;
		public LinearLayout viewLayout;

	}

}
