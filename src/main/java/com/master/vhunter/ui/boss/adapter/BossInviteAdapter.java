/*
 * Shows BossInvite_Result_Item entries as rows with the company avatar, nickname, the invite time
 * from getTime, the company property and the business text. Data arrives through setInviteList or
 * addInvites. getInviteList hands out the same list object the adapter reads. Tapping a row's
 * llView looks up the entry by the position stored in its tag and starts HRBossDetailsActivity,
 * passing the entry's EntUserNo as the "ShopNo" extra.
 */
package com.master.vhunter.ui.boss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.hunter.bean.BossInvite_Result_Item;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossInviteAdapter extends BaseAdapter implements
        View.OnClickListener {
    private Context context;
    private List<BossInvite_Result_Item> inviteList;
    /**
     * One Intent is shared by every click; setClass and the "ShopNo" extra are overwritten before
     * each startActivity.
     */
    private Intent intent = new Intent();

    public BossInviteAdapter(Context ctx) {
        context = ctx;
    }

    public BossInvite_Result_Item getInvite(int position) {
        return inviteList.get(position);
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes appear in the adapter once
     * notifyDataSetChanged is called.
     */
    public List<BossInvite_Result_Item> getInviteList() {
        return inviteList;
    }

    /**
     * A null argument becomes an empty list, so getCount and addInvites can work on it afterwards;
     * no redraw is triggered here.
     */
    public void setInviteList(List<BossInvite_Result_Item> inviteList) {
        this.inviteList = inviteList;
        if (this.inviteList == null) {
            this.inviteList = new ArrayList<BossInvite_Result_Item>();
        }
    }
    /**
     * When no list is held yet, the given list is adopted as-is, so appending later also changes
     * the caller's list.
     */
    public void addInvites(List<BossInvite_Result_Item> inviteList) {
        if(this.inviteList!=null) {
            this.inviteList.addAll(inviteList);
        } else {
            this.inviteList = inviteList;
        }
    }

    @Override
    public int getCount() {
        return inviteList == null ? 0 : inviteList.size();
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
        BossInvite_Result_Item invite = inviteList.get(position);
        BossInviteViewHolder holder;

        // Views are found and the listener set only when a row is first inflated; recycled rows
        // take their holder back from the tag stored here.
        if (convertView == null) {
            holder = new BossInviteViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hr_new_boss_inv_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.photoView = (CommPhotoView) convertView
                    .findViewById(R.id.cpvPhoto);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.llView);
            holder.typeView=(TextView) convertView.findViewById(R.id.tvType);
            holder.tradeView=(TextView) convertView.findViewById(R.id.tvTrade);

            convertView.setTag(holder);
            holder.layout.setOnClickListener(this);
        } else {
            holder = (BossInviteViewHolder) convertView.getTag();
        }

        // Refreshed on each bind because recycled rows move between positions, and onClick reads
        // this tag to find the entry.
        holder.layout.setTag(position);

        holder.photoView.setPhoto(invite.EntAvatar, invite.EntNickName);
        holder.nameView.setText(invite.EntNickName);

        holder.timeView.setText(invite.getTime());
        holder.typeView.setText(invite.EntComProperty);
        holder.tradeView.setText(invite.EntBusinessText);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position;
        switch (v.getId()) {
            case R.id.llView: {

                // Converts the Integer tag back to an index; for example, a row bound at position
                // 2 opens the detail screen for inviteList.get(2).
                position = Integer.valueOf(v.getTag().toString());
                BossInvite_Result_Item invite = getInvite(position);
                intent.setClass(context, HRBossDetailsActivity.class);
                intent.putExtra("ShopNo", invite.EntUserNo);
                context.startActivity(intent);

                break;
            }

            default:
                break;
        }
    }

    public class BossInviteViewHolder {
        public TextView nameView;
        public CommPhotoView photoView;
        public TextView timeView;
        public LinearLayout layout;
        public TextView typeView;
        public TextView tradeView;
    }
}
