/*
 * Lists WhoInterestBean records, showing the referee's nickname, the enterprise name and the
 * position name. Rows are recycled through RemRecordViewHolder, with the position stored as a tag
 * on the tappable layout. A tap looks the record up by that position and starts
 * TalentJobDetailsActivity with its PositionID under the "positionID" extra.
 */
package com.master.vhunter.ui.hunter.adapter;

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
import com.master.vhunter.ui.boss.bean.WhoInterestBean;
import com.master.vhunter.ui.job.TalentJobDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class TalentRemRecordAdapter extends BaseAdapter implements OnClickListener{
    private Context context;
    private Intent intent = new Intent();
    private List<WhoInterestBean> items;

    public TalentRemRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fails if no list has been set yet, so rows must come from setItems or addItems first.
     */
    public WhoInterestBean getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Null is swapped for an empty list. Refreshing the view is left to the caller.
     */
    public void setItems(List<WhoInterestBean> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Either extends the current list or, if none exists, keeps a reference to the caller's list.
     */
    public void addItems(List<WhoInterestBean> items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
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
        WhoInterestBean who = items.get(position);

        RemRecordViewHolder holder;

        if (convertView == null) {
            holder = new RemRecordViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.talent_rem_record_item, null);

            holder.hrText = (TextView) convertView.findViewById(R.id.tvHR);
            holder.bossText = (TextView) convertView.findViewById(R.id.tvBoss);
            holder.positionText = (TextView) convertView.findViewById(R.id.tvPosition);

            holder.viewLayout = (LinearLayout) convertView.findViewById(R.id.llView);

            convertView.setTag(holder);

            // One listener for all rows, attached at inflation. The per-bind tag identifies the
            // row.
            holder.viewLayout.setOnClickListener(this);
        } else {
            holder = (RemRecordViewHolder) convertView.getTag();
        }

        // Re-tagged on each bind because recycled views change position.
        holder.viewLayout.setTag(position);

        holder.hrText.setText(who.RefereeNickName);
        holder.bossText.setText(who.EnterpriseName);
        holder.positionText.setText(who.PositionName);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position from getView.
        int position = Integer.valueOf(v.getTag().toString());
        WhoInterestBean who = getItemAt(position);
        switch (v.getId()) {
            case R.id.llView:
                Intent intent = new Intent();
                intent.setClass(context,TalentJobDetailsActivity.class);
                // The target screen reads the position id under the "positionID" key.
                intent.putExtra("positionID",who.PositionID);
                context.startActivity(intent);
                break;
        }
    }

    public class RemRecordViewHolder {
        public LinearLayout viewLayout;
        public TextView hrText;
        public TextView bossText;
        public TextView positionText;
    }
}
