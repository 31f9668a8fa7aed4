/*
 * Binds each evaluation entry into a resume_evaluate_list_item row. The row shows the recruiter
 * name, a medal chosen by the referee's member level, a marker shown only when the recruiter role
 * flag is set, a reputation line, the time, a prefixed remark and the level view.
 */
package com.master.vhunter.ui.resume.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.base.library.adapter.GenericListAdapter;
import com.base.library.adapter.ViewHolderFactory;
import com.master.jian.R;
import com.master.vhunter.ui.myorder.JobDetailsPosFragment;
import com.master.vhunter.ui.resume.bean.Evaluate_Result_List;
import com.master.vhunter.view.EvaluateLevelView;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class EvaluateAdapter extends GenericListAdapter<Evaluate_Result_List> implements android.view.View.OnClickListener {
    private Activity activity;
    private int screenWidth;


    public EvaluateAdapter(Activity context, List<Evaluate_Result_List> models) {
        super(context, models, R.layout.resume_evaluate_list_item);
        screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        this.activity = context;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void bindView(int position, View convertView, ViewHolderFactory.ViewHolder holder, Evaluate_Result_List model) {
        View ivC = holder.findView(R.id.ivC);
        View ivCC = holder.findView(R.id.ivCC);
        JobDetailsPosFragment.setMedalBackground(ivCC, model.RefereeMemberLevel);
        EvaluateLevelView evaluateLevelView = (EvaluateLevelView) holder.findView(R.id.evEvaluateLevel);

        // Visibility is set both ways on each bind, so a recycled row does not keep a previous
        // entry's marker.
        ivC.setVisibility(model.RecruiterRoleType ? View.VISIBLE : View.GONE);
        TextView tvName = (TextView) holder.findView(R.id.tvName);
        tvName.setText(model.RecruiterName);
        TextView text = ((TextView) holder.findView(R.id.tvPosition));
        // Only type 1 appends the position, joined with a full-width comma: type text "X" and
        // position "Y" give "X，Y". Other types show the type text alone.
        if (model.ReputationType == 1) {
            text.setText(model.ReputationTypeText + "，" + model.PositionName);
        } else {
            text.setText(model.ReputationTypeText);
        }

        holder.setText(R.id.tvTime, model.ReputationTime);
        holder.setText(R.id.tvRemark,  (activity.getString(R.string.ela_pjnr)) + model.Remark);
        evaluateLevelView.showCheckYes(model);
    }

    @Override
    public void onClick(View v) {
    }


}
