/*
 * Lists found resumes as rows showing photo, name, a recommended-position label with the position,
 * an info line and the created date, with the collect icon hidden. Each row registers this adapter
 * as click listener on both its view and collect containers, each tagged with the current
 * position. A tap on the view container opens the boss resume details screen for that resume. Rows
 * are recycled through a view holder stored as the row's tag.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;
import com.master.vhunter.ui.resume.bean.ResumeList_Result_Resumes;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

public class ResumeListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<ResumeList_Result_Resumes> resumes;
    private Activity activity;

    public JobRequests helper;

    /**
     * The list is stored without a null check, so a non-null list must be passed here or set
     * through setResumes before the view asks for a count.
     */
    public ResumeListAdapter(List<ResumeList_Result_Resumes> resumes, Activity activity) {
        helper = new JobRequests(activity);
    	this.resumes = resumes;
       
        this.activity = activity;
    }

    public List<ResumeList_Result_Resumes> getResumes() {
        return resumes;
    }

    /**
     * A null argument becomes an empty list, so the adapter then reports zero rows.
     */
    public void setResumes(List<ResumeList_Result_Resumes> resumes) {
        this.resumes = resumes;
        if (this.resumes == null) this.resumes = new ArrayList<ResumeList_Result_Resumes>();
    }

    /**
     * This appends in place. The argument must be non-null when a list exists, because addAll
     * rejects null, and notifyDataSetChanged is still needed to redraw.
     */
    public void addResumes(List<ResumeList_Result_Resumes> resumes) {
        if (this.resumes != null)
            this.resumes.addAll(resumes);
        else this.resumes = resumes;
    }

    @Override
    public int getCount() {
        return resumes.size();
    }

    @Override
    public Object getItem(int position) {
        return resumes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResumeList_Result_Resumes result_resumes = resumes.get(position);
        ResumeListViewHolder holder = null;
        if (convertView == null) {
            holder = new ResumeListViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_found_resume, null);
            holder.collectIcon = (ImageView) convertView.findViewById(R.id.ivCollect);
            // The hidden icon and the fixed job label are set once at inflation. Nothing in this
            // adapter changes them again, so recycled rows keep the same state.
            holder.collectIcon.setVisibility(View.GONE);
            holder.jobTitleText = (TextView) convertView.findViewById(R.id.tvJobText);
            holder.jobTitleText.setText(R.string.people_detail_rec_position);

            holder.dateText = (TextView) convertView.findViewById(R.id.tvDate);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.photoView = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);

            holder.collectContainer = (LinearLayout) convertView.findViewById(R.id.llCollect);

            holder.jobText = (TextView) convertView.findViewById(R.id.tvJob);
            holder.areaText = (TextView) convertView.findViewById(R.id.tvArea);
            holder.viewContainer = (LinearLayout) convertView.findViewById(R.id.llView);
            convertView.setTag(holder);

            holder.viewContainer.setOnClickListener(this);
            holder.collectContainer.setOnClickListener(this);
        } else holder = (ResumeListViewHolder) convertView.getTag();

        // Positions are re-tagged on every bind, so a recycled row reports the position it now
        // shows.
        holder.collectContainer.setTag(position);
        holder.viewContainer.setTag(position);
        holder.nameText.setText(result_resumes.Name);
        holder.photoView.setPhoto(result_resumes.Avatar,result_resumes.Name);
        holder.jobText.setText(result_resumes.PositionName);
        holder.areaText.setText(result_resumes.getInfo());
        holder.dateText.setText(result_resumes.CreatedTime);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is set in getView, and the string round trip turns the boxed Integer back into
        // an index.
        int position = Integer.valueOf(v.getTag().toString());
        ResumeList_Result_Resumes resume = resumes.get(position);
        switch (v.getId()) {
            case R.id.llView:
                // A fresh intent is used, so none of the current activity's extras are carried
                // over. Besides the resume and recommendation ids, the "resume_from_type" extra
                // carries the whole resume object.
                Intent intent = new Intent();
                intent.setClass(activity, BossResumeDetailsActivity.class);
                intent.putExtra("ResumeID", resume.PersonalNo);
                intent.putExtra("recommendId", resume.RecommendID);
                intent.putExtra("resume_from_type",resume);
                activity.startActivity(intent);
                break;
        }

    }

    public class ResumeListViewHolder {
        public TextView nameText;
        public TextView jobTitleText;
        public TextView jobText;
        public TextView areaText;
        public ImageView collectIcon;
        public TextView dateText;
        public CommPhotoView photoView;
        public LinearLayout viewContainer;
        public LinearLayout collectContainer;

    }


}
