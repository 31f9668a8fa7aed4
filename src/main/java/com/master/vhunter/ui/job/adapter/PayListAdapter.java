/*
 * A single-choice list of BaseTextValueBean options shown as check boxes. The choice is held as
 * the index selectedIndex, where -1 means nothing is selected, and getView checks only the row at
 * that position. Callers load data with setItems and change the choice with setSelectedIndex,
 * which redraws only when the index actually changes.
 */
package com.master.vhunter.ui.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.master.jian.R;
import com.master.vhunter.ui.update.bean.BaseTextValueBean;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    public List<BaseTextValueBean> items;
    /**
     * The size is cached here and updated only by setItems, so items added to the list another way
     * are not counted until setItems runs again.
     */
    public int count = 0;
    public int selectedIndex = -1;

    public PayListAdapter(Context c) {
        context = c;
    }

    /**
     * Skipping an equal index avoids a needless redraw. An index outside the list leaves every row
     * unchecked.
     */
    public void setSelectedIndex(int i) {
        if (i != selectedIndex) {
            selectedIndex = i;
            notifyDataSetChanged();
        }
    }

    /**
     * A null argument becomes an empty list, giving a count of 0.
     */
    public void setItems(List<BaseTextValueBean> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<BaseTextValueBean>();
        }
        count = this.items.size();
    }

    public BaseTextValueBean getItemAt(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        return getItemAt(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public void onClick(View arg0) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.wallet_item_pay_list_item, null);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbAuto);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BaseTextValueBean item = items.get(position);

        // The option's Value string is the check box label.
        viewHolder.checkBox.setText(item.Value);

        // The check state is set both ways, because a recycled row would otherwise keep its old
        // state. With selectedIndex 2, only row 2 is checked.
        if (selectedIndex == position) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        return convertView;
    }

    public class ViewHolder {
        public CheckBox checkBox;
    }
}
