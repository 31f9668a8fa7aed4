/*
 * Adapter for a list of companies. Each row shows the avatar, name, recommend count, worked count
 * and an activity icon from an AuthCompanyResultList entry. setData starts a fresh list and
 * addData appends further pages, and the caller must call notifyDataSetChanged afterwards. getView
 * tags each row container with its position, and onClick reads that tag to open
 * HRBossDetailsActivity for the entry's EntUserNo.
 */
package com.master.vhunter.ui.boss.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.bean.AuthCompanyResultList;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossJointAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Null before the first setData or addData; getCount gives 0 until then.
     */
    private List<AuthCompanyResultList> items;
    /**
     * Shared by all row clicks. Each click overwrites its class and ShopNo extra before starting
     * the activity.
     */
    private Intent intent = new Intent();
    private Context context;

    public BossJointAdapter(Context c) {
        this.context = c;
    }

    public AuthCompanyResultList getEntry(int index) {
        return this.items.get(index);
    }

    /**
     * Takes the caller's list without copying it. Null becomes an empty list so that addData can
     * append.
     */
    public void setData(List<AuthCompanyResultList> data) {
        this.items = data;
        if (this.items == null) {
            this.items = new ArrayList<AuthCompanyResultList>();
        }
    }

    /**
     * With a list held, data is appended in place and must not be null. With none held, data is
     * adopted as is.
     */
    public void addData(List<AuthCompanyResultList> data) {
        if (this.items != null) {
            this.items.addAll(data);
        } else {
            this.items = data;
        }

    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class BossJointViewHolder {
        public LinearLayout llView;
        public TextView tvName;
        public TextView tvRecommendCount;
        public TextView tvWorkedCount;
        public CommPhotoView cpvPhoto;
        public ImageView ivIsAct;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthCompanyResultList hrNewBossInvListResultItem = this.items.get(position);
        BossJointViewHolder holder;
        // Views are looked up and the listener attached only for a newly inflated row. Recycled
        // rows reuse the holder stored in the view tag.
        if (convertView == null) {
            holder = new BossJointViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.hr_boss_joint_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.cpvPhoto = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
            holder.tvRecommendCount = (TextView) convertView.findViewById(R.id.tvRecommendCount);
            holder.tvWorkedCount = (TextView) convertView.findViewById(R.id.tvWorkedCount);
            holder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
            holder.ivIsAct = (ImageView) convertView.findViewById(R.id.ivIsAct);
            convertView.setTag(holder);
            holder.llView.setOnClickListener(this);
        } else {
            holder = (BossJointViewHolder) convertView.getTag();
        }
        // Rewritten on each bind because a recycled row may stand for another position, and
        // onClick relies on this tag.
        holder.llView.setTag(position);
        holder.cpvPhoto.setPhoto(hrNewBossInvListResultItem.Avatar, hrNewBossInvListResultItem.EntNickName);
        holder.tvName.setText(hrNewBossInvListResultItem.EntNickName);
        holder.tvRecommendCount.setText(hrNewBossInvListResultItem.RecCount);
        holder.tvWorkedCount.setText(hrNewBossInvListResultItem.GuardCount);
        // Both branches set visibility because the row may be recycled: IsAct 1 shows the icon,
        // and any other value, such as 0, hides it.
        if (hrNewBossInvListResultItem.IsAct == 1) {
            holder.ivIsAct.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsAct.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llView:
                AuthCompanyResultList hrJointJobListReccomendPersonItem;
                // A tag string such as "2" parses to 2, which picks the third entry. That entry's
                // EntUserNo is passed as ShopNo.
                hrJointJobListReccomendPersonItem = getEntry(Integer.valueOf(v.getTag().toString()));
                intent.setClass(this.context, HRBossDetailsActivity.class);
                intent.putExtra("ShopNo", hrJointJobListReccomendPersonItem.EntUserNo);
                context.startActivity(intent);
                break;
        }
    }
}
