/*
 * Binds a list of AuthCompanyResultList entries to list rows, showing each company's photo,
 * nickname and an icon that is visible only when IsAct is 1. Data comes in through setCompanyList
 * or addCompanies. getCount reports zero until one of them has run, so getView is asked only for
 * rows that exist. Each row's clickable llView carries its position as a tag. onClick reads that
 * tag back to find the entry and opens a chat with it through IntentUtils.
 */
package com.master.vhunter.ui.boss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.job.bean.AuthCompanyResultList;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证列表
 */
public class AuthCompanyAdapter extends BaseAdapter implements
        View.OnClickListener {
    private Context context;
    /**
     * Null until setCompanyList or addCompanies runs; getCount treats null as an empty list.
     */
    private List<AuthCompanyResultList> companyList;

    public AuthCompanyAdapter(Context ctx) {
        context = ctx;
    }

    public AuthCompanyResultList getCompany(int position) {
        return companyList.get(position);
    }

    /**
     * Replaces the whole list, turning null into an empty list so later addCompanies calls can
     * append to it. It does not call notifyDataSetChanged, so redrawing is left to the caller.
     */
    public void setCompanyList(List<AuthCompanyResultList> companyList) {
        this.companyList = companyList;
        if (this.companyList == null) {
            this.companyList = new ArrayList<AuthCompanyResultList>();
        }
    }
    /**
     * Appends in place to the held list, or adopts the given list itself when none is held, so
     * later appends then change the caller's list.
     */
    public void addCompanies(List<AuthCompanyResultList> companyList) {
        if(this.companyList!=null) {
            this.companyList.addAll(companyList);
        } else {
            this.companyList = companyList;
        }
    }

    @Override
    public int getCount() {
        return companyList == null ? 0 : companyList.size();
    }

    @Override
    public Object getItem(int position) {
        return getCompany(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthCompanyResultList item = companyList.get(position);
        AuthCompanyViewHolder holder;
        // Views are looked up and the click listener attached only when a row is first inflated;
        // recycled rows reuse the holder kept in the row's tag.
        if (convertView == null) {
            holder = new AuthCompanyViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.hr_joint_boss_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.photoView = (CommPhotoView) convertView
                    .findViewById(R.id.cpvPhoto);
            holder.activeIcon = (ImageView) convertView.findViewById(R.id.ivIsAct);
            holder.layout = (LinearLayout) convertView
                    .findViewById(R.id.llView);
            holder.layout.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (AuthCompanyViewHolder) convertView.getTag();
        }

        // Set again on every bind because a recycled row may now show another position, and
        // onClick depends on this tag.
        holder.layout.setTag(position);
        holder.photoView.setPhoto(item.Avatar,
                item.EntNickName);
        holder.nameView.setText(item.EntNickName);
        // The other branch hides the icon explicitly, since a recycled row could otherwise keep
        // the icon of an earlier active entry.
        if(item.IsAct == 1){
        	holder.activeIcon.setVisibility(View.VISIBLE);
        } else {
        	holder.activeIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in getView, so toString and valueOf turn it back into the
        // index; for example, tag 3 selects companyList.get(3).
        int position = Integer.valueOf(v.getTag().toString());
        AuthCompanyResultList comInvite = companyList.get(position);
        switch (v.getId()) {
        case R.id.llView: {
            IntentUtils.openChatting(context,1,comInvite.EntUserNo,comInvite.EntNickName,comInvite.Avatar,comInvite.EntRoleType,1,comInvite.CompanyNo,null);
        }
        break;
        default:
            break;
        }
    }

    public class AuthCompanyViewHolder {
        public TextView nameView;
        public CommPhotoView photoView;
        public LinearLayout layout;
        public ImageView activeIcon;
    }
}
