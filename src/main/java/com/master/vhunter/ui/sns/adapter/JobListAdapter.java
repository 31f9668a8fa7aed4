/*
 * Binds job positions to rows that show company text, salary, work place, experience and education
 * level. getCount returns the public count field, which starts at 2 and does not depend on the
 * list. Whoever sets positions must therefore keep count no larger than the list's size, or
 * getView indexes past its end. Each row's child views are looked up once and kept in a holder in
 * the view's tag.
 */
package com.master.vhunter.ui.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_PositionText;
import com.master.vhunter.ui.sns.view.SnsItemTextView;

import java.util.List;

public class JobListAdapter extends BaseAdapter {
    private Context context;
    public List<SnsList_Result_List_PositionText> positions;
    /**
     * This is the row count reported to the list; setPositions leaves it unchanged.
     */
    public int count = 2;

    public JobListAdapter(Context context) {
        this.context = context;
    }

    public SnsList_Result_List_PositionText getPosition(int index) {
        return positions.get(index);
    }

    public void setPositions(List<SnsList_Result_List_PositionText> positions) {
        this.positions = positions;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobViewHolder holder;
        if (convertView == null) {
            holder = new JobViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sns_item_job_list_item, null);
            holder.companyView = (TextView) convertView.findViewById(R.id.tvPostCompany);
            holder.salaryView = (SnsItemTextView) convertView.findViewById(R.id.tvSalary);
            holder.cityView = (SnsItemTextView) convertView.findViewById(R.id.tvCtiy);
            holder.workTimeView = (SnsItemTextView) convertView.findViewById(R.id.tvWorkTime);
            holder.educationView = (SnsItemTextView) convertView.findViewById(R.id.tvEducation);

            convertView.setTag(holder);
        } else {
            holder = (JobViewHolder) convertView.getTag();
        }
        // The list is read directly, so positions must be set before the first bind.
        SnsList_Result_List_PositionText positionText = positions.get(position);
        holder.companyView.setText(positionText.getPostCompany());
        // Salary, place, experience and education go through SnsItemTextView.setTextValue, while
        // the company uses plain TextView text from getPostCompany.
        holder.salaryView.setTextValue(positionText.SalaryText);
        holder.cityView.setTextValue(positionText.WorkPlace);
        holder.workTimeView.setTextValue(positionText.WorkExp);
        holder.educationView.setTextValue(positionText.EduLevel);

        return convertView;
    }

    public class JobViewHolder {
        public TextView companyView;
        public SnsItemTextView salaryView;
        public SnsItemTextView cityView;
        public SnsItemTextView workTimeView;
        public SnsItemTextView educationView;
    }
}
