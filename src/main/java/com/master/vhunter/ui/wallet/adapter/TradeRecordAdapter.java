/*
 * Feeds a ListView with trade records in the shared trade-item layout, styling each row by its
 * TradeType and opening order details on tap. The records list backs getCount and getView;
 * setRecords and appendRecords change it but call no notifyDataSetChanged, so the caller must
 * refresh the list. Each row's clickable area carries its index as a tag, and onClick uses it to
 * put the matching record into one reused Intent and start OrderDetailsActivity.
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
import com.master.vhunter.ui.wallet.bean.TradeList_Result_Referees;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Set from the constructor, where a null input is replaced by a new empty list; setRecords
     * also replaces a null or empty list, so this is never null.
     */
    public List<TradeList_Result_Referees> records;
    /**
     * Created once and reused for every click; putExtra overwrites the RESULTBEAN extra each time,
     * so only the latest record is sent.
     */
    public Intent intent;
    /**
     * Index of the row last clicked, written by onClick.
     */
    public int position;
    private int blueColor;
    private Activity activity;
    private int normalColor;

    public TradeRecordAdapter(List<TradeList_Result_Referees> records, Activity activity) {
        this.records = records;
        if (null == records) {
            this.records = new ArrayList<TradeList_Result_Referees>();
        }
        this.activity = activity;
        intent = new Intent(this.activity, OrderDetailsActivity.class);
        blueColor = activity.getResources().getColor(R.color.position_manager_blue);
        normalColor = activity.getResources().getColor(R.color.comButtonNormal);
    }

    public TradeList_Result_Referees getRecord(int i) {
        return records.get(i);
    }

    public List<TradeList_Result_Referees> getRecords() {
        return records;
    }

    /**
     * A non-empty list is held by reference, not copied, so the caller's later changes to it reach
     * the rows.
     */
    public void setRecords(List<TradeList_Result_Referees> records) {
        if (CollectionUtil.isListEmpty(records)) {
            this.records = new ArrayList<TradeList_Result_Referees>();
        } else {
            this.records = records;
        }
    }

    /**
     * Grows the held list in place, which is the caller's own list if it came through the
     * constructor or setRecords; a null argument makes addAll throw NullPointerException.
     */
    public void appendRecords(List<TradeList_Result_Referees> records) {
        if (this.records != null) {
            this.records.addAll(records);
        } else {
            this.records = records;
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.wallet_trade_item_layout, null);
            vh.money = (TextView) view.findViewById(R.id.tvMoney);
            vh.time = (TextView) view.findViewById(R.id.tvTime);
            vh.payType = (TextView) view.findViewById(R.id.tvPayType);
            vh.orderContent = (TextView) view.findViewById(R.id.tvOrderContent);

            vh.layoutAll = (View) view.findViewById(R.id.layoutAll);
            // This adapter handles clicks for every row; the tag set below says which row was
            // tapped.
            vh.layoutAll.setOnClickListener(this);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Set again on each bind because recycled views move between positions.
        vh.layoutAll.setTag(i);
        TradeList_Result_Referees result_referees = getRecord(i);
        // TradeType 2 gives the blue style and 1 the normal colour with the orange circle; any
        // other value sets no label or colour here, so the row shows whatever the view last had.
        if (result_referees.TradeType == 2) {//收获
            vh.money.setTextColor(blueColor);
            vh.payType.setTextColor(blueColor);
            vh.payType.setText("收");
            vh.payType.setBackgroundResource(R.drawable.btn_circle_blue);
        } else if (result_referees.TradeType == 1) {//1-花费 2-收获
            vh.money.setTextColor(normalColor);
            vh.payType.setTextColor(normalColor);
            vh.payType.setText("花");
            vh.payType.setBackgroundResource(R.drawable.btn_circle_orange);
        }
        // getAmount is given the activity as its Context to build the amount text, which takes the
        // colour set above.
        vh.money.setText(result_referees.getAmount(activity));
        vh.time.setText(result_referees.getShowTime());
        vh.orderContent.setText(result_referees.getShowContent());
        return view;
    }

    @Override
    public void onClick(View v) {
        // Recovers the Integer index put on the view in getView, e.g. tag 3 gives position 3 and
        // so the fourth record.
        position = Integer.valueOf(v.getTag().toString());
        TradeList_Result_Referees result = this.getRecords().get(position);
        switch (v.getId()) {
            // Only each row's whole-area layout is given this listener, so this is the one id a
            // click arrives with.
            case R.id.layoutAll:
                intent.putExtra("RESULTBEAN", result);
                activity.startActivity(intent);
                break;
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
