/*
 * Adapter for a single-choice list that paints the row whose Value equals selectedValue with the
 * categoryMenu color and every other row white. Only the text is compared, so several rows with
 * the same Value all highlight.
 */
package com.master.vhunter.ui.update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BaseTextValueBean> items;

    /**
     * Starts empty, so no row is highlighted until setSelectedValue is called with a matching
     * value.
     */
    private String selectedValue = "";

    public BaseTextValueBean getBean(int position) {
        return items.get(position);
    }

    public SingleSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<BaseTextValueBean>();
    }

    public List<BaseTextValueBean> getItems() {
        return items;
    }

    /**
     * Takes effect on the next getView, so callers refresh the adapter after setting it.
     */
    public void setSelectedValue(String value) {
        this.selectedValue = value;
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
            convertView = inflater.inflate(R.layout.item_two_group, parent, false);

            viewHolder.background = ((LinearLayout ) convertView.findViewById(R.id.llBg));
            viewHolder.nameView = ((TextView)convertView.findViewById(R.id.tvName));
            convertView.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        BaseTextValueBean bean = getBean(position);

        viewHolder.nameView.setText(bean.Value);

        // Both branches set the background because a recycled row may still carry the previous
        // highlight.
        if(selectedValue.equals(bean.Value)) {
            viewHolder.background.setBackgroundResource(R.color.categoryMenu);
        }
        else {
            viewHolder.background.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    public class ViewHolder
    {
        public TextView nameView;
        public LinearLayout background;
    }
}
