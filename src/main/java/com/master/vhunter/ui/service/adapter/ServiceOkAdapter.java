/*
 * Draws a vertical progress timeline for a service order, one ServiceOkBean per row of
 * service_ok_item_layout. getView recycles rows through OkViewHolder, then sets the connector
 * lines from the row's place in the list. It then styles the step by isOk: finished steps get the
 * service_ok marker and green lines, the rest get service_no and gray lines. The step label goes
 * into tvFirst for finished steps and tvFirst2 for unfinished ones, with the other view hidden.
 */
package com.master.vhunter.ui.service.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.service.bean.ServiceOkBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceOkAdapter extends BaseAdapter {
    /**
     * The constructor replaces a null list with an empty ArrayList, so getCount returns 0 instead
     * of throwing.
     */
    public List<ServiceOkBean> items;
    private Activity activity;

    public ServiceOkAdapter(List<ServiceOkBean> objects, Activity activity) {
        this.items = objects;
        if (items == null) {
            items = new ArrayList<ServiceOkBean>();
        }
        this.activity = activity;
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list.
     */
    public ServiceOkBean getOkBean(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getOkBean(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OkViewHolder holder;
        if (convertView == null) {
            holder = new OkViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.service_ok_item_layout, null);
            holder.lineTop = convertView.findViewById(R.id.ivLineTop);
            holder.lineBottom = convertView.findViewById(R.id.ivLineBottom);

            holder.levelImage = (ImageView) convertView
                    .findViewById(R.id.ivRadioLevel);
            holder.firstText = (TextView) convertView
                    .findViewById(R.id.tvFirst);
            holder.firstAltText = (TextView) convertView
                    .findViewById(R.id.tvFirst2);
            holder.secondText = (TextView) convertView
                    .findViewById(R.id.tvSecond);
            convertView.setTag(holder);
        } else {
            holder = (OkViewHolder) convertView.getTag();
        }

        // length is the last index. With 4 steps it is 3, so rows 1 and 2 take the final branch
        // and show both lines.
        int length = getCount() - 1;
        ServiceOkBean entity = getOkBean(position);
        // The first row hides its top line and the last row hides its bottom line, so the timeline
        // ends at the markers. With a single step, position 0 equals length and this branch wins,
        // hiding both lines.
        if (position == 0) {
            holder.lineTop.setVisibility(View.INVISIBLE);
            holder.lineBottom.setVisibility(position == length ? View.INVISIBLE : View.VISIBLE);
        } else if (position == length) {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.VISIBLE);
        }

        // Each branch sets both labels' visibility and both line colours, so a recycled row never
        // keeps the previous step's look. The top and bottom lines of a row always share the
        // step's colour.
        if (entity.isOk) {// 已完成
            holder.firstAltText.setVisibility(View.GONE);
            holder.firstText.setVisibility(View.VISIBLE);
            holder.firstText.setText(entity.ProgressText);
            holder.levelImage.setImageResource(R.drawable.service_ok);

            holder.lineTop.setBackgroundResource(R.color.green_text);
            holder.lineBottom.setBackgroundResource(R.color.green_text);

        } else {// 未完成
            holder.firstAltText.setVisibility(View.VISIBLE);
            holder.firstText.setVisibility(View.GONE);
            holder.firstAltText.setText(entity.ProgressText);
            holder.levelImage.setImageResource(R.drawable.service_no);

            holder.lineTop.setBackgroundResource(R.color.gray_text);
            holder.lineBottom.setBackgroundResource(R.color.gray_text);

        }

        // Content is parsed as HTML, so any markup in it shows as styled text.
        holder.secondText.setText(Html.fromHtml(entity.Content));
        return convertView;
    }

    /**
     * Holds one inflated timeline row's views, kept in the row's tag.
     */
    private class OkViewHolder {
        public View lineTop;
        public View lineBottom;
        public ImageView levelImage;
        public TextView firstText;
        public TextView firstAltText;
        public TextView secondText;

    }

}
