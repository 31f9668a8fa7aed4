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

/**
 * Checks rows by display text: a row is marked when its Value is in selectedValues. Two beans with
 * the same Value are therefore checked together.
 */
public class MultiSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BaseTextValueBean> items;

    private List<String> selectedValues = new ArrayList<String>();

    public BaseTextValueBean getBean(int position) {
        return items.get(position);
    }

    public MultiSelectAdapter(Context paramContext) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
        items = new ArrayList<BaseTextValueBean>();
    }

    public List<String> getSelectedValues() {
        return selectedValues;
    }

    /**
     * Duplicates are allowed. No refresh happens here, so call notifyDataSetChanged to show the
     * change.
     */
    public void addSelectedValue(String value) {
        selectedValues.add(value);
    }

    /**
     * A null list becomes an empty one, so getCount never fails. A non-null list is kept by
     * reference, not copied.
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
     * A null argument is ignored and the previous selection stays. The given list is kept by
     * reference, so later edits to it change which rows are checked.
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
    public Object getItem(int paramInt) {
        return getBean(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ViewHolder viewHolder;

        if(paramView == null)
        {
            viewHolder = new ViewHolder();
            paramView = inflater.inflate(R.layout.item_two_child, paramViewGroup, false);

            viewHolder.container = ((LinearLayout ) paramView.findViewById(R.id.llBg));
            viewHolder.nameView = ((TextView)paramView.findViewById(R.id.tvName));

            viewHolder.checkIcon = ((ImageView)paramView.findViewById(R.id.ivSelect));
            paramView.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder)paramView.getTag();
        }
        BaseTextValueBean bean = getBean(paramInt);
        viewHolder.nameView.setText(bean.Value);

        // bean是否选中
        if(selectedValues.contains(bean.Value)) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        return paramView;
    }

    public class ViewHolder
    {
        public LinearLayout container;
        public TextView nameView;
        public ImageView checkIcon;
    }
}
