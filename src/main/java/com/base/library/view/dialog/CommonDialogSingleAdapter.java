/*
 * Backs a single-choice list in which each row shows a radio button and a string, and only the row
 * whose index equals checkedItem has its radio checked. The constructor and setData both rebuild
 * checkStates from checkedItem, and getView reads that array and the strings by position. setData
 * also notifies the list so the rows redraw. Each row is inflated once, and its child views are
 * cached in a ViewHolder tag for reuse.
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
 * 单选对话框（列表）
 *
 */
public class CommonDialogSingleAdapter extends BaseAdapter {
    // 上下文对象
    private Context mContext = null;
    // 视图构造器
    private LayoutInflater mInflater;
    // 选项文字
    private String[] items = null;
    private int strsLength;
    // 选中项
    public int checkedItem;
    /**
     * One flag per item, true only at index checkedItem; a checkedItem outside 0..length-1, such
     * as -1, leaves every flag false, so nothing shows as checked.
     */
    public boolean[] checkStates;

    public CommonDialogSingleAdapter(String[] items, int checkedItem, Context context) {
        // 根据传入的长度来修改默认状态数组大小
        this.strsLength = items.length;
        // 获取视图构造器
        this.mInflater = LayoutInflater.from(context);
        // 获取上下文
        this.mContext = context;
        // 获取文字内容
        this.items = items;
        // 获取选中选项
        this.checkedItem = checkedItem;
        // Sized to the item count; 4 items with checkedItem 2 give [false, false, true, false].
        this.checkStates = new boolean[strsLength];
        for (int i = 0; i < strsLength; i++) {
            if (checkedItem != i) {
                checkStates[i] = false;
            } else {
                checkStates[i] = true;
            }
        }
    }

    @Override
    public int getCount() {
        return strsLength;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list has no view to recycle; otherwise the holder in the
        // view's tag gives the cached children without new findViewById lookups.
        if (convertView == null) {
            // 获得listView中的组件
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dialog_common_single,
                    parent, false);
            holder.rbtnSelecte = (RadioButton) convertView
                    .findViewById(R.id.rbtnSelecte);
            holder.tvSingleItem = (TextView) convertView
                    .findViewById(R.id.tvSingleItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置选项选中状态
        if (checkStates[position]) {
            // Set in both branches because a recycled row may still carry the checked state of
            // another position.
            holder.rbtnSelecte.setChecked(true);
        } else {
            holder.rbtnSelecte.setChecked(false);
        }
        // 设置文字
        holder.tvSingleItem.setText(items[position]);
        return convertView;
    }

    /**
     * Replaces items and selection together. checkStates is recreated at the new length so getView
     * never reads past it, and then the list is asked to redraw.
     */
    public void setData(String[] items, int checkedItem) {
        this.items = items;
        strsLength = items.length;
        this.checkedItem = checkedItem;
        this.checkStates = new boolean[strsLength];
        for (int i = 0; i < strsLength; i++) {
            if (checkedItem != i) {
                checkStates[i] = false;
            } else {
                checkStates[i] = true;
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        RadioButton rbtnSelecte;
        TextView tvSingleItem;
    }
}
