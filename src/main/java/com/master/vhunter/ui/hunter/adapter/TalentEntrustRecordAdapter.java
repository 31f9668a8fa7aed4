/*
 * Lists TogetherBoleList records: each row shows work years, trade, function, avatar, name and a
 * status badge chosen from Property. Views are recycled through EntrustRecordViewHolder, and the
 * row position is stored as a tag on the tappable layout. onClick uses that position to look up
 * the record and opens the talent detail screen for its BoleUserNo. The context must be an
 * Activity because onClick casts it to one.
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
import com.master.vhunter.ui.hunter.bean.TogetherBoleList;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class TalentEntrustRecordAdapter extends BaseAdapter implements OnClickListener{
    private Context context;
    private Intent intent = new Intent();
    private List<TogetherBoleList> items;

    public TalentEntrustRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Not guarded against null. Call it only after setItems or addItems has supplied a list.
     */
    public TogetherBoleList getBoleAt(int position) {
        return items.get(position);
    }

    /**
     * Null becomes an empty list so later lookups have a list. The caller triggers the refresh.
     */
    public void setItems(List<TogetherBoleList> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Adds to the current list in place, or adopts the given list when none exists yet.
     */
    public void addItems(List<TogetherBoleList> items) {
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
        return getBoleAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TogetherBoleList bole = items.get(position);

        EntrustRecordViewHolder holder;

        if (convertView == null) {
            holder = new EntrustRecordViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.talent_entrust_record_item, null);

            holder.expText = (TextView) convertView.findViewById(R.id.tvExp);
            holder.tradeText = (TextView) convertView.findViewById(R.id.tvTrade);
            holder.positionText = (TextView) convertView.findViewById(R.id.tvPosition);
            holder.stateText = (TextView) convertView.findViewById(R.id.tvState);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.photo = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);

            holder.viewLayout = (LinearLayout) convertView.findViewById(R.id.llView);

            convertView.setTag(holder);

            // Registered once per inflated row. The position tag set below tells onClick which
            // record was tapped.
            holder.viewLayout.setOnClickListener(this);
        } else {
            holder = (EntrustRecordViewHolder) convertView.getTag();
        }

        // Refreshed on every bind because a recycled view may now show a different position.
        holder.viewLayout.setTag(position);

        holder.expText.setText(bole.WorkYears);
        holder.tradeText.setText(bole.BusinessText);
        holder.positionText.setText(bole.FunctionText);
        holder.photo.setPhoto(bole.Avatar, bole.BoleNickName);
        holder.nameText.setText(bole.BoleNickName);
        // Badge by Property: -1 and 0 give red "no feedback", 1 gives blue "accepted", and 2 and 3
        // give gray "refused". Any other value sets nothing, so a recycled row keeps the badge it
        // showed before.
        switch (bole.Property) {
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
        // Converts the Integer tag back into the list index.
        int position = Integer.valueOf(v.getTag().toString());
        TogetherBoleList bole = getBoleAt(position);
        switch (v.getId()) {
            case R.id.llView:
                // The cast to Activity fails if the adapter was built with a plain Context.
                IntentUtils.openTalentDetail((Activity) context, bole.BoleUserNo);
                break;
        }
    }

    public class EntrustRecordViewHolder {
        public LinearLayout viewLayout;
        public TextView expText;
        public TextView tradeText;
        public TextView positionText;
        public TextView nameText;
        public CommPhotoView photo;
        public TextView stateText;
    }
}
