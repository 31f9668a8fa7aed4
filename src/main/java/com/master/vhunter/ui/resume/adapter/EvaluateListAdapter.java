/*
 * Binds each ResumeEvaluateList_Result row of resume_evaluate_list_item: name, remark and creation
 * time are set as text, and the rating view is hidden on every row.
 */
package com.master.vhunter.ui.resume.adapter;

import android.app.Activity;
import android.view.View;

import com.base.library.adapter.GenericListAdapter;
import com.base.library.adapter.ViewHolderFactory;
import com.master.jian.R;
import com.master.vhunter.ui.resume.bean.ResumeEvaluateList_Result;

import java.util.ArrayList;

/**
 * 人选的评价列表：评价人、评语和时间。
 */
public class EvaluateListAdapter extends GenericListAdapter<ResumeEvaluateList_Result> {

    public EvaluateListAdapter(ArrayList<ResumeEvaluateList_Result> models, Activity context) {
        super(context, models, R.layout.resume_evaluate_list_item);
    }

    @Override
    public void bindView(int position, View convertView, ViewHolderFactory.ViewHolder holder, ResumeEvaluateList_Result model) {
        holder.setText(R.id.tvName, model.Name);
        holder.setText(R.id.tvRemark, model.Remark);
        holder.setText(R.id.tvTime, model.CreatedDT);
        // This is set on every bind rather than once, so every row, whether recycled or new, keeps
        // the rating hidden.
        holder.findView(R.id.evEvaluateLevel).setVisibility(View.GONE);
    }
}
