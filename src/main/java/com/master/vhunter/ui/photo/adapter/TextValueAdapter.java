/*
 * Lists BaseTextValueBean entries, showing each bean's Value in the same row layout the label
 * adapter uses. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.master.vhunter.ui.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.List;

public class TextValueAdapter extends BaseAdapter {

    private List<BaseTextValueBean> beans;
	private Context mContext;

	public TextValueAdapter(Context mContext,List<BaseTextValueBean> beans) {
		this.mContext = mContext;
		this.beans = beans;
	}
    /**
     * Returns the bean itself so a click handler can read more than the shown text; getItem
     * delegates here.
     */
    public BaseTextValueBean getBeanAt(int index){
        return beans.get(index);
    }
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBeanAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.commphoto_item_layout, null);
			holder.labelText=(TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		holder.labelText.setText(beans.get(position).Value);

		return convertView;
	}

	public class ViewHolder {
		public TextView labelText;
	}
}
