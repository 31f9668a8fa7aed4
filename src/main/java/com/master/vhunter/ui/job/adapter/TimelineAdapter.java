/*
 * Draws BaseTextValueBean values as a vertical timeline using item_new_job_recommed rows, choosing
 * each row's style from its position. The first row shows its value in the top text with the time
 * icon. The last row uses a point icon and hides the connecting line, and rows in between use a
 * point icon and keep the line. Each branch sets every visibility explicitly, because a recycled
 * row may have held a different style.
 */
package com.master.vhunter.ui.job.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.List;

/**
 * 新版职位信息 - 时间轴适配器
 */

public class TimelineAdapter extends BaseAdapter {

    private List<BaseTextValueBean> items;
    private Activity activity;

    public TimelineAdapter(List<BaseTextValueBean> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;

        BaseTextValueBean item = items.get(pos);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_new_job_recommed,
                    null);

            viewHolder.text = (TextView) convertView.findViewById(R.id.tvText);
            viewHolder.topText = (TextView) convertView.findViewById(R.id.tvTop);

            viewHolder.image = (ImageView) convertView.findViewById(R.id.ivImage);
            viewHolder.line = (ImageView) convertView.findViewById(R.id.ivLine);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With 3 items, row 0 takes this branch, row 1 the middle branch, and row 2 the last
        // branch. A single item matches this first check, so it keeps the line visible.
        if (pos == 0) {// 首个节点
            viewHolder.image.setBackgroundResource(R.drawable.new_job_time);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.topText.setText(item.Value);
            viewHolder.topText.setVisibility(View.VISIBLE);
            viewHolder.text.setVisibility(View.GONE);
        } else if (pos == getCount() - 1) {// 最后节点
            viewHolder.image.setBackgroundResource(R.drawable.new_job_point);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.text.setText(item.Value);
            viewHolder.topText.setVisibility(View.GONE);
            viewHolder.text.setVisibility(View.VISIBLE);
        } else {// 一般节点
            viewHolder.image.setBackgroundResource(R.drawable.new_job_point);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.text.setText(item.Value);
            viewHolder.topText.setVisibility(View.GONE);
            viewHolder.text.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView text;
        public TextView topText;

        public ImageView image;
        public ImageView line;
    }

}
