/*
 * Shows news entries as title rows and opens AdsDetailsActivity for a tapped row. getView binds
 * each row's Title and stores its position as a tag on the clickable container. onClick reads that
 * tag back to find the entry and passes its NewsID on. The list comes from setItems and may be
 * null until then.
 */
package com.master.vhunter.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.home.bean.AdsBean701;
import com.master.vhunter.ui.sns.AdsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：企咖列表
 */
public class AdsListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<AdsBean701> items;
    private Activity activity;

    public AdsListAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<AdsBean701> getItems() {
        // Created on demand so getItem and getView never face a null list.
        if (items == null) {
            items = new ArrayList<AdsBean701>();
        }
        return items;
    }

    public void setItems(List<AdsBean701> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Checks the field first, so a null list counts as 0 without a list being created.
        return items == null ? 0 : getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        AdsBean701 bean = getItems().get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.talent_ads_item, null);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.llView);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            // The adapter itself listens, set once per inflated row; recycled rows keep it.
            viewHolder.container.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind, since a recycled row can show a different position than when it
        // was inflated.
        viewHolder.container.setTag(position);

        viewHolder.titleView.setText(bean.Title);

        return convertView;
    }

    public class ViewHolder {
        public LinearLayout container;
        public TextView titleView;
    }

    @Override
    public void onClick(View view) {
        int tag = Integer.valueOf(view.getTag().toString());
        AdsBean701 bean = getItems().get(tag);

        switch (view.getId()) {
        case R.id.llView:
            Intent intent = new Intent();
            intent.setClass(this.activity, AdsDetailsActivity.class);
            // Passed under the key newID for the details screen.
            intent.putExtra("newID", bean.NewsID);
            this.activity.startActivity(intent);
            break;
        default:
            break;
        }
    }

}
