/*
 * Adapter for UpdateDialog's rows. The row whose Value equals selectedValue gets a red tick and
 * the selected text color; other rows get the normal color. iconMode, set by the dialog for each
 * filter type, decides whether the leading icon may stay visible. checkedItems is only cleared by
 * the dialog, and getView does not read it.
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

public class TopTabAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BaseTextValueBean> items;
    /**
     * Null by default, so no row is marked until a caller sets a value matching a row's Value.
     */
    public String selectedValue;

    public int iconMode;

    public int selectedPosition = -1;

    public int selectedColor;
    public int normalColor;

    //选中项列表，Integer: 选中项的位置，BaseTextValueBean：选中项
    public HashMap<Integer, BaseTextValueBean> checkedItems = new HashMap<Integer, BaseTextValueBean>();

    public BaseTextValueBean getBean(int position) {
        return items.get(position);
    }

    /**
     * Resolves both text colors once here; the fields are public, so a caller may replace them
     * before rows are bound.
     */
    public TopTabAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<BaseTextValueBean>();

        selectedColor = context.getResources().getColor(R.color.comButtonNormal);
        normalColor = context.getResources().getColor(R.color.textMain);

    }

    public List<BaseTextValueBean> getItems() {
        return items;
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

        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.top_tab_list_item, parent, false);
            viewHolder.nameView = ((TextView)convertView.findViewById(R.id.tvOptionChild));
            viewHolder.iconView = ((ImageView)convertView.findViewById(R.id.ivIco));
            viewHolder.checkIcon = ((ImageView)convertView.findViewById(R.id.ivCheck));
            convertView.setTag(viewHolder);
            // The tick drawable is set once at inflation, and only its visibility changes per row
            // afterwards.
            viewHolder.checkIcon.setBackgroundResource(R.drawable.tick_red);
        }else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        BaseTextValueBean bean = getBean(position);

        // The row's Value is the receiver of equals, so the check is false for every row while
        // selectedValue is null.
        if(bean.Value.equals(selectedValue)) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.nameView.setTextColor(selectedColor);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
            viewHolder.nameView.setTextColor(normalColor);
        }


        // 只有模式2显示图标
        if(iconMode != 2) {
            // Any mode other than 2 hides the icon. Mode 2 leaves its visibility as it was at
            // inflation or after the previous bind.
            viewHolder.iconView.setVisibility(View.GONE);
        }


        viewHolder.nameView.setText(bean.Value);

        return convertView;
    }


    public class ViewHolder
    {
        public TextView nameView;
        public ImageView checkIcon;
        public ImageView iconView;
    }
}
