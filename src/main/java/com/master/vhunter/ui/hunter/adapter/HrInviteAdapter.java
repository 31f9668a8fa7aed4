/*
 * Shows invitations as rows of photo, nickname, start date and a status button, and opens
 * BossHRDetailActivity for the tapped user with source type 4. The items list is null until
 * setItems or addItems runs, and getItems returns that same list. getView tags the row layout with
 * its position and picks the button's background and label from RelationStatus. Before the detail
 * screen is launched through one reused Intent, onClick writes the tapped position into the public
 * position field.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.boss.bean.NewBossInvBean;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class HrInviteAdapter extends BaseAdapter implements View.OnClickListener{

    private Activity activity;
    private List<NewBossInvBean> items;
    /**
     * Index of the last row tapped, written by onClick and readable by the host; it is 0 before
     * any tap.
     */
    public int position;
    /**
     * Reused for each click; the class and extras are set again each time, overwriting the keys
     * from the previous launch.
     */
    private Intent intent = new Intent();
    public HrInviteAdapter(Activity activity) {
        this.activity = activity;
    }
    public NewBossInvBean getItemAt(int position){
        return items.get(position);
    }
    /**
     * Returns the live list rather than a copy, so changes the caller makes show up here after
     * notifyDataSetChanged.
     */
    public List<NewBossInvBean> getItems(){
        return items;
    }
    /**
     * Adopts the caller's list; null becomes an empty list.
     */
    public void setItems(List<NewBossInvBean> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Appends, or takes the given list as the backing list when none exists.
     */
    public void addItems(List<NewBossInvBean> items) {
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
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewBossInvBean bean = items.get(position);
        HrInviteHolder holder;
        // Child views are found once per inflation and kept in the holder stored in the row's tag.
        if (convertView == null) {
            holder = new HrInviteHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.hr_manager_invite_item, null);
            holder.name=(TextView) convertView.findViewById(R.id.tvName);
            holder.photo=(CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
            holder.resumeButton=(Button)convertView.findViewById(R.id.btnResumeRecommend);
            holder.layoutView=(LinearLayout)convertView.findViewById(R.id.llView);
            holder.date=(TextView)convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);
            holder.layoutView.setOnClickListener(this);
        } else {
            holder = (HrInviteHolder) convertView.getTag();
        }
        // Rewritten on every bind because recycled rows change position.
        holder.layoutView.setTag(position);
        holder.photo.setPhoto(bean.Avatar,bean.NickName);
        holder.name.setText(bean.NickName);
        holder.date.setText(bean.StartWorkDT);
        // relation status: 1 accepted, 0 no feedback, -1 refused
        switch(bean.RelationStatus){
            // Each case sets background and label together; a status other than 1, 0 or -1 sets
            // neither.
            case 1:
                holder.resumeButton.setBackgroundResource(R.drawable.btn_ellipse_blue_job);
                holder.resumeButton.setText(R.string.hr_boss_accepted);
                break;
            case 0:
                holder.resumeButton.setBackgroundResource(R.drawable.btn_ellipse_red_job);
                holder.resumeButton.setText(R.string.no_feedback);
                break;
            case -1:
                holder.resumeButton.setBackgroundResource(R.drawable.btn_ellipse_gray_job);
                holder.resumeButton.setText(R.string.Refused);
                break;
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag, e.g. 2, becomes both the stored position and the index into items.
        position = Integer.valueOf(view.getTag().toString());
        NewBossInvBean bean = items.get(position);
        switch (view.getId()) {
            case R.id.llView:
                // The entry at the tapped position supplies the user id for the detail screen.
                NewBossInvBean resultItem=getItemAt(position);
                intent.setClass(activity, BossHRDetailActivity.class);
                intent.putExtra("userId", resultItem.UserID);
                intent.putExtra("hr_from_type", 4);
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * Caches the row's child views so that rebinding only sets the photo, texts and button.
     */
    public class HrInviteHolder {
        public LinearLayout layoutView;
        public TextView name;
        public TextView date;
        public CommPhotoView photo;
        public Button resumeButton;
    }
}
