/*
 * Feeds a ListView with records whose signed Integral value picks the row style, one row per
 * record, in the shared trade-item layout. The held list is what getCount and getView read, so
 * setIntegrals and appendIntegrals only change the rows once the list is redrawn, for example
 * after notifyDataSetChanged, which neither method calls. Each row's clickable area carries its
 * index as a tag, and onClick reads that index back to find the record.
 */
package com.master.vhunter.ui.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.library.util.CollectionUtil;
import com.master.jian.R;
import com.master.vhunter.ui.wallet.OrderDetailsActivity;
import com.master.vhunter.ui.wallet.bean.IntegralList_Result_Integral;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Set from the constructor, where a null input is replaced by a new empty list, so getCount
     * returns 0 instead of failing.
     */
    public List<IntegralList_Result_Integral> integrals;
    public Intent intent;
    /**
     * Index of the row last clicked, written by onClick from the view tag.
     */
    public int position;
    private int blueColor;
    private Activity activity;
    private int normalColor;

    public IntegralAdapter(List<IntegralList_Result_Integral> integrals, Activity activity) {
        this.integrals = integrals;
        if (null == integrals) {
            this.integrals = new ArrayList<IntegralList_Result_Integral>();
        }
        this.activity = activity;
        intent = new Intent(this.activity, OrderDetailsActivity.class);
        // Both colours are resolved once here so getView does not look them up for every row.
        blueColor = activity.getResources().getColor(R.color.position_manager_blue);
        normalColor = activity.getResources().getColor(R.color.comButtonNormal);
    }

    public IntegralList_Result_Integral getIntegral(int i) {
        return integrals.get(i);
    }

    public List<IntegralList_Result_Integral> getIntegrals() {
        return integrals;
    }

    /**
     * A null or empty input becomes a new empty list; a non-empty list is kept by reference, not
     * copied, so later changes the caller makes to it show up in the rows.
     */
    public void setIntegrals(List<IntegralList_Result_Integral> integrals) {
        if (CollectionUtil.isListEmpty(integrals)) {
            this.integrals = new ArrayList<IntegralList_Result_Integral>();
        } else {
            this.integrals = integrals;
        }
    }

    /**
     * Adds onto the held list in place; when that list is the caller's own, as kept by the
     * constructor or setIntegrals, the caller's list grows too. A null argument makes addAll throw
     * NullPointerException.
     */
    public void appendIntegrals(List<IntegralList_Result_Integral> integrals) {
        if (this.integrals != null) {
            this.integrals.addAll(integrals);
        } else {
            this.integrals = integrals;
        }
    }

    @Override
    public int getCount() {
        return integrals.size();
    }

    @Override
    public Object getItem(int i) {
        return getIntegral(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Only a new row is inflated and has its child views looked up; a recycled row gets its
        // cached holder back from its tag.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.wallet_trade_item_layout, null);
            vh.money = (TextView) view.findViewById(R.id.tvMoney);
            vh.time = (TextView) view.findViewById(R.id.tvTime);
            vh.payType = (TextView) view.findViewById(R.id.tvPayType);
            vh.orderContent = (TextView) view.findViewById(R.id.tvOrderContent);

            vh.layoutAll = (View) view.findViewById(R.id.layoutAll);
            // One listener, this adapter, serves every row; the index tag set below tells the rows
            // apart.
            vh.layoutAll.setOnClickListener(this);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Set again on every bind, since a recycled view may last have shown another index.
        vh.layoutAll.setTag(i);
        IntegralList_Result_Integral integral = getIntegral(i);
        // Positive amounts get the blue colour and circle; zero or below, e.g. Integral = 0 or
        // -20, takes the else branch with the normal colour and orange circle. Both branches set
        // every styled property, so a recycled row keeps nothing from its last record.
        if (integral.Integral > 0) {
            vh.money.setTextColor(blueColor);
            vh.payType.setText("获");
            vh.payType.setTextColor(blueColor);
            vh.payType.setBackgroundResource(R.drawable.btn_circle_blue);
        } else {
            vh.money.setTextColor(normalColor);
            vh.payType.setTextColor(normalColor);
            vh.payType.setText("兑");
            vh.payType.setBackgroundResource(R.drawable.btn_circle_orange);
        }
        vh.money.setText(integral.getAmount());
        vh.time.setText(integral.getShowTime());
        vh.orderContent.setText(integral.Content);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in getView; toString and Integer.valueOf turn it back into
        // the row index, e.g. tag 2 reads the third record.
        position = Integer.valueOf(v.getTag().toString());
        IntegralList_Result_Integral result = this.getIntegrals().get(position);
        switch (v.getId()) {

        }
    }

    private class ViewHolder {
        public TextView money;
        public TextView time;
        public TextView payType;
        public TextView orderContent;
        public View layoutAll;
    }
}
