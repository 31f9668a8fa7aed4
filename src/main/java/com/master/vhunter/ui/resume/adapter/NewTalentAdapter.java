/*
 * Feeds a list view with new-talent entries, binding avatar, nickname, expected salary, function
 * text, an area/experience/education summary, a time and a status label picked by the entry's
 * Property code. Rows reuse a ViewHolder kept in the row's tag, and the container's tag carries
 * the position so onClick can find the tapped entry. The constructor reads "type" from the
 * starting intent once: with 0, which is also the default, a row tap opens the resume detail for
 * PersonalNo, and any other value opens a chat with that person through IntentUtils.openChatting.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.HRNewTalentEntrust_Result_Item;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

//邀请查看——>我的新人才页面
public class NewTalentAdapter extends BaseAdapter implements View.OnClickListener{
	private Activity activity;
	/**
	 * Holds the list reference passed in, replaced by an empty list when null so getCount never
	 * meets null.
	 */
	public List<HRNewTalentEntrust_Result_Item> items;
	public int listState;
	public int normalColor;
	/**
	 * Decides what a row tap does; fixed for the adapter's lifetime since it is read only in the
	 * constructor.
	 */
	private int type;
	public NewTalentAdapter(List<HRNewTalentEntrust_Result_Item> items, Activity activity) {
		this.items = items;
		if(items == null)
			this.items = new ArrayList<HRNewTalentEntrust_Result_Item>();
		this.activity = activity;
		// Defaults to -1 when the starting intent lacks the extra.
		listState = this.activity.getIntent().getIntExtra("resume_list_state", -1);
		normalColor = this.activity.getResources().getColor(R.color.comButtonNormal);
		type = activity.getIntent().getIntExtra("type", 0);
	}

	public HRNewTalentEntrust_Result_Item getItemAt(int position) {
		return items.get(position);
	}
	
	public List<HRNewTalentEntrust_Result_Item> getItems(){
		return items;
	}
	
	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<HRNewTalentEntrust_Result_Item> items){
		if(items == null)
			this.items = new ArrayList<HRNewTalentEntrust_Result_Item>();
		else
			this.items = items;
	}
	
	/**
	 * Appends into the current list, which may be the caller's own list; the argument must not be
	 * null because addAll dereferences it.
	 */
	public void addItems(List<HRNewTalentEntrust_Result_Item> items){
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
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		final ViewHolder holder;
		final HRNewTalentEntrust_Result_Item item = getItemAt(position);
		// Views are looked up and the listener attached only when a fresh row is inflated;
		// recycled rows reuse the holder.
		if (v == null) {
			holder = new ViewHolder();
			v = LayoutInflater.from(activity).inflate(
					R.layout.hr_new_talent_layout, null);
			
			holder.container = v.findViewById(R.id.llView);
			holder.container.setOnClickListener(this);
			holder.photo = (CommPhotoView) v.findViewById(R.id.ivPhoto);
			holder.name = (TextView) v.findViewById(R.id.tvName);
			holder.position = (TextView) v.findViewById(R.id.tvPosition);
			holder.time = (TextView) v.findViewById(R.id.tvTime);
			holder.salary = (TextView) v.findViewById(R.id.tvExpectSalary);
			holder.userInfo = (TextView) v.findViewById(R.id.tvUserInfo);
			// A TextView here, so only text and background are changed on it.
			holder.recommendButton = (TextView) v.findViewById(R.id.btnResumeRecommend);
			
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Refreshed on every bind because recycled rows move between positions.
		holder.container.setTag(position);
		holder.photo.setPhoto(item.Avatar, item.PerNickName);
		holder.name.setText(item.PerNickName);
		holder.salary.setText(item.MonthlySalaryText);
		holder.position.setText(item.FunctionText);
		holder.userInfo.setText(item.getAreaExpEdu());
		holder.time.setText(item.getTime());

		// -1 and 0 show the red waiting label, 1 the blue accepted label, and 2 and 3 the gray
		// refused label.
		switch (item.Property) {
		case -1:
		case 0:
			holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_red_job);
			holder.recommendButton.setText(R.string.progressTextWait);
			break;
			
		case 1:
			holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
			holder.recommendButton.setText(R.string.hr_boss_accepted);
			break;
			
		case 2:
		case 3:
			holder.recommendButton.setBackgroundResource(R.drawable.btn_ellipse_gray_job);
			holder.recommendButton.setText(R.string.Refused);
			break;
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		// Kept local, unlike the other adapters, so no field records the last tap.
		int clickedPosition = Integer.valueOf(v.getTag().toString());
		List<HRNewTalentEntrust_Result_Item> items = getItems();
		HRNewTalentEntrust_Result_Item item = items.get(clickedPosition);
		switch (v.getId()) {
		case R.id.llView:
			// Chooses between the detail screen and the chat screen by the type read in the
			// constructor.
			if(type == 0)
				IntentUtils.openResumeDetail(activity, item.PersonalNo);
			else
				IntentUtils.openChatting(activity, 1, item.PerUserNo,
						item.PerNickName, item.Avatar, item.PerRoleType, 2, "", item.PersonalNo);
			break;
		default:
			break;
		}
	}

	private class ViewHolder {
		public View container;
		public CommPhotoView photo;
		public TextView name;
		public TextView position;
		public TextView recommendButton;
		public TextView userInfo;
		public TextView time;
		public TextView salary;
	}

}
