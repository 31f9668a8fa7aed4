/*
 * Shows NewBossInvBean entries in the talent_boss_seen_me_item layout with avatar, nickname and
 * RelationDT time only. The constructor's type chooses the target of a row tap. With 0 it starts
 * TalentBossDetailsActivity with UserID as "ShopNo"; otherwise IntentUtils.openTalentDetail opens
 * the same UserID. As in the other adapters, the row position goes from getView to onClick through
 * the tag on llView.
 */
package com.master.vhunter.ui.boss.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.boss.bean.NewBossInvBean;
import com.master.vhunter.ui.job.TalentBossDetailsActivity;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossSeenMeTalentAdapter extends BaseAdapter implements
        View.OnClickListener {

    /**
     * Fixed at construction; 0 means the boss detail screen, and any other value means the talent
     * detail screen.
     */
    private int type;
    private List<NewBossInvBean> inviteList;
    /**
     * Shared by every click in the type 0 branch; its class and "ShopNo" extra are overwritten
     * before each start.
     */
    private Intent intent = new Intent();
    private Context context;

    public BossSeenMeTalentAdapter(Context c, int t) {
        context = c;
        type = t;
    }

    public NewBossInvBean getInvite(int position) {
        return inviteList.get(position);
    }

    /**
     * Replaces the list and uses an empty one for null; the caller has to trigger a redraw.
     */
    public void setInviteList(List<NewBossInvBean> inviteList) {
        this.inviteList = inviteList;
        if (this.inviteList == null) {
            this.inviteList = new ArrayList<NewBossInvBean>();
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
        NewBossInvBean invite = inviteList.get(position);
        BossSeenMeTalentViewHolder holder;
        // Only a newly inflated row gets its views looked up and its listener attached; recycled
        // rows reuse the holder in their tag.
        if (convertView == null) {
            holder = new BossSeenMeTalentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.talent_boss_seen_me_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.photoView = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.llView);
            convertView.setTag(holder);
            holder.layout.setOnClickListener(this);

        } else {
            holder = (BossSeenMeTalentViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row can move to a new position, and onClick relies
        // on it.
        holder.layout.setTag(position);
        holder.photoView.setPhoto(invite.Avatar, invite.NickName);
        holder.nameView.setText(invite.NickName);
        holder.timeView.setText(invite.RelationDT);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position;
        NewBossInvBean invite;
        switch (v.getId()) {
            case R.id.llView:
                // Turns the Integer tag back into the index; for example, tag 0 opens the first
                // entry.
                position = Integer.valueOf(v.getTag().toString());
                invite = getInvite(position);

                if (0 == type) {
                    intent.setClass(context, TalentBossDetailsActivity.class);
                    intent.putExtra("ShopNo", invite.UserID);
                    context.startActivity(intent);
                } else {
                    // Casts the context to Activity, so this branch needs the adapter to have been
                    // created with an Activity.
                    IntentUtils.openTalentDetail((Activity) context, invite.UserID);
                }
                break;

            default:
                break;
        }
    }

    public class BossSeenMeTalentViewHolder {
        public TextView nameView;
        public CommPhotoView photoView;
        public TextView timeView;
        public LinearLayout layout;
    }
}
