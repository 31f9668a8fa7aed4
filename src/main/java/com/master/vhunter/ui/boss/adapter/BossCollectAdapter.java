/*
 * Adapter for a list of companies built from AuthCompanyResultList entries, showing the avatar,
 * name and an industry line in each row. setData and addData fill it as in the other boss
 * adapters, without notifying the list. It also serves as a RequestTask callback: when a request
 * succeeds with a CommResBeanBoolean success code, the request's requestData is removed from the
 * list and the list is redrawn. Rows here have no click handling, and their collect control is
 * hidden.
 */
package com.master.vhunter.ui.boss.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.job.bean.AuthCompanyResultList;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class BossCollectAdapter extends BaseAdapter implements RequestTask.RequestCallback {

    /**
     * Null until setData or addData runs. getCount returns 0 meanwhile, but onSuccess assumes a
     * list is held.
     */
    private List<AuthCompanyResultList> items;
    private Intent intent = new Intent();
    private Activity activity;

    public BossCollectAdapter(Activity c) {
        activity = c;
    }

    public AuthCompanyResultList getEntry(int index) {
        return items.get(index);
    }

    /**
     * Stores the caller's list itself, not a copy; null becomes an empty list.
     */
    public void setData(List<AuthCompanyResultList> data) {
        items = data;
        if (items == null) items = new ArrayList<AuthCompanyResultList>();
    }

    /**
     * Appends in place, or adopts the given list when none is held. Once a list exists, a null
     * argument throws.
     */
    public void addData(List<AuthCompanyResultList> data) {
        if (items != null) items.addAll(data);
        else items = data;

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class BossCollectViewHolder {
        public LinearLayout llView;
        public LinearLayout llCollect;
        public TextView tvName;
        public TextView tvTrade;
        public ImageView ivCollect;
        public CommPhotoView cpvPhoto;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthCompanyResultList hrNewBossInvListResultItem = items.get(position);
        BossCollectViewHolder holder;
        if (convertView == null) {
            holder = new BossCollectViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.hr_boss_collect_item, null);
            holder.ivCollect = (ImageView) convertView.findViewById(R.id.ivCollect);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.cpvPhoto = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
            holder.llCollect = (LinearLayout) convertView.findViewById(R.id.llCollect);
            holder.tvTrade = (TextView) convertView.findViewById(R.id.tvTrade);
            holder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
            convertView.setTag(holder);
        } else {
            holder = (BossCollectViewHolder) convertView.getTag();
        }
        // Hidden on every bind, so the collect control never shows in this adapter, even on a
        // recycled row.
        holder.llCollect.setVisibility(View.GONE);
        holder.tvName.setText(hrNewBossInvListResultItem.EntNickName);
        holder.cpvPhoto.setPhoto(hrNewBossInvListResultItem.Avatar, hrNewBossInvListResultItem.EntNickName);
        // The industry text gets a fixed label in front of it; for example, BusinessText "IT"
        // shows as 行业：IT.
        holder.tvTrade.setText("行业：" + hrNewBossInvListResultItem.BusinessText);
        return convertView;
    }

    /**
     * Returns null and does nothing before the request runs.
     */
    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    /**
     * Only a CommResBeanBoolean whose code reports success removes anything. remove compares
     * requestData with the held entries, so a row disappears only when the request carries an
     * entry that matches one held here.
     */
    @Override
    public void onSuccess(RequestParams params, Object object) {
        if (object instanceof CommResBeanBoolean) {
            if (((CommResBeanBoolean) object).isCodeSuccess()) {
                items.remove(params.requestData);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures are ignored: the entry stays in the list and nothing is shown.
     */
    @Override
    public void onError(RequestParams params, Object object) {

    }

    @Override
    public void onProgressUpdate(int values) {

    }
}
