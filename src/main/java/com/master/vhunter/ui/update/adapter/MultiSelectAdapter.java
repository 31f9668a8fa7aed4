/*
 * Adapter for a multi-choice list that shows a check icon on each row whose Value text appears in
 * selectedValues. Selection is held as text rather than positions, so it survives reordering and
 * marks every row that shares a Value. Callers add values or swap the whole list and then call
 * notifyDataSetChanged.
 */
package com.master.vhunter.ui.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BaseTextValueBean> items;

    /**
     * The same value can appear more than once, because addSelectedValue appends without checking.
     */
    private List<String> selectedValues = new ArrayList<String>();

    public BaseTextValueBean getBean(int position) {
        return items.get(position);
    }

    public MultiSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<BaseTextValueBean>();
    }

    /**
     * Returns the live list, so callers can remove values from it directly and refresh the
     * adapter.
     */
    public List<String> getSelectedValues() {
        return selectedValues;
    }

    public void addSelectedValue(String value) {
        selectedValues.add(value);
    }

    /**
     * Keeps the caller's list by reference; a null list becomes an empty one, so getCount returns
     * 0.
     */
    public void setItems(List<BaseTextValueBean> items) {
        if(items == null)
            this.items = new ArrayList<BaseTextValueBean>();
        else
            this.items = items;


    }

    public List<BaseTextValueBean> getItems() {
        return items;
    }

    /**
     * Replaces the selection list by reference; a null argument is ignored and keeps the current
     * selection.
     */
    public void setSelectedValues(List<String> values) {
        if(values != null)
            selectedValues = values;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if(convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_two_child, parent, false);

            viewHolder.container = ((LinearLayout ) convertView.findViewById(R.id.llBg));
            viewHolder.nameView = ((TextView)convertView.findViewById(R.id.tvName));

            viewHolder.checkIcon = ((ImageView)convertView.findViewById(R.id.ivSelect));
            convertView.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        BaseTextValueBean bean = getBean(position);
        viewHolder.nameView.setText(bean.Value);

        // bean是否选中
        if(selectedValues.contains(bean.Value)) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder
    {
        public LinearLayout container;
        public TextView nameView;
        public ImageView checkIcon;
    }
}
