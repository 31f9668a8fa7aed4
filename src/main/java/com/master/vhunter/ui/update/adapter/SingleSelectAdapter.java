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

/**
 * Highlights the single row whose Value equals selectedValue. Rows are matched by text, not by
 * Key.
 */
public class SingleSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BaseTextValueBean> items;

    private String selectedValue = "";

    public BaseTextValueBean getBean(int position) {
        return items.get(position);
    }

    public SingleSelectAdapter(Context paramContext) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
        items = new ArrayList<BaseTextValueBean>();
    }

    public List<BaseTextValueBean> getItems() {
        return items;
    }

    /**
     * The value must not be null, because getView calls equals on it.
     */
    public void setSelectedValue(String value) {
        this.selectedValue = value;
    }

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
            paramView = inflater.inflate(R.layout.item_two_group, paramViewGroup, false);

            viewHolder.background = ((LinearLayout ) paramView.findViewById(R.id.llBg));
            viewHolder.nameView = ((TextView)paramView.findViewById(R.id.tvName));
            paramView.setTag(viewHolder);
        }else
        {
            viewHolder = (ViewHolder)paramView.getTag();
        }
        BaseTextValueBean bean = getBean(paramInt);

        viewHolder.nameView.setText(bean.Value);

        // Both branches set a background, so a recycled row never keeps another row's highlight.
        if(selectedValue.equals(bean.Value)) {
            viewHolder.background.setBackgroundResource(R.color.categoryMenu);
        }
        else {
            viewHolder.background.setBackgroundResource(R.color.white);
        }
        return paramView;
    }

    public class ViewHolder
    {
        public TextView nameView;
        public LinearLayout background;
    }
}
