/*
 * Lists BossInvite_Result_Item records as rows. Each row shows the bole's work years, trade,
 * function, avatar, name and a status badge picked from Property. Row views are cached in
 * InviteRecordViewHolder, and the position is kept as a tag on the tappable layout. onClick reads
 * that tag, looks up the item and opens the talent detail screen for its BoleUserNo. The adapter
 * must be built with an Activity, because onClick casts the context to one.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.hunter.bean.BossInvite_Result_Item;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class TalentInviteHrAdapter extends BaseAdapter implements OnClickListener{
    private Context context;
    private Intent intent = new Intent();
    private List<BossInvite_Result_Item> items;

    public TalentInviteHrAdapter(Context context) {
        this.context = context;
    }

    /**
     * Has no null guard. setItems or addItems must have supplied a list before any row is bound or
     * clicked.
     */
    public BossInvite_Result_Item getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Stores the given list, using an empty list in place of null. The view is not refreshed here.
     */
    public void setItems(List<BossInvite_Result_Item> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Adds to the existing list in place. When there is none yet, the given list object itself
     * becomes the adapter's list.
     */
    public void addItems(List<BossInvite_Result_Item> items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        // Returns 0 while no list exists yet.
        return items == null ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        BossInvite_Result_Item bean = items.get(position);

        InviteRecordViewHolder holder;

        if (convertView == null) {
            holder = new InviteRecordViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.talent_inv_hr_item, null);

            holder.expText = (TextView) convertView.findViewById(R.id.tvExp);
            holder.tradeText = (TextView) convertView.findViewById(R.id.tvTrade);
            holder.positionText = (TextView) convertView.findViewById(R.id.tvPosition);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.photo = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);


            holder.viewLayout = (LinearLayout) convertView.findViewById(R.id.llView);
            holder.jointCountText= (TextView) convertView.findViewById(R.id.tvJointCount);
            holder.feedbackText = (TextView) convertView.findViewById(R.id.tvFeedback);
            holder.recommendCountText = (TextView) convertView.findViewById(R.id.tvRecommendCount);

            holder.stateText = (TextView) convertView.findViewById(R.id.tvState);

            convertView.setTag(holder);

            // Added once per inflated view. The same listener serves all rows, and the tag decides
            // which item a click belongs to.
            holder.viewLayout.setOnClickListener(this);
        } else {
            holder = (InviteRecordViewHolder) convertView.getTag();
        }

        // Set on every bind so a recycled view reports its current position, not an old one.
        holder.viewLayout.setTag(position);

        holder.expText.setText(bean.BoleWorkYears);
        holder.tradeText.setText(bean.BoleBusinessText);
        holder.positionText.setText(bean.BoleFunctionText);
        holder.photo.setPhoto(bean.BoleAvatar,bean.BoleNickName);
        holder.nameText.setText(bean.BoleNickName);

        // Property 1 shows a blue "accepted" badge, 2 or 3 a gray "refused" badge, and -1 or 0 a
        // red "no feedback" badge. Other values leave whatever background and text the recycled
        // view already had.
        switch (bean.Property) {
            case -1:
            case 0:
                holder.stateText.setBackgroundResource(R.drawable.btn_ellipse_red_job);
                holder.stateText.setText(R.string.no_feedback);
                break;
            case 1:
                holder.stateText.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
                holder.stateText.setText(R.string.hr_boss_accepted);
                break;
            case 2:
            case 3:
                holder.stateText.setBackgroundResource(R.drawable.btn_ellipse_gray_job);
                holder.stateText.setText(R.string.Refused);
                break;
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Parses the Integer position stored in getView.
        int position = Integer.valueOf(v.getTag().toString());
        BossInvite_Result_Item bean = getItemAt(position);
        switch (v.getId()) {
            case R.id.llView:
                // BoleUserNo identifies whose talent detail to open.
                IntentUtils.openTalentDetail((Activity) context, bean.BoleUserNo);
                break;
        }
    }

    public class InviteRecordViewHolder {
        public LinearLayout viewLayout;
        public TextView expText;
        public TextView tradeText;
        public TextView positionText;
        public TextView nameText;
        public CommPhotoView photo;
        public TextView stateText;
        public TextView jointCountText;
        public TextView feedbackText;
        public TextView recommendCountText;
    }
}
