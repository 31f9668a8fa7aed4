/*
 * Adapter for the favorites list of HRFavoritesList_Result_Item entries, showing each entry's
 * avatar, nickname and BusinessText. Every row has two tagged click targets. The row body opens
 * HRBossDetailsActivity for the entry's UserID, and the collect control sends a cancel request
 * through a lazily created JobRequests, with this adapter as the callback. On a successful
 * CommResBeanBoolean reply, onSuccess removes the request's requestData from the list and redraws
 * it, while errors leave the list as it is. Lists come in through setData and addData, which do
 * not notify the view.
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
import com.master.vhunter.ui.hunter.bean.HRFavoritesList_Result_Item;
import com.master.vhunter.ui.job.HRBossDetailsActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class HRFavoritesCollectAdapter extends BaseAdapter implements
        View.OnClickListener, RequestTask.RequestCallback {

    /**
     * Null until setData or addData runs; onClick and onSuccess assume it is set.
     */
    private List<HRFavoritesList_Result_Item> items;
    /**
     * One reused Intent; each row click replaces its target class and ShopNo extra.
     */
    private Intent intent = new Intent();
    private Activity activity;
    private JobRequests jobHelper;

    /**
     * Creates the JobRequests helper on first use only, then reuses it for every cancel request
     * from this adapter.
     */
    private JobRequests getJobHelper() {
        if (jobHelper == null) {
            jobHelper = new JobRequests(activity);
        }
        return jobHelper;
    }

    public HRFavoritesCollectAdapter(Activity c) {
        activity = c;
    }

    public HRFavoritesList_Result_Item getEntry(int index) {
        return items.get(index);
    }

    /**
     * Stores the caller's list without copying it; a null list becomes empty.
     */
    public void setData(List<HRFavoritesList_Result_Item> data) {
        items = data;
        if (items == null)
            items = new ArrayList<HRFavoritesList_Result_Item>();
    }

    /**
     * Appends in place when a list is held, in which case data must not be null. Otherwise it
     * adopts data.
     */
    public void addData(List<HRFavoritesList_Result_Item> data) {
        if (items != null)
            items.addAll(data);
        else
            items = data;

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

    public class HRFavoritesViewHolder {
        public LinearLayout llView;
        public LinearLayout llCollect;
        public TextView tvName;
        public TextView tvTrade;
        public ImageView ivCollect;
        public CommPhotoView cpvPhoto;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HRFavoritesList_Result_Item hrNewBossInvListResultItem = items
                .get(position);
        HRFavoritesViewHolder holder;
        // Both click listeners are attached once, when a row is inflated. Recycled rows only get
        // new tags and texts.
        if (convertView == null) {
            holder = new HRFavoritesViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.hr_boss_collect_item, null);
            holder.ivCollect = (ImageView) convertView
                    .findViewById(R.id.ivCollect);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.cpvPhoto = (CommPhotoView) convertView
                    .findViewById(R.id.cpvPhoto);
            holder.llCollect = (LinearLayout) convertView
                    .findViewById(R.id.llCollect);
            holder.tvTrade = (TextView) convertView.findViewById(R.id.tvTrade);
            holder.llView = (LinearLayout) convertView.findViewById(R.id.llView);
            holder.llView.setOnClickListener(this);
            holder.llCollect.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (HRFavoritesViewHolder) convertView.getTag();
        }
        // Both targets carry the current position, refreshed on every bind so that a recycled row
        // never points at its old entry.
        holder.llCollect.setTag(position);
        holder.llView.setTag(position);
        holder.tvName.setText(hrNewBossInvListResultItem.NickName);
        holder.cpvPhoto.setPhoto(hrNewBossInvListResultItem.Avatar,
                hrNewBossInvListResultItem.NickName);
        holder.tvTrade.setText(hrNewBossInvListResultItem.BusinessText);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        HRFavoritesList_Result_Item item;
        // The tag is read before the switch, so every view registered with this listener must
        // carry a position tag. For example, tag "3" selects entry 3 for either action.
        item = getEntry(Integer.valueOf(v.getTag().toString()));
        switch (v.getId()) {
            case R.id.llView:
                intent.setClass(activity, HRBossDetailsActivity.class);
                intent.putExtra("ShopNo", item.UserID);
                activity.startActivity(intent);
                break;
            case R.id.llCollect:
                // The entry itself is the first argument. onSuccess later removes whatever the
                // request carries as requestData.
                getJobHelper().cancelCollect(item, item.UserID, "6", this);
                break;
        }
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    /**
     * Removal happens only on a reported success code. items.remove drops the first held element
     * equal to requestData, and notifyDataSetChanged runs even if nothing matched.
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
     * A failed cancel keeps the row and shows nothing.
     */
    @Override
    public void onError(RequestParams params, Object object) {

    }

    @Override
    public void onProgressUpdate(int values) {

    }

}
