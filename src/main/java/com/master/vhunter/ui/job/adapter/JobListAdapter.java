/*
 * Binds SearchJobList_Item rows for a job list shown in a fragment and sends taps on each part of
 * a row to the matching action. The constructor reads "chat_send" from the host activity's intent.
 * When that flag is true, tapping a row returns the item as an OK result instead of opening the
 * job details. getView reuses JobListHolder rows, tags every clickable part with the row position,
 * and fills in the title, time and area, salary, reward and deposit icons. onClick turns the tag
 * into the public position field and selectedItem, then switches on the view id to open details,
 * show the reward or security dialog, change the online state through JobRequests, or open
 * sharing.
 */
package com.master.vhunter.ui.job.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.RecResumeFragmentActivity;
import com.master.vhunter.ui.share.ShareHelper;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.RewardUtils;
import com.master.vhunter.util.SecurityDialogs;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends BaseAdapter implements OnClickListener {

	private List<SearchJobList_Item> items;
	public JobRequests presenter;
	private BaseFragment host;
	/**
	 * Passed on as the "type" extra whenever job details are opened from this list.
	 */
	public String type;
	/**
	 * Fixed at construction; decides whether a row tap returns a result or opens details.
	 */
	private boolean chatSend;
	/**
	 * Public, and overwritten by each click before its action runs.
	 */
	public int position;
	private int lastBoundPosition;
	/**
	 * The item at position, refreshed on every click.
	 */
	private SearchJobList_Item selectedItem;

	public JobListAdapter(List<SearchJobList_Item> items, BaseFragment host,
			String type) {

		presenter = new JobRequests(host);
		this.items = items;
		this.host = host;
		this.type = type;
		chatSend = host.getActivity().getIntent()
				.getBooleanExtra("chat_send", false);
	}

	public class JobListHolder {
		public ImageView bondIcon;
		public ImageView rewardIcon;
		public LinearLayout view;
		public TextView title;
		public LinearLayout moneyLayout;
		public TextView money;
		public TextView positionName;
		public TextView timeArea;
		public TextView salary;
		public TextView name;
		public LinearLayout collectionLayout;
		public LinearLayout seeLayout;
		public LinearLayout bondLayout;
		public LinearLayout shareLayout;
		public LinearLayout rewardLayout;
		public LinearLayout upDownLayout;
		public ImageView upDownIcon;
	}

	public List<SearchJobList_Item> getItems() {
		return items;
	}

	/**
	 * The dialog opens only when RewardUtils.checkRoleType accepts the item at that index with the
	 * same arguments, 0 and null.
	 */
	public void showRewardDialog(int position) {
		if (RewardUtils.checkRoleType(0, host.getActivity(),
				items.get(position), null)) {
			RewardUtils.showRewardDialog(0, host.getActivity(),
					items.get(position), null);
		}
	}

	/**
	 * A null list becomes an empty one so getCount never sizes null.
	 */
	public void setItems(List<SearchJobList_Item> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<SearchJobList_Item>();
		}
	}

	/**
	 * Appends to the held list in place; that list may be the one the caller passed in.
	 */
	public void addItems(List<SearchJobList_Item> result) {
		if (items != null) {
			items.addAll(result);
		} else {
			items = result;
		}
	}

	/**
	 * Stores the list exactly as given; unlike setItems, there is no swap of null for an empty
	 * list.
	 */
	public void replaceItems(List<SearchJobList_Item> items) {
		this.items = items;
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
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SearchJobList_Item item = items.get(position);
		this.lastBoundPosition = position;
		final JobListHolder holder;
		if (view == null) {
			holder = new JobListHolder();
			view = LayoutInflater.from(host.getActivity()).inflate(
					R.layout.order_list_item2, null);
			holder.title = (TextView) view.findViewById(R.id.tvTitle);
			holder.name = (TextView) view.findViewById(R.id.tvName);
			holder.bondIcon = (ImageView) view.findViewById(R.id.ivBond);
			holder.rewardIcon = (ImageView) view.findViewById(R.id.ivReward);
			holder.view = (LinearLayout) view.findViewById(R.id.llView);
			holder.money = (TextView) view.findViewById(R.id.tvMoney);
			holder.moneyLayout = (LinearLayout) view.findViewById(R.id.llMoney);
			holder.collectionLayout = (LinearLayout) view
					.findViewById(R.id.llCollection);
			holder.shareLayout = (LinearLayout) view.findViewById(R.id.llShare);
			holder.bondLayout = (LinearLayout) view.findViewById(R.id.llBond);
			holder.rewardLayout = (LinearLayout) view
					.findViewById(R.id.llReward);
			holder.positionName = (TextView) view.findViewById(R.id.tvPositionName);
			holder.timeArea = (TextView) view.findViewById(R.id.tvTimeArea);
			holder.salary = (TextView) view.findViewById(R.id.tvSalary);
			holder.seeLayout = (LinearLayout) view.findViewById(R.id.llSee);
			holder.upDownLayout = (LinearLayout) view
					.findViewById(R.id.llUpDown);
			holder.upDownIcon = (ImageView) view.findViewById(R.id.ivUpDown);
			view.setTag(holder);
			// Listeners are attached once per inflated row. They all point to this adapter, and
			// onClick tells them apart by view id.
			holder.view.setOnClickListener(this);
			holder.collectionLayout.setOnClickListener(this);
			holder.shareLayout.setOnClickListener(this);
			holder.bondLayout.setOnClickListener(this);
			holder.rewardLayout.setOnClickListener(this);
			holder.upDownLayout.setOnClickListener(this);
		} else {
			holder = (JobListHolder) view.getTag();
		}
		if (item != null) {
			// Tags are refreshed on every bind because recycled rows move to new positions.
			holder.shareLayout.setTag(Integer.valueOf(position));
			holder.upDownLayout.setTag(Integer.valueOf(position));
			holder.view.setTag(Integer.valueOf(position));
			holder.rewardLayout.setTag(Integer.valueOf(position));
			holder.bondLayout.setTag(Integer.valueOf(position));
			holder.collectionLayout.setTag(Integer.valueOf(position));
			// Visibility and the up icon are reset on each bind so a recycled row does not keep
			// another item's state.
			holder.seeLayout.setVisibility(View.VISIBLE);
			holder.shareLayout.setVisibility(View.VISIBLE);
			holder.upDownLayout.setVisibility(View.VISIBLE);
			holder.upDownIcon.setImageResource(R.drawable.up);
			holder.title.setText(Html.fromHtml(item.PositionName));
			// Joins time and area; for example, PublishTime "10:30" and AreaText "Beijing" give
			// "10:30 | Beijing". With no time, the area text is used alone.
			String timeArea = "";
			if (!TextUtils.isEmpty(item.PublishTime)) {
				timeArea = item.PublishTime;
				if (!TextUtils.isEmpty(item.AreaText)) {
					timeArea += " | " + item.AreaText;
				}
			} else {
				timeArea = item.AreaText;
			}
			holder.timeArea.setText(timeArea);
			// The salary is written only when present and not equal to the "negotiable" string;
			// otherwise it is cleared.
			if (!TextUtils.isEmpty(item.SalaryText)
					&& !host.getString(R.string.negotiable).equals(
							item.SalaryText)) {
				holder.salary.setText(item.SalaryText);
			} else {
				holder.salary.setText("");
			}
			holder.positionName.setText(item.EnterpriseName);
			// The job_adapter_text format receives Hit first, then UpCount.
			holder.name.setText(String.format(
					host.getString(R.string.job_adapter_text), item.Hit,
					item.UpCount));
			// Only IsBonus equal to 1 counts as a reward; any other value shows the no-reward icon
			// and hides the amount.
			if (item.IsBonus == 1) {
				holder.rewardIcon.setBackgroundResource(R.drawable.reward2);
				// The amount is set only for a positive Reward and cleared otherwise, yet the money
				// view shows whenever IsBonus is 1.
				if (item.Reward > 0) {
					// The amount is formatted with MoneyFormat's minimum scale.
					holder.money
							.setText(MoneyFormat.formatYuan(host.getActivity(),
									item.Reward,
									MoneyFormat.getMinScale()));
				} else {
					holder.money.setText("");
				}
				holder.money.setVisibility(View.VISIBLE);
			} else {
				holder.money.setVisibility(View.GONE);
				holder.rewardIcon.setBackgroundResource(R.drawable.reward2_no);
			}
			// Only IsDeposit equal to 1 gets the filled bond icon.
			if (item.IsDeposit == 1) {
				holder.bondIcon.setBackgroundResource(R.drawable.bond2);
			} else {
				holder.bondIcon.setBackgroundResource(R.drawable.bond2_no);
			}
		}
		return view;
	}

	@Override
	public void onClick(View view) {
		// Both position and selectedItem are set before the switch, so every case acts on the
		// tapped row.
		position = Integer.valueOf(view.getTag().toString());
		selectedItem = items.get(position);
		switch (view.getId()) {
		case R.id.ivPhoto:
		case R.id.llView:
		case R.id.ivLook:
			// In chat-send mode, the item itself goes back to the caller and this screen closes.
			if (chatSend) {
				Intent intent = new Intent();
				intent.putExtra("chat_send", selectedItem);
				host.getActivity().setResult(Activity.RESULT_OK, intent);
				host.getActivity().finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(host.getActivity(),
						JobDetailsMainActivity.class);
				// Details are opened with the position id, the list type, and isOffLine set to
				// false.
				intent.putExtra("positionID",
						selectedItem.PositionID);
				intent.putExtra("type", type);
				intent.putExtra("isOffLine", false);
				host.startActivity(intent);
			}
			break;
		case R.id.tvUpCountKey:
		case R.id.tvUpCount:
			// UpCount is compared as a string: exactly "0" shows a toast, and any other text, such
			// as "00", opens the resume screen.
			if (!selectedItem.UpCount.equals("0")) {
				Intent intent = new Intent();
				intent.setClass(host.getActivity(),
						RecResumeFragmentActivity.class);
				intent.putExtra("RESULTBEAN",
						selectedItem);
				host.getActivity().startActivity(intent);
			} else {
				ToastView
						.showToastShort(R.string.JobManagerMainActivity_PositionNull);
			}
			break;
		case R.id.llUpDown:
			// items.get(position) is the same item as selectedItem; the confirmation and request
			// are handled by JobRequests.
			presenter.showOnlineConfirm(host.getActivity(),
					items.get(position).PositionID);
			break;
		case R.id.llBond:
			// There are three outcomes. A bonus without a deposit opens the security dialog, a
			// bonus with a deposit only shows a toast, and no bonus falls through to
			// showRewardDialog.
			if (selectedItem.IsDeposit == 0
					&& selectedItem.IsBonus == 1) {// 没有缴纳保证金
				// 显示弹出框！
				SecurityDialogs.showSecurityDialog(host.getActivity(),
						this.presenter, selectedItem);
				break;
			} else if (selectedItem.IsBonus == 1) {
				ToastView.showToastLong(R.string.toastReward);
				break;
			}
			showRewardDialog(position);
			break;
		case R.id.llReward:
			if (selectedItem.IsBonus == 0) {
				showRewardDialog(position);
			} else {
				// Reward goes through MoneyFormat.divideByTen at MoneyFormat's precision, then
				// fills toastReward2 after DelayDay.
				String s = MoneyFormat.divideByTen(
						selectedItem.Reward,
						MoneyFormat.getPrecision());
				ToastView.showToastLong(String.format(host.getResources()
						.getString(R.string.toastReward2),
						selectedItem.DelayDay, s));
			}
			break;
		case R.id.llShare:
			// The share link is the web root from the current network settings with the position
			// id appended.
			String url = UserSession.getNetWorkUrl(host.getActivity()).WEBSITE_WEBROOT
					+ selectedItem.PositionID;
			// Both flags follow the same rule as the icons: only the value 1 counts as true.
			boolean hasReward = selectedItem.IsBonus == 1;
			boolean hasBond = selectedItem.IsDeposit == 1;
			ShareHelper.showJobShareDialog(host.getActivity(),
					ShareHelper.buildShareInfo(1, 1,
					selectedItem.PositionName, url,
					selectedItem.Scene01,
					selectedItem.PositionID, "", 1,
					selectedItem.SalaryText,
					selectedItem.AreaText,
					selectedItem.EnterpriseName,
					selectedItem.Reward, hasReward,
					hasBond),
					selectedItem);
			break;
		}
	}
}
