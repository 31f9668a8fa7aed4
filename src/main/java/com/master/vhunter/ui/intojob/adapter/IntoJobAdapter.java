/*
 * Supplies the rows of the job list. Each row shows the name, education, area, work time and
 * publish time of one IntoJob, plus a check image chosen by its IsSelect flag. The adapter keeps a
 * reference to the caller's list rather than a copy, so IntoJobListActivity can change flags in
 * place and only needs notifyDataSetChanged to redraw. Row views are reused through a ViewHolder
 * stored as each view's tag.
 */
package com.master.vhunter.ui.intojob.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.intojob.bean.IntoJob;

import java.util.List;

/**
 * 职位管理->认领职位---岗位列表适配器
 * 
 */
public class IntoJobAdapter extends BaseAdapter {

    private List<IntoJob> intojobs;
    private Activity activity;
    private LayoutInflater mInflater;


    public IntoJobAdapter(List<IntoJob> intojobs, Activity activity) {
        this.intojobs = intojobs;
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the referenced list; callers still have to call notifyDataSetChanged for the rows
     * to redraw.
     */
    public void setJobs(List<IntoJob> intojobs) {
        this.intojobs = intojobs;
    }

    @Override
    public int getCount() {
        return intojobs.size();
    }

    @Override
    public Object getItem(int position) {
        return intojobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row ID, so IDs follow list order rather than the jobs
        // themselves.
        return position;
    }

    public class ViewHolder {
        public RelativeLayout itemLayout;
        public TextView tvName; //标题
        public TextView tvEducation; //学历
        public TextView tvAreaText; //地点
        public TextView tvWorkTime; //经验
        public ImageView ivSelect;//按钮
        public TextView tvPublishTime; //发布时间
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        IntoJob intojob = intojobs.get(position);
        // A new row is inflated and its child views are looked up once. A recycled row gets its
        // holder back from the tag, so findViewById is not repeated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_info_job, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvEducation = (TextView) convertView.findViewById(R.id.tvEducation);
            holder.tvAreaText = (TextView) convertView.findViewById(R.id.tvAreaText);
            holder.tvWorkTime = (TextView) convertView.findViewById(R.id.tvWorkTime);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
            holder.tvPublishTime = (TextView) convertView.findViewById(R.id.tvPublishTime);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rlView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position tag is set again on every bind because a recycled row may have shown a
        // different entry.
        holder.itemLayout.setTag(position);
        holder.tvName.setText(intojob.Name);
        holder.tvEducation.setText(intojob.EducationText);
        holder.tvAreaText.setText(intojob.AreaText);
        holder.tvWorkTime.setText(intojob.WorkTimeText);
        holder.tvPublishTime.setText(intojob.PublishTime);
        // Both branches set a background, so a recycled row never keeps the previous entry's check
        // state.
        if (intojob.IsSelect)
            holder.ivSelect.setBackgroundResource(R.drawable.list_select);
        else
            holder.ivSelect.setBackgroundResource(R.drawable.list_select_no);
        return convertView;
    }
}
