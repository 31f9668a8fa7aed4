/*
 * Feeds a list view with saved search-history entries, one text row per entry taken from
 * HisSearchInfoBean.getHisInfo, and never more than five rows. setItems supplies the data;
 * getCount and getView then serve the rows, reusing row views through a ViewHolder tag.
 */
package com.master.vhunter.ui.myorder.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.myorder.bean.HisSearchInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HisSearchAdapter extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater inflater;
    private List<HisSearchInfoBean> items;

    public HisSearchAdapter(Activity context) {
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<HisSearchInfoBean>();
    }

    public HisSearchInfoBean getBean(int position) {
        return items.get(position);
    }

    /**
     * Clear all data in adapter
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Empties the previous list object in place, so anything else holding that list sees it
     * cleared, then keeps the new list by reference.
     */
    public void setItems(List<HisSearchInfoBean> items) {
        clear();
        this.items = items;
    }

    public List<HisSearchInfoBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // Caps the rows at five: eight stored entries give five rows, positions 0 to 4, while
        // three entries give three rows.
        int size = items.size();
        if (size > 5) {
            size = 5;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // A fresh row is inflated and its TextView is kept in the tag; a recycled row reuses that
        // holder, and only its text changes.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.searchjob_his_item, arg2, false);
            holder.text = (TextView) view.findViewById(R.id.tvHisInfo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HisSearchInfoBean bean = getBean(position);
        holder.text.setText(bean.getHisInfo());
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    public class ViewHolder {
        public TextView text;
    }
}
