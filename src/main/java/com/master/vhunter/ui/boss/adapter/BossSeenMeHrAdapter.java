/*
 * Lists NewBossInvBean entries with avatar, nickname, the RelationDT time and a fixed
 * hr_who_seen_my text on every row. The type given to the constructor decides what a row tap
 * opens. With 0 it starts HRBossDetailsActivity with UserID as "ShopNo"; with any other value it
 * opens the entry's resume by PersonalNo through IntentUtils. Each row's position travels from
 * getView to onClick in the tag of its llView.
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
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossSeenMeHrAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Fixed at construction; 0 selects the boss detail screen on click, and every other value
     * selects the resume screen.
     */
    private int type;
    private List<NewBossInvBean> bossInvites;
    /**
     * Reused for every click in the type 0 branch; only its class and the "ShopNo" extra are set,
     * and both are overwritten each time.
     */
    private Intent intent = new Intent();
    private Context context;

    public BossSeenMeHrAdapter(Context c, int t) {
        context = c;
        type = t;
    }

    public NewBossInvBean getInvite(int position) {
        return bossInvites.get(position);
    }

    /**
     * Swaps in a new list and uses an empty one for null; no notifyDataSetChanged call is made
     * here.
     */
    public void setBossInvites(List<NewBossInvBean> bossInvites) {
        this.bossInvites = bossInvites;
        if (this.bossInvites == null) {
            this.bossInvites = new ArrayList<NewBossInvBean>();
        }
    }

    @Override
    public int getCount() {
        return bossInvites == null ? 0 : bossInvites.size();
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
        NewBossInvBean invite = bossInvites.get(position);
        BossSeenMeHrViewHolder holder;
        // On first use of a row, inflate it, cache its views in a holder stored as the row's tag,
        // and attach the click listener once.
        if (convertView == null) {
            holder = new BossSeenMeHrViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.talent_boss_seen_me_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.photoView = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.llView);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(holder);
            holder.layout.setOnClickListener(this);

        } else {
            holder = (BossSeenMeHrViewHolder) convertView.getTag();
        }

        // Re-tagged on every bind so a recycled row reports its current position to onClick.
        holder.layout.setTag(position);
        holder.photoView.setPhoto(invite.Avatar, invite.NickName);
        holder.nameView.setText(invite.NickName);
        holder.timeView.setText(invite.RelationDT);
        // The same text appears on every row, taken from a string resource rather than from the
        // entry.
        holder.contentView.setText(R.string.hr_who_seen_my);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position;
        NewBossInvBean boss;
        switch (v.getId()) {
            case R.id.llView:
                // The tag is the Integer position set in getView; toString then valueOf recovers
                // it, so tag 5 reads bossInvites.get(5).
                position = Integer.valueOf(v.getTag().toString());
                boss = getInvite(position);

                if (0 == type) {
                    intent.setClass(context, HRBossDetailsActivity.class);
                    intent.putExtra("ShopNo", boss.UserID);
                    context.startActivity(intent);
                } else {
                    // The context is cast to Activity here, so an adapter built with another kind
                    // of Context fails in this branch.
                    IntentUtils.openResumeDetail((Activity) context, boss.PersonalNo);
                }
                break;
        }
    }

    public class BossSeenMeHrViewHolder {
        public TextView nameView;
        public CommPhotoView photoView;
        public TextView timeView;
        public LinearLayout layout;
        public TextView contentView;
    }
}
