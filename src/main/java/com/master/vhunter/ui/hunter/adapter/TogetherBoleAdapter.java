/*
 * Shows bole users who applied together. Each row has a name, an area that is hidden when empty, a
 * medal for the member level, current position and company, a badge shown when the role type is
 * positive, and an avatar loaded through Universal Image Loader. The mode passed to the
 * constructor decides whether a right-hand panel with the recommendation count appears ("1") or is
 * hidden (any other value). A row tap stores the position in selectedPosition and selectedItem. It
 * then opens HunterDetailFragmentActivity with the bole's user number, Property and WarrantId.
 */
package com.master.vhunter.ui.hunter.adapter;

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

import com.master.jian.R;
import com.master.vhunter.ui.hunter.HunterDetailFragmentActivity;
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 猎头一起申请
 */
public class TogetherBoleAdapter extends BaseAdapter implements OnClickListener {
    private Activity activity;
    public JobRequests jobOperator;
    private Intent intent = new Intent();
    private List<TogetherBoleList> items;
    private TogetherBoleList selectedItem;
    /**
     * Compared with "1" in every getView, so it must not be null.
     */
    private String mode;
    /**
     * Index of the last tapped row, updated at the start of each click before navigation. It is
     * public so other code can read it. It starts at 0 before any click.
     */
    public int selectedPosition;

    /**
     * A null list is replaced with an empty one, because getCount calls size() without a check.
     */
    public TogetherBoleAdapter(final List<TogetherBoleList> items, Activity activity, String mode) {
        jobOperator = new JobRequests(activity);
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.activity = activity;
        this.mode = mode;
    }

    public List<TogetherBoleList> getItems() {
        return items;
    }

    /**
     * Keeps the non-null rule that getCount depends on. The caller refreshes the view.
     */
    public void setItems(List<TogetherBoleList> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Appends in place. Because the constructor and setItems never leave the list null, the else
     * branch only runs after replaceItems was given null.
     */
    public void addItems(List<TogetherBoleList> items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    /**
     * Unlike setItems, this stores the argument as given, so the caller must pass a non-null list
     * for getCount to work.
     */
    public void replaceItems(List<TogetherBoleList> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Depends on the list never being null; see the constructor and setItems.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TogetherBoleList togetherBoleList = items.get(position);

        TogetherBoleViewHolder holder;

        if (convertView == null) {
            holder = new TogetherBoleViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_together_bole, null);

            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.llRight);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.numText = (TextView) convertView.findViewById(R.id.tvNum);
            holder.funText = (TextView) convertView.findViewById(R.id.tvFun);
            holder.jobText = (TextView) convertView.findViewById(R.id.tvJob);
            holder.areaText = (TextView) convertView.findViewById(R.id.tvArea);
            holder.medalIcon = (ImageView) convertView.findViewById(R.id.ivMedal);
            holder.vText = (TextView) convertView.findViewById(R.id.tvV);

            holder.photo = (ImageView) convertView.findViewById(R.id.ivPhoto);

            holder.viewLayout = (LinearLayout) convertView.findViewById(R.id.llView);

            convertView.setTag(holder);

            holder.viewLayout.setOnClickListener(this);
        } else {
            holder = (TogetherBoleViewHolder) convertView.getTag();
        }

        // Re-tagged on each bind so a click on a recycled row uses its current position.
        holder.viewLayout.setTag(position);

        holder.nameText.setText(togetherBoleList.getBoleNickNameText());

        // Null or empty area text hides the view. The else branch must set VISIBLE again, because
        // a recycled row may have been hidden for a different item.
        if (TextUtils.isEmpty(togetherBoleList.AreaText)) {
            holder.areaText.setVisibility(View.GONE);
        } else {
            holder.areaText.setText(togetherBoleList.AreaText);
            holder.areaText.setVisibility(View.VISIBLE);
        }

        // The shared helper picks the medal image for BoleMemberLevel.
        JobDetailsPosFragment.setMedalImage(holder.medalIcon, togetherBoleList.BoleMemberLevel);

        holder.jobText.setText(togetherBoleList.CurPosition);
        holder.funText.setText(togetherBoleList.CurCompany);

        // For example, BoleRoleType 1 shows the badge, while 0 or a negative value hides it. Both
        // branches are set so recycled rows are reset.
        if (togetherBoleList.BoleRoleType > 0) {
            holder.vText.setVisibility(View.VISIBLE);
        } else {
            holder.vText.setVisibility(View.GONE);
        }

        // The image loader loads the avatar into the ImageView asynchronously, using the
        // message-logo display options and displayer.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(togetherBoleList.Avatar, holder.photo, ImageOptions.getMsgLogoOptions(), ImageOptions.getDisplayer());

        // For example, mode "1" shows the panel with RecCount, while mode "0" hides the panel and
        // leaves numText as it was.
        if (mode.equals("1")) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.numText.setText(togetherBoleList.RecCount);
        } else {
            holder.rightLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer position from getView. It is stored in the public field before
        // the item is looked up.
        selectedPosition = Integer.valueOf(v.getTag().toString());
        selectedItem = items.get(selectedPosition);
        switch (v.getId()) {
            case R.id.llView:
                Intent intent = new Intent();
                intent.setClass(activity, HunterDetailFragmentActivity.class);
                intent.putExtra("ShopNo", selectedItem.BoleUserNo);
                // The bole's Property value is passed to the detail screen under the
                // "together_bole_info" key, and WarrantId under its own name.
                intent.putExtra("together_bole_info", selectedItem.Property);
                intent.putExtra("WarrantId", selectedItem.WarrantId);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public class TogetherBoleViewHolder {
        public LinearLayout viewLayout;
        public TextView nameText;
        public TextView jobText;
        public TextView funText;
        public ImageView medalIcon;
        public TextView areaText;
        public TextView numText;
        public TextView vText;

        public LinearLayout rightLayout;
        public ImageView photo;
    }
}
