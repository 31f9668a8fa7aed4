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

/**
 * Check marks are keyed by position, not by bean. After setItems, existing checks stay on the same
 * row positions.
 */
public class FilterOptionAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BaseTextValueBean> items;

    //勾选图标的背景资源，大于0时才设置
    public int selectedPosition = -1;

    //选中项列表，Integer: 选中项的位置，BaseTextValueBean：选中项
    public HashMap<Integer, BaseTextValueBean> checkedItems = new HashMap<Integer, BaseTextValueBean>();

    public BaseTextValueBean getBean(int position) {
        return items.get(position);
    }

    public FilterOptionAdapter(Context paramContext) {
        this.context = paramContext;
        this.inflater = LayoutInflater.from(paramContext);
        items = new ArrayList<BaseTextValueBean>();
    }

    public List<BaseTextValueBean> getItems() {
        return items;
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
            paramView = inflater.inflate(R.layout.filter_two_child, paramViewGroup, false);

            viewHolder.nameView = ((TextView)paramView.findViewById(R.id.tvOptionChild));
            viewHolder.checkIcon = ((ImageView)paramView.findViewById(R.id.ivCheck));
            paramView.setTag(viewHolder);
            // Applied only when a row is inflated. Changing the value later affects newly created
            // rows only, not recycled ones.
            if(selectedPosition> 0){
                viewHolder.checkIcon.setBackgroundResource(selectedPosition);
            }
        }else
        {
            viewHolder = (ViewHolder)paramView.getTag();
        }

        // bean是否选中
        if(checkedItems.containsKey(paramInt)) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        BaseTextValueBean bean = getBean(paramInt);
        viewHolder.nameView.setText(bean.Value);
        return paramView;
    }

    public class ViewHolder
    {
        public TextView nameView;
        public ImageView checkIcon;
    }
}
