/*
 * List adapter for boss application rows. Each row shows the avatar, name, apply time and a status
 * badge from an AuthCompanyResultList entry. The owner fills it with setData for a first page and
 * addData for later pages, then must notify the list itself, because neither method calls
 * notifyDataSetChanged. getView binds rows through a recycled view holder and tags each clickable
 * row with its position. onClick reads that tag back to open HRBossDetailsActivity for the entry's
 * EntUserNo.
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
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.bean.AuthCompanyResultList;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossApplyAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Null until setData or addData runs. Until then getCount reports 0, so getView and getEntry
     * are not reached for an empty adapter.
     */
    private List<AuthCompanyResultList> items;
    /**
     * One Intent is reused for every click; setClass and putExtra overwrite the previous values
     * each time.
     */
    private Intent intent = new Intent();
    private Context context;

    public BossApplyAdapter(Context c) {
        this.context = c;
    }

    public AuthCompanyResultList getEntry(int index) {
        return this.items.get(index);
    }

    /**
     * Keeps the given list object itself, not a copy. A null argument becomes an empty list so
     * that later addData calls can append.
     */
    public void setData(List<AuthCompanyResultList> data) {
        this.items = data;
        if (this.items == null) {
            this.items = new ArrayList<AuthCompanyResultList>();
        }
    }

    /**
     * Appends to the held list, which is the caller's own list if setData stored it. Once a list
     * is held, data must not be null or addAll throws. With no list held, the argument is stored
     * as is.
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

    public class BossApplyViewHolder {
        public LinearLayout llView;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvResult;
        public CommPhotoView cpvPhoto;
    }

    /**
     * The row is inflated and its views found only when there is no recycled view. The click
     * listener is attached at that moment, so each inflated row gets it once.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthCompanyResultList hrNewBossInvListResultItem = this.items.get(position);
        BossApplyViewHolder holder;
        if (convertView == null) {
            holder = new BossApplyViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.hr_boss_apply_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.cpvPhoto = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
            holder.tvResult = (TextView) convertView.findViewById(R.id.tvResult);
            convertView.setTag(holder);
            holder.llView.setOnClickListener(this);
        } else {
            holder = (BossApplyViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled row may now show another position. onClick
        // depends on this tag.
        holder.llView.setTag(position);
        holder.cpvPhoto.setPhoto(hrNewBossInvListResultItem.Avatar, hrNewBossInvListResultItem.EntNickName);
        holder.tvName.setText(hrNewBossInvListResultItem.EntNickName);
        holder.tvTime.setText(hrNewBossInvListResultItem.ApplyTime);
        // Status mapping: 0 and -1 show the red waiting badge, 1 the blue accepted badge, and 2
        // and 3 the gray refused badge. Any other value sets nothing, so the view keeps whatever
        // badge it showed last.
        switch (hrNewBossInvListResultItem.Property) {
            case 0:
            case -1:
                holder.tvResult.setBackgroundResource(R.drawable.btn_ellipse_red_job);
                holder.tvResult.setText(R.string.progressTextWait);
                break;
            case 1:
                holder.tvResult.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
                holder.tvResult.setText(R.string.hr_boss_accepted);
                break;
            case 2:
            case 3:
                holder.tvResult.setBackgroundResource(R.drawable.btn_ellipse_gray_job);
                holder.tvResult.setText(R.string.Refused);
                break;
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llView:
                AuthCompanyResultList hrJointJobListReccomendPersonItem;
                // The position tag round-trips through a string: for example, Integer 4 becomes
                // "4" and then index 4, which selects the entry to open.
                hrJointJobListReccomendPersonItem = getEntry(Integer.valueOf(v.getTag().toString()));
                intent.setClass(this.context, HRBossDetailsActivity.class);
                // The entry's EntUserNo is passed to the details screen under the key ShopNo.
                intent.putExtra("ShopNo", hrJointJobListReccomendPersonItem.EntUserNo);
                context.startActivity(intent);
                break;
        }
    }
}
