/*
 * Adapter for the hot-city list. Each row shows a BaseTextValueBean's Value, drawn red when that
 * name, with or without the city suffix, is in selectedNames, and gray otherwise. Rows are
 * recycled through a view holder kept in the row tag. Changes made with setCities or
 * addSelectedName show only after the caller calls notifyDataSetChanged.
 */
package com.master.vhunter.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter
{
    private Context          context;
    private List<BaseTextValueBean> cities;
    /**
     * A plain list, so adding a name twice keeps both copies. Lookups use equals, so matching is
     * exact and case-sensitive.
     */
    private List<String>     selectedNames = new ArrayList<String>();
    private String           citySuffix;
    private BaseTextValueBean currentItem;
    
    public HotCityAdapter(Context context, List<BaseTextValueBean> cities)
    {
        this.context = context;
        this.cities = cities;
        // Read once from resources, so a selection stored as Value plus this suffix still matches
        // the bare Value.
        this.citySuffix = this.context.getString(/*string*/R.string.city);
    }
    
    public BaseTextValueBean getCity(int position)
    {
        return this.cities.get(position);
    }
    
    // 获取城市列表
    public List<BaseTextValueBean> getCities()
    {
    	return this.cities;
    }
    
    // 增加选中的城市名字
    public void addSelectedName(String cityName)
    {
    	this.selectedNames.add(cityName);
    }
    
    // 设置城市列表
    public void setCities(List<BaseTextValueBean> cities)
    {
    	// A null list becomes an empty one, so getView never sees null after this call. The
    	// constructor does no such replacement, and getCount covers that case by returning 0.
    	this.cities = cities;
    	if(this.cities == null)
    	{
    		this.cities = new ArrayList<BaseTextValueBean>();
    	}
    }
    
    // 获取选中的城市名称
	public List<String> getSelectedNames()
	{
		// The field itself is returned, so changes the caller makes alter the highlighting on the
		// next redraw.
		return this.selectedNames;
	}
    
    public int getCount()
    {
    	int count = 0;
    	if(this.cities != null)
    	{
    		count = this.cities.size();
    	}
        return count;
    }
    
    public Object getItem(int position)
    {
        return this.getCity(position);
    }
    
    public long getItemId(int position)
    {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Only meaningful during this call, since it is overwritten for each row drawn.
        this.currentItem = this.cities.get(position);
        HotCityViewHolder holder;
        if(convertView == null)
        {
            holder = new HotCityViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(/*layout*/R.layout.hot_city_items, null);
            holder.label = (TextView) convertView.findViewById(/*id*/R.id.tvText);
            convertView.setTag(holder);
        }
        else
        {
            holder = (HotCityViewHolder) convertView.getTag();
        }
        // 已选中的城市（带或不带后缀）显示为红色
        if(this.selectedNames.contains(this.currentItem.Value) || this.selectedNames.contains(this.currentItem.Value + this.citySuffix))
        {
            // For Value "Shanghai" and suffix S, a selected entry of either "Shanghai" or
            // "Shanghai"+S lands here.
            holder.label.setBackgroundResource(/*drawable*/R.drawable.rect_red);
            holder.label.setTextColor(this.context.getResources().getColor(/*color*/R.color.red_label));
        }
        else
        {
            holder.label.setBackgroundResource(/*drawable*/R.drawable.rect_gray);
            holder.label.setTextColor(this.context.getResources().getColor(/*color*/R.color.textMain));
        }
        holder.label.setText(this.currentItem.Value);
        return convertView;
    }
    
    /**
     * Holds the single TextView of a row, so recycled rows skip findViewById.
     */
    private class HotCityViewHolder
    {
        private TextView label;
        
        private HotCityViewHolder()
        {
            super();
        }
    }
}
