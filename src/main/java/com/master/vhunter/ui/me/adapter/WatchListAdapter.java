/*
 * Binds a watch list of people to rows and splits click handling between two listeners. The row
 * body is handled here: onClick records the tapped position and bean, then opens the hunter detail
 * screen with a HunterListBean that carries the focus flag. The right-hand action area is wired to
 * the hosting Activity, which must implement View.OnClickListener and can read the row position
 * from that area's tag. getView shortens long names, hides an empty area line, joins position and
 * company into one line, and chooses the action icon and label from IsFocus.
 */
package com.master.vhunter.ui.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.master.vhunter.ui.me.bean.MyWatchListBeanResult2;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

public class WatchListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * One Intent is kept for the adapter's whole life; each row-body click sets its class and
     * extras again before launching.
     */
    private Intent intent = new Intent();
    private List<MyWatchListBeanResult2> items;
    private Activity activity;
    /**
     * Public, so code outside the adapter can read which row was last tapped here.
     */
    public int selectedPosition;
    private MyWatchListBeanResult2 selectedItem;
    /**
     * A public request helper, built from the activity in the constructor.
     */
    public JobRequests actionHelper;

    public WatchListAdapter(List<MyWatchListBeanResult2> items, Activity activity) {
        actionHelper = new JobRequests(activity);
        this.items = items;
        this.activity = activity;
    }

    public List<MyWatchListBeanResult2> getItems() {
        return this.items;
    }

    /**
     * A null list is replaced by an empty one.
     */
    public void setItems(List<MyWatchListBeanResult2> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<MyWatchListBeanResult2>();
        }
    }

    @Override
    public int getCount() {
        // items must be non-null here; the constructor stores its argument exactly as given.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyWatchListBeanResult2 record = items.get(position);
        WatchListHolder holder;
        if (view == null) {
            holder = new WatchListHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.auth_list_item, null);
            holder.rightLayout = (LinearLayout) view.findViewById(R.id.llRight);
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.rightView = (TextView) view.findViewById(R.id.tvRight);
            holder.functionView = (TextView) view.findViewById(R.id.tvFun);
            holder.jobView = (TextView) view.findViewById(R.id.tvJob);
            holder.areaView = (TextView) view.findViewById(R.id.tvArea);
            holder.medalIcon = (ImageView) view.findViewById(R.id.ivMedal);
            holder.badgeView = (TextView) view.findViewById(R.id.tvV);
            holder.photo = (ImageView) view.findViewById(R.id.ivPhoto);
            holder.rightIcon = (ImageView) view.findViewById(R.id.ivRight);
            holder.layout = (LinearLayout) view.findViewById(R.id.llView);
            view.setTag(holder);
            holder.layout.setOnClickListener(this);
            // This cast requires the Activity to implement View.OnClickListener; otherwise it
            // throws ClassCastException the first time a row is inflated.
            holder.rightLayout.setOnClickListener((View.OnClickListener) activity);
        } else {
            holder = (WatchListHolder) view.getTag();
        }
        // Both tags are reset on each bind so that, after recycling, the Activity and onClick see
        // the row's current position.
        holder.rightLayout.setTag(position);
        holder.layout.setTag(position);

        if (!TextUtils.isEmpty(record.NickName)) {
            // Names longer than 10 characters are cut to their first 10 plus "...", e.g. a
            // 14-character name shows as 13 characters; names of 10 or fewer are shown whole.
            if (record.NickName.length() > 10) {
                holder.nameView.setText(record.NickName.substring(0, 10) + "...");
            } else {
                holder.nameView.setText(record.NickName);
            }
        } else {
            // Cleared explicitly so a recycled row does not keep a previous name.
            holder.nameView.setText("");
        }
        if (TextUtils.isEmpty(record.WorkPlaceText)) {
            // Set to GONE when empty and back to VISIBLE otherwise, because a recycled row may
            // carry either state.
            holder.areaView.setVisibility(View.GONE);
        } else {
            holder.areaView.setText(record.WorkPlaceText);
            holder.areaView.setVisibility(View.VISIBLE);
        }
        // Stays null when both position and company are empty; TextView.setText(null) then shows
        // an empty line.
        String jobInfo = null;
        if (!TextUtils.isEmpty(record.CurPosition)) {
            jobInfo = record.CurPosition;
        }
        if (!TextUtils.isEmpty(record.CurCompany)) {
            if (TextUtils.isEmpty(jobInfo)) {
                jobInfo = record.CurCompany;
            } else {
                // When both are present, the line reads "P  |  C" with two spaces on each side of
                // the bar; when only one is present, that value stands alone.
                jobInfo = jobInfo + "  |  " + record.CurCompany;
            }
        }
        JobDetailsPosFragment.setMedalImage(holder.medalIcon, record.Level);
        holder.jobView.setText(jobInfo);
        // Any positive RoleType shows the badge; zero or a negative value hides it.
        if (record.RoleType > 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        holder.functionView.setText(record.FunctionText);
        ImageLoader.getInstance().displayImage(record.Avatar, holder.photo, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());

        // IsFocus true shows order_seek with the chat label; false shows order_add with the add
        // label.
        if (record.IsFocus) {
            holder.rightIcon.setBackgroundResource(R.drawable.order_seek);
            holder.rightView.setText(R.string.hunter_chat);
        } else {
            holder.rightIcon.setBackgroundResource(R.drawable.order_add);
            holder.rightView.setText(R.string.hunter_add);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Stored before the switch, so any click routed here updates the selection, including one
        // that hits the default case.
        selectedPosition = Integer.valueOf(v.getTag().toString());
        selectedItem = items.get(selectedPosition);
        HunterListBean hunter = null;
        switch (v.getId()) {

        case R.id.llView:
            hunter = new HunterListBean();
            // Only isFocus is filled in the new bean; the user ID travels separately under
            // "ShopNo".
            hunter.isFocus = selectedItem.IsFocus;
            intent.setClass(activity, HunterDetailFragmentActivity.class);
            intent.putExtra("hunterlistbean", hunter);
            intent.putExtra("ShopNo", selectedItem.UserID);
            activity.startActivity(intent);
            break;

        default:
            break;
        }
    }

    /**
     * The holder is kept in the row view's tag and filled once at inflation.
     */
    public class WatchListHolder {
        public ImageView photo;
        public ImageView medalIcon;
        public TextView nameView;
        public TextView jobView;
        public TextView functionView;
        public TextView areaView;
        public LinearLayout layout;
        public LinearLayout rightLayout;
        public ImageView rightIcon;
        public TextView rightView;
        public TextView badgeView;
    }

}
