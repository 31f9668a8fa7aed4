/*
 * Shows who showed interest, one row per WhoInterestBean with a photo built from Avatar and
 * EnterpriseName, the enterprise name and a creation time. Tapping a row's view area reads its
 * index from the view tag. That tap opens TalentBossDetailsActivity for the entry's Recruiter,
 * passed under the ShopNo extra. setInterests supplies a fresh list and addInterests appends more.
 */
package com.master.vhunter.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.boss.bean.WhoInterestBean;
import com.master.vhunter.ui.job.TalentBossDetailsActivity;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class WhoInterestAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * One Intent is reused for every click; setClass and the same ShopNo key overwrite what the
     * previous click stored.
     */
    private Intent intent = new Intent();

    public WhoInterestAdapter(Context context) {
        this.context = context;
    }

    private List<WhoInterestBean> interests;

    public WhoInterestBean getInterest(int position) {
        return interests.get(position);
    }

    /**
     * Null is replaced by an empty list so later appends and counts have a list to work on.
     */
    public void setInterests(List<WhoInterestBean> interests) {
        this.interests = interests;
        if (this.interests == null)
            this.interests = new ArrayList<WhoInterestBean>();
    }

    /**
     * Appends when a list exists; otherwise the given list itself is adopted.
     */
    public void addInterests(List<WhoInterestBean> interests) {
        if (this.interests != null)
            this.interests.addAll(interests);
        else
            this.interests = interests;
    }

    @Override
    public int getCount() {
        // Returns 0 before any data is set, so the list shows nothing rather than failing.
        return interests == null ? 0 : interests.size();
    }

    @Override
    public Object getItem(int position) {
        return getInterest(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        WhoInterestBean interest = interests.get(position);
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.talent_who_interest_item, null);
            vh.name = (TextView) convertView.findViewById(R.id.tvName);
            vh.photo = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
            vh.time = (TextView) convertView.findViewById(R.id.tvTime);
            vh.viewLayout = (LinearLayout) convertView.findViewById(R.id.llView);
            convertView.setTag(vh);
            vh.viewLayout.setOnClickListener(this);
        } else
            vh = (ViewHolder) convertView.getTag();
        // Refreshed on each bind so a recycled row reports its current position to onClick.
        vh.viewLayout.setTag(position);
        // The photo view receives both the avatar and the enterprise name.
        vh.photo.setPhoto(interest.Avatar, interest.EnterpriseName);
        vh.name.setText(interest.EnterpriseName);
        vh.time.setText(interest.CreatedTime);
        return convertView;
    }

    public class ViewHolder {
        public LinearLayout viewLayout;
        public TextView name, time;
        public CommPhotoView photo;

    }

    @Override
    public void onClick(View v) {
        // Defaults are only replaced in the llView branch; clicks on any other view id fall
        // through with no action.
        int position = 0;
        WhoInterestBean interest = null;
        switch (v.getId()) {
            case R.id.llView:
                position = Integer.valueOf(v.getTag().toString());
                interest = getInterest(position);
                intent.setClass(context, TalentBossDetailsActivity.class);
                intent.putExtra("ShopNo", interest.Recruiter);
                context.startActivity(intent);
                break;
        }
    }
}
