/*
 * Supplies one row per string to a list, each row a text item with a divider line that is hidden
 * under the last row so the list ends without a trailing separator. The item count is cached from
 * the array length in the constructor and in setData, and getView reads the array by position.
 */
package com.base.library.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.base.library.R;

/**
 * 单选对话框（数组）
 *
 */
public class CommonDialogArrayAdapter extends BaseAdapter {
    // 视图构造器
    private LayoutInflater mInflater;
    // 选项文字
    private String[] items = null;
    /**
     * Cached items.length; getCount and the last-row divider check both read it, so it must change
     * whenever items is replaced.
     */
    private int strsLength;
    // 选中项
    public int checkedItem;
    public boolean[] checkStates;

    public CommonDialogArrayAdapter(Context context, String[] items) {
        // 记录选项数量
        this.strsLength = items.length;
        // 获取视图构造器
        this.mInflater = LayoutInflater.from(context);
        // 获取文字内容
        this.items = items;
    }

    @Override
    public int getCount() {
        return strsLength;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // 获得listView中的组件
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dialog_tv_item, parent,
                    false);
            holder.tvSingleItem = (TextView) convertView
                    .findViewById(R.id.tvDialogItem);
            holder.viewLine = convertView
                    .findViewById(R.id.viewLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置文字
        holder.tvSingleItem.setText(items[position]);
        // Only the final row hides its divider, and every other row sets it back to VISIBLE
        // because a recycled view may come from the last position. With 3 items, position 2 hides
        // it and positions 0 and 1 show it.
        if (position == strsLength - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Replaces the strings and the count but does not call notifyDataSetChanged, so the caller
     * must do that for the list to redraw.
     */
    public void setData(String[] items) {
        strsLength = items.length;
        this.items = items;
    }

    class ViewHolder {
        RadioButton rbtnSelecte;
        TextView tvSingleItem;
        View viewLine;
    }
}
