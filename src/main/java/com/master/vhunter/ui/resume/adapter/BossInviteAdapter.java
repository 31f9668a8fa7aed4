/*
 * Feeds a list view with boss-invite rows, each showing the invitee's photo, name, salary,
 * function, an area/experience/education line, the time and a colored status badge chosen from the
 * item's Property. Rows are recycled through a view holder kept as the row's tag. The clickable
 * row container carries its current position as a tag, so onClick can look the item back up. What
 * a tap does depends on the "type" extra of the hosting activity's intent, which is read once in
 * the constructor.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.hunter.bean.BossInvite_Result_Item;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossInviteAdapter extends BaseAdapter implements View.OnClickListener {

	private Activity activity;
	public List<BossInvite_Result_Item> items;
	public int listState;
	public int normalColor;

    private int listType;
	/**
	 * items is never left null here: a null list becomes an empty one, so getCount returns 0
	 * instead of throwing.
	 */
	public BossInviteAdapter(List<BossInvite_Result_Item> list, Activity activity) {
		items = list;
		if (items == null)
			items = new ArrayList<BossInvite_Result_Item>();
		this.activity = activity;
		listState = this.activity.getIntent().getIntExtra("resume_list_state", -1);
		normalColor = this.activity.getResources().getColor(R.color.comButtonNormal);
        // A "type" of 0 makes a row tap open the resume detail screen, and 0 is also the default
        // when the extra is absent. Any other value opens a chat instead.
        listType = activity.getIntent().getIntExtra("type", 0);
	}

    public BossInvite_Result_Item getInvite(int position) {
		return items.get(position);
	}

	public List<BossInvite_Result_Item> getItems() {
		return items;
	}

	public void setItems(List<BossInvite_Result_Item> items) {
		if (items == null)
			this.items = new ArrayList<BossInvite_Result_Item>();
		else
			this.items = items;
	}

	/**
	 * This appends in place. The argument must be non-null when a list already exists, because
	 * addAll rejects null. The view only updates after notifyDataSetChanged.
	 */
	public void addItems(List<BossInvite_Result_Item> items) {
		if (this.items != null)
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
		return getInvite(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BossInvite_Result_Item item = getInvite(position);
		BossInviteViewHolder holder = null;
		if (convertView == null) {
			holder = new BossInviteViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.hr_new_talent_layout, null);
			holder.viewLayout = convertView.findViewById(R.id.llView);
			holder.viewLayout.setOnClickListener(this);
			holder.photoView = (CommPhotoView) convertView.findViewById(R.id.ivPhoto);
			holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.positionText = (TextView) convertView.findViewById(R.id.tvPosition);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvTime);
			holder.salaryText = (TextView) convertView.findViewById(R.id.tvExpectSalary);
			holder.userInfoText = (TextView) convertView.findViewById(R.id.tvUserInfo);
			holder.statusText = (TextView) convertView.findViewById(R.id.btnResumeRecommend);

			convertView.setTag(holder);
		} else {
			holder = (BossInviteViewHolder) convertView.getTag();
		}
		// The position is set on every bind, not only on inflation, so that a recycled row reports
		// its new position when tapped.
		holder.viewLayout.setTag(position);


        holder.photoView.setPhoto(item.PerAvatar,item.PerNickName);
		holder.nameText.setText(item.PerNickName);
        holder.salaryText.setText(item.PerMonthlySalaryText);
		holder.positionText.setText(item.PerFunctionText);
        holder.userInfoText.setText(item.getPerAreaExpEdu());
		holder.timeText.setText(item.getTime());
		// Property -1 and 0 give a red "waiting" badge, 1 gives a blue "accepted" badge, and 2 and
		// 3 give a gray "refused" badge. Any other value leaves the badge untouched, so a recycled
		// row would keep the previous item's badge.
		switch (item.Property) {
		case -1:
		case 0:
            holder.statusText.setBackgroundResource(R.drawable.btn_ellipse_red_job);
			holder.statusText.setText(R.string.progressTextWait);
			break;
		case 1:
            holder.statusText.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
			holder.statusText.setText(R.string.hr_boss_accepted);
			break;
		case 2:
		case 3:
            holder.statusText.setBackgroundResource(R.drawable.btn_ellipse_gray_job);
			holder.statusText.setText(R.string.Refused);
			break;
		}

		return convertView;
	}

    private class BossInviteViewHolder {
        public View viewLayout;
        public CommPhotoView photoView;
        public TextView nameText;
        public TextView positionText;
        public TextView timeText;
        public TextView userInfoText;
        public TextView salaryText;
        public TextView statusText;
    }

	@Override
	public void onClick(View v) {
		// The position comes from the tag set in getView, and the string round trip turns the
		// boxed Integer back into an index.
		final int position = Integer.valueOf(v.getTag().toString());
		final BossInvite_Result_Item invite = (BossInvite_Result_Item) getItems().get(position);
		switch (v.getId()) {
		case R.id.llView:
			if (listType == 0)
				IntentUtils.openResumeDetail(activity, invite.PersonalNo);
			else
				IntentUtils.openChatting(activity, 1, invite.PerUserNo, invite.PerNickName,
						invite.PerAvatar, invite.PerRoleType, 2, "", invite.PersonalNo);
			break;
		}

	}

}
