/*
 * Draws a vertical progress timeline in a ListView, one row per bean, with an icon and two
 * connector lines whose look depends on how far the row is from the end. setBeans swaps the list
 * and caches its size in count, which getCount returns and getView uses to find the last two rows.
 * Each row shows the bean's ProgressText and its Content parsed as HTML.
 */
package com.master.vhunter.ui.wallet.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.service.bean.ServiceOkBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceProgressAdapter extends BaseAdapter {
    public List<ServiceOkBean> beans;
    /**
     * Cached size that only setBeans updates, so the list has to be replaced through setBeans for
     * getCount to stay in step with it.
     */
    public int count;
    public Map<Integer, Integer> selections = new HashMap<Integer, Integer>();
    private Activity activity;

    public ServiceProgressAdapter(List<ServiceOkBean> beans, Activity activity) {
        setBeans(beans);
        this.activity = activity;
    }

    public ServiceOkBean getBean(int i) {
        return beans.get(i);
    }

    /**
     * A null or empty input becomes a new empty list so beans is never null; a non-empty list is
     * held by reference, not copied.
     */
    public void setBeans(List<ServiceOkBean> beans) {
        if (CollectionUtil.isListEmpty(beans)) {
            this.beans = new ArrayList<ServiceOkBean>();
        } else {
            this.beans = beans;
        }
        count = this.beans.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return getBean(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.wallet_pay_resume_succeed_item, null);

            vh.icon = (ImageView) view.findViewById(R.id.ivIco);
            vh.line1 = (ImageView) view.findViewById(R.id.ivLine1);
            vh.line2 = (ImageView) view.findViewById(R.id.ivLine2);
            vh.firstText = (TextView) view.findViewById(R.id.tvFirst);
            vh.secondText = (TextView) view.findViewById(R.id.tvSecond);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        ServiceOkBean bean = getBean(position);
        // Picks the style by distance from the end. With 3 beans, row 2 is last (service_no icon,
        // lines hidden), row 1 is second to last (service_ok, line1 green, line2 gray) and row 0
        // takes the else branch (both lines green). With a single bean, row 0 counts as last.
        if (position == getCount() - 1) {
            vh.icon.setBackgroundResource(R.drawable.service_no);
            // Hidden with GONE; the other two branches set VISIBLE again because a recycled view
            // may last have been the final row.
            vh.line1.setVisibility(View.GONE);
            vh.line2.setVisibility(View.GONE);
        } else if (position == getCount() - 2) {
            vh.icon.setBackgroundResource(R.drawable.service_ok);
            vh.line1.setVisibility(View.VISIBLE);
            vh.line2.setVisibility(View.VISIBLE);
            vh.line1.setBackgroundResource(R.color.green_text);
            vh.line2.setBackgroundResource(R.color.gray_text);
        } else {
            vh.icon.setBackgroundResource(R.drawable.service_ok);
            vh.line1.setBackgroundResource(R.color.green_text);
            vh.line2.setBackgroundResource(R.color.green_text);
            vh.line1.setVisibility(View.VISIBLE);
            vh.line2.setVisibility(View.VISIBLE);
        }
        vh.firstText.setText(bean.ProgressText);
        // Content is parsed as HTML, so any tags in it style the text instead of appearing
        // literally.
        vh.secondText.setText(Html.fromHtml(bean.Content));

        return view;
    }

    private class ViewHolder {
        public ImageView icon;
        public ImageView line1;
        public ImageView line2;
        public TextView firstText;
        public TextView secondText;
    }
}
