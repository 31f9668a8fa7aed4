/*
 * Shows the appraisal comments of one SNS item as text rows, one per SnsList_Result_List_User.
 * setContent must run before the list asks for views. It stores the appraisal list and fixes how
 * many rows appear, collapsing to five unless the content is flagged to show all.
 */
package com.master.vhunter.ui.sns.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_MediaContent;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_User;

import java.util.List;

public class AppraiseAdapter extends BaseAdapter {
    private static final String TAG = AppraiseAdapter.class.getSimpleName();

    private Context context;
    public int count = 5;
    private List<SnsList_Result_List_User> appraises;
    private LayoutInflater inflater;

    public AppraiseAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public SnsList_Result_List_User getAppraise(int index) {
        return appraises.get(index);
    }

    public void setContent(SnsList_Result_List_MediaContent content) {
        // For example, 8 appraisals with isShowAppraisesAll false give 5 rows. With the flag true,
        // or with only 3 appraisals, every entry is shown.
        count = content.Appraises.size();
        if (!content.isShowAppraisesAll
                && content.Appraises.size() > 5) {
            count = 5;
        }
        appraises = content.Appraises;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getAppraise(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppraiseViewHolder holder = null;
        if (convertView == null) {
            holder = new AppraiseViewHolder();
            // The inflated root is cast straight to TextView, so sns_appraise_item must have a
            // TextView as its root. Passing parent with false applies its layout params without
            // attaching the view.
            convertView = inflater.inflate(R.layout.sns_appraise_item, parent, false);
            holder.textView = (TextView) convertView;
            convertView.setTag(holder);
            Logger.warn("view", "adapter=getView创建新的评论=mReviewList==" + appraises.hashCode());
            Logger.info("view", "adapter=getView创建新的评论=position=====" + position);
        } else {
            holder = (AppraiseViewHolder) convertView.getTag();
        }
        SnsList_Result_List_User appraise = getAppraise(position);
        holder.textView.setText(appraise.getShowComment());
        return convertView;
    }

    public class AppraiseViewHolder {
        public TextView textView;
    }
}
