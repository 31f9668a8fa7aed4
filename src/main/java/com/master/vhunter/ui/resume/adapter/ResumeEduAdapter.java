/*
 * Shows a resume's education entries as rows of school, degree and major, each with a bottom
 * divider that is hidden on the last entry. The number of rows drawn comes from selectedIndex
 * rather than from the list, so whoever sets selectedIndex decides how many entries are visible.
 * size keeps the full list length for the divider check.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.ResumeDetails_Result_Edu;

import java.util.ArrayList;
import java.util.List;

public class ResumeEduAdapter extends BaseAdapter {

    public List<ResumeDetails_Result_Edu> educations;
    private Activity activity;
    /**
     * getCount reports this value. It starts at -1 and must be set to a value from 0 up to
     * educations.size() before rows can be drawn, because larger values make getEducation throw.
     */
    public int selectedIndex = -1;
    public int size = -1;

    public ResumeEduAdapter(List<ResumeDetails_Result_Edu> educations, Activity activity) {
        this.educations = educations;
        if (educations == null) {
            this.educations = new ArrayList<ResumeDetails_Result_Edu>();
        }
        // size is captured once here. Changing the public list later does not update it, so the
        // last-row check would still use the old length.
        size = this.educations.size();
        this.activity = activity;
    }

    public ResumeDetails_Result_Edu getEducation(int position) {
        return educations.get(position);
    }

    public List<ResumeDetails_Result_Edu> getEducations() {
        return educations;
    }

    @Override
    public int getCount() {
        return selectedIndex;
    }

    @Override
    public Object getItem(int position) {
        return getEducation(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResumeEduViewHolder holder = null;
        if (convertView == null) {
            holder = new ResumeEduViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.resume_details_edu_item, null);
            holder.schoolText = (TextView) convertView.findViewById(R.id.tvEduSchool);
            holder.degreeText = (TextView) convertView.findViewById(R.id.tvEduEdu);
            holder.majorText = (TextView) convertView.findViewById(R.id.tvEduMajor);
            holder.dividerLine = convertView.findViewById(R.id.lineBottom);
            convertView.setTag(holder);
        } else holder = (ResumeEduViewHolder) convertView.getTag();

        ResumeDetails_Result_Edu educationItem = getEducation(position);
        holder.schoolText.setText(educationItem.getSchoolTitle());
        holder.degreeText.setText(educationItem.EducationText);
        holder.majorText.setText(educationItem.SpecialityName);
        // With size 3, only position 2 hides the divider. If selectedIndex is below size, the last
        // drawn row keeps its divider.
        if(size==position+1){//若是最后一个,则隐藏那一小段分开两个listview的view
            holder.dividerLine.setVisibility(View.GONE);
        }else{
            holder.dividerLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ResumeEduViewHolder {
        public TextView schoolText;
        public TextView degreeText;
        public TextView majorText;
        public View dividerLine;
    }

}
