/*
 * Feeds the position manager screen a list of posted positions, each row showing name, area,
 * publish time, salary, hit and up counts, plus a selection checkbox. Clicks on the row and on the
 * checkbox go straight to the owning activity, which finds the row through each view's position
 * tag. Selection is kept in each record's isSelect flag, not in the checkbox, and getView copies
 * it back on every bind. The list starts empty and is replaced or extended by setPosters and
 * addPosters, neither of which notifies the view.
 */
package com.master.vhunter.ui.task.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.task.PosterPositionManagerActivity;
import com.master.vhunter.ui.task.bean.PosterPositionResultList;

import java.util.ArrayList;
import java.util.List;

public class PosterPositionAdapter extends BaseAdapter {
    private List<PosterPositionResultList> posters;
    private PosterPositionManagerActivity activity;
    public JobRequests helper;

    public PosterPositionAdapter(PosterPositionManagerActivity acty) {
        posters = new ArrayList<PosterPositionResultList>();
        helper = new JobRequests(acty);
        activity = acty;
    }

    public PosterPositionResultList getPoster(int position) {
        return (PosterPositionResultList) posters.get(position);
    }

    public List<PosterPositionResultList> getPosters() {
        return posters;
    }

    /**
     * The argument is stored as is, with no empty-list substitution, so passing null makes
     * getCount throw.
     */
    public void setPosters(List<PosterPositionResultList> list) {
        posters = list;
    }

    /**
     * Appends into whatever list is held, including one given to setPosters, so the caller's list
     * grows too.
     */
    public void addPosters(List<PosterPositionResultList> list) {
        if (posters != null) {
            posters.addAll(list);
        } else {
            posters = list;
        }
    }

    @Override
    public int getCount() {
        return posters.size();
    }

    @Override
    public Object getItem(int position) {
        return getPoster(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With an empty list nothing is bound, and convertView is returned unchanged.
        if (!CollectionUtil.isListEmpty(posters)) {
            PosterPositionResultList item = posters.get(position);
            PosterPositionViewHolder holder = null;
            if (null == convertView) {
                holder = new PosterPositionViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_position_manager, null);
                holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.llView);
                holder.titleView = (TextView) convertView.findViewById(R.id.tvPositionName);
                holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
                holder.salaryView = (TextView) convertView.findViewById(R.id.tvSalary);
                holder.areaView = (TextView) convertView.findViewById(R.id.tvArea);
                holder.hitView = (TextView) convertView.findViewById(R.id.tvSee);
                holder.upCountView = (TextView) convertView.findViewById(R.id.tvGet);
                holder.selectBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
                // Both views use the activity as their click listener, so it must implement
                // View.OnClickListener.
                holder.selectBox.setOnClickListener(activity);
                holder.rootLayout.setOnClickListener(activity);
                convertView.setTag(holder);
            } else {
                holder = (PosterPositionViewHolder) convertView.getTag();
            }

            // Tags are reset on every bind because views are recycled; the activity reads them to
            // find the record behind a click.
            holder.rootLayout.setTag(position);
            holder.selectBox.setTag(position);
            holder.titleView.setText(item.PositionName);
            holder.areaView.setText(item.AreaText);
            // Only the first ten characters of PublishTime are shown; a shorter or null value
            // makes this line throw.
            holder.timeView.setText(item.PublishTime.substring(0, 10));
            holder.salaryView.setText(item.SalaryText);
            holder.hitView.setText(item.Hit);
            holder.upCountView.setText(item.UpCount);
            // Both states are set explicitly so a recycled checkbox does not keep the check of the
            // row it showed before.
            if (item.isSelect)
                holder.selectBox.setChecked(true);
            else
                holder.selectBox.setChecked(false);
        }
        return convertView;
    }

    public class PosterPositionViewHolder {
        public LinearLayout rootLayout;
        public TextView titleView;
        public TextView timeView;
        public TextView salaryView;
        public TextView areaView;
        public TextView hitView;
        public TextView upCountView;
        public CheckBox selectBox;
    }
}
