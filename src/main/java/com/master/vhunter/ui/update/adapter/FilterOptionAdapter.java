/*
 * Adapter for a list of text options that shows a check icon on each position present in
 * checkedItems. Callers fill and clear that map and then refresh the list; getView only reads it.
 */
package com.master.vhunter.ui.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterOptionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BaseTextValueBean> items;

    //勾选图标的背景资源，大于0时才设置
    public int checkIconBackground = -1;

    //选中项列表，Integer: 选中项的位置，BaseTextValueBean：选中项
    public HashMap<Integer, BaseTextValueBean> checkedItems = new HashMap<Integer, BaseTextValueBean>();

    public BaseTextValueBean getBean(int position) {
        return items.get(position);
    }

    public FilterOptionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<BaseTextValueBean>();
    }

    public List<BaseTextValueBean> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list by reference, so later edits to it appear after
     * notifyDataSetChanged. A null list becomes an empty one, so getCount returns 0.
     */
    public void setItems(List<BaseTextValueBean> items) {
        if(items == null)
            this.items = new ArrayList<BaseTextValueBean>();
        else
            this.items = items;


    }


    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * checkIconBackground is applied only when a row is first inflated, so changing it later
     * affects only rows created afterwards.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if(convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.filter_two_child, parent, false);

            viewHolder.nameView = ((TextView)convertView.findViewById(R.id.tvOptionChild));
            viewHolder.checkIcon = ((ImageView)convertView.findViewById(R.id.ivCheck));
            convertView.setTag(viewHolder);
            if(checkIconBackground> 0){
                viewHolder.checkIcon.setBackgroundResource(checkIconBackground);
            }
        }else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // bean是否选中
        if(checkedItems.containsKey(position)) {
            // Checked state is keyed by position, not by bean, so it stays on the position if the
            // items are reordered or replaced.
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        BaseTextValueBean bean = getBean(position);
        viewHolder.nameView.setText(bean.Value);
        return convertView;
    }

    public class ViewHolder
    {
        public TextView nameView;
        public ImageView checkIcon;
    }
}
