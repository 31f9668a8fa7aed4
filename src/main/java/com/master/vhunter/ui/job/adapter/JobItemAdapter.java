/*
 * Binds a list of SearchJobList_Item jobs to rows inflated from item_new_job, and opens
 * NewJobInfoActivity when a row is tapped. getView reuses each row's ViewHolder and fills in the
 * title, company, area/salary, reward and bond markers. It also stores the row position as the
 * container's tag, and onClick reads that tag back to find the item. The list can be replaced with
 * setItems or extended with appendItems. Neither method calls notifyDataSetChanged, so the owner
 * must call it for the list to redraw.
 */
package com.master.vhunter.ui.job.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.job.NewJobInfoActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.util.TextValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版职位列表 Adapter
 */

public class JobItemAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity activity;

    private List<SearchJobList_Item> items;
    /**
     * A single Intent is reused for every row tap. Each tap sets the same target class and the
     * same three extras again, overwriting the values left by the previous tap.
     */
    private Intent intent = new Intent();
    public String source;

    public JobItemAdapter(List<SearchJobList_Item> items, Activity activity, String source) {
        this.items = items;
        this.activity = activity;
        this.source = source;
    }

    /**
     * Replaces the backing list by reference. A null argument becomes an empty list, so getCount
     * and getView never see null afterwards.
     */
    public void setItems(List<SearchJobList_Item> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<SearchJobList_Item>();
        }
    }

    /**
     * Adds the new items into the current list in place, so the list object first given to this
     * adapter also grows. When there is no current list, the argument itself is adopted.
     */
    public void appendItems(List<SearchJobList_Item> items) {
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
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return arg0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        SearchJobList_Item item = items.get(pos);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_new_job, null);

            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.llView);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tvPositionName);
            viewHolder.bondText = (TextView) convertView.findViewById(R.id.tvBond);
            viewHolder.companyText = (TextView) convertView.findViewById(R.id.tvCompany);
            viewHolder.locationText = (TextView) convertView.findViewById(R.id.tvLocation);
            viewHolder.rewardText = (TextView) convertView.findViewById(R.id.tvReward);

            // The holder is stored on the row, so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (item != null) {
            // The tag is rewritten on every bind because a recycled row moves between positions,
            // and onClick relies on it matching the current position.
            viewHolder.container.setOnClickListener(this);
            viewHolder.container.setTag(pos);

            viewHolder.locationText.setText(item.getAreaSalary());
            viewHolder.titleText.setText(item.PositionName);
            viewHolder.titleText.setCompoundDrawablePadding(5);
            // RoleType 100 puts the company drawable to the right of the title. Any other value
            // passes 0, which clears that drawable, so a recycled row does not keep the previous
            // icon.
            viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    item.RoleType == 100 ? R.drawable.company : 0, 0);

            String reward = item.Reward + "";
            if (TextValidator.isEmptyOrNull(reward)) {
                viewHolder.rewardText.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.rewardText.setVisibility(View.VISIBLE);
            }
            viewHolder.rewardText.setText(item.getRewardTextPoint());

            // The bond label is shown for any positive IsDeposit. The TradeType switch below runs
            // afterwards and can force it visible; for example, IsDeposit 0 with TradeType 1 still
            // shows it.
            viewHolder.bondText.setVisibility(item.IsDeposit > 0 ? View.VISIBLE : View.INVISIBLE);
            viewHolder.companyText.setText(item.EnterpriseName);

            switch (item.TradeType) {
                case 1:
                    viewHolder.bondText.setVisibility(View.VISIBLE);
                    break;
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int pos = 0;
        switch (v.getId()) {
            case R.id.llView:
                // The tag holds the row position as an Integer, and toString followed by
                // Integer.valueOf restores it. For example, tag 3 becomes "3", then 3, which
                // selects items.get(3).
                pos = Integer.valueOf(v.getTag().toString());

                intent.setClass(activity, NewJobInfoActivity.class);
                intent.putExtra("new_job_info", true);
                intent.putExtra("positionID", items.get(pos).PositionID);
                // The userId is forwarded from the intent that started the hosting activity, and
                // is null if that extra was absent.
                intent.putExtra("userId", activity.getIntent().getStringExtra("userId"));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public class ViewHolder {
        public LinearLayout container;
        public TextView titleText;// 标题
        public TextView bondText;// 保证金
        public TextView companyText;// 公司
        public TextView locationText;// 地点
        public TextView rewardText;// 有奖
    }
}
