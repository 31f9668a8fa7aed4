/*
 * Shows a resume's work experiences in a list, either as a collapsed preview or in full. The
 * caller sets visibleCount to choose how many rows the list asks for, while totalCount is fixed at
 * construction to the size of the list. When the two differ, each row hides the duties text and
 * its label. When they match, the duties are shown. The row at the last position of the full list
 * hides its bottom divider.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_WorkExperience;

import java.util.ArrayList;
import java.util.List;

public class WorkExperienceAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Never null after construction, because a null argument is replaced by an empty list;
     * totalCount is not recalculated if this list is later changed.
     */
    public List<ResumeDetails_Result_WorkExperience> experiences;

    /**
     * Starts at -1, so the caller sets it before the list is shown, for example to totalCount for
     * the full view.
     */
    public int visibleCount = -1;
    public int totalCount = -1;

    public WorkExperienceAdapter(List<ResumeDetails_Result_WorkExperience> experiences, Activity activity) {
        this.experiences = experiences;
        if (this.experiences == null) {
            this.experiences = new ArrayList<ResumeDetails_Result_WorkExperience>();
        }
        totalCount = this.experiences.size();
        this.activity = activity;
    }

    public ResumeDetails_Result_WorkExperience getExperience(int position) {
        return experiences.get(position);
    }

    public List<ResumeDetails_Result_WorkExperience> getExperiences() {
        return experiences;
    }

    @Override
    public int getCount() {
        // Reports visibleCount instead of the list size, which is how the preview limits rows:
        // with 5 experiences and visibleCount 2, only positions 0 and 1 are built.
        return visibleCount;
    }

    @Override
    public Object getItem(int position) {
        return getExperience(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder caches the view lookups, so findViewById runs only when a row is first
        // inflated, not when a recycled row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.resume_details_workexperience_item, null);
            holder.companyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
            holder.workTime = (TextView) convertView.findViewById(R.id.tvWorkTime);
            holder.positionName = (TextView) convertView.findViewById(R.id.tvWorkPost);
            holder.duties = (TextView) convertView.findViewById(R.id.tvDuties);
            holder.dutiesTag = (TextView) convertView.findViewById(R.id.tvDutiesTag);
            holder.bottomLine = convertView.findViewById(R.id.lineBottom);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ResumeDetails_Result_WorkExperience experience = getExperience(position);
        // Visibility is set in both branches so a recycled row never keeps the other mode's state.
        if (visibleCount != totalCount) {
            holder.duties.setVisibility(View.GONE);
            holder.dutiesTag.setVisibility(View.GONE);
        } else {
            holder.dutiesTag.setVisibility(View.VISIBLE);
            holder.duties.setVisibility(View.VISIBLE);
            holder.duties.setText(experience.Duties);
        }

        holder.companyName.setText(experience.EnterpriseName);
        holder.workTime.setText(experience.getWorkTime());
        holder.positionName.setText(experience.PositionName);

        // With totalCount 5 the divider is hidden only at position 4; in a 2-row preview, position
        // 1 keeps its divider.
        if ((totalCount) == position + 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        public View bottomLine;
        public TextView companyName;
        public TextView duties;
        public TextView dutiesTag;
        public TextView positionName;
        public TextView workTime;
    }
}
