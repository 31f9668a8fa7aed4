/*
 * Binds a list of ServiceBean purchase records to rows of service_list_item in one of two modes,
 * fixed by the isSeller flag given at construction. getView reuses inflated rows through a
 * ViewHolder stored in the view's tag. It stamps each row's clickable views with their list
 * position and fills the texts for the current mode. The adapter is also the click listener for
 * those views. onClick reads the position tag back, stores position and selectedBean, and for
 * tvNext opens a follow-up screen with the bean attached. setList replaces the data and appendList
 * extends it, but neither notifies observers, so the caller must refresh the list view itself.
 */
package com.master.vhunter.ui.service.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.service.ServiceRecommendActivity;
import com.master.vhunter.ui.service.ServiceSeeActivity;
import com.master.vhunter.ui.service.bean.ServiceBean;
import com.master.vhunter.util.MoneyFormat;

import java.util.List;

public class ServiceAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Index of the most recently tapped row, set in onClick; it is 0 until the first tap.
     */
    public int position;
    private List<ServiceBean> list;
    private Activity activity;
    /**
     * Set only in the constructor, so every row uses the same mode, both for its texts and for the
     * activity that tvNext opens.
     */
    private boolean isSeller;// 是否卖家

    public ServiceAdapter(List<ServiceBean> list, Activity activity,
                          boolean isSeller) {
        this.list = list;
        this.activity = activity;
        this.isSeller = isSeller;
    }

    public void setList(List<ServiceBean> list) {
        this.list = list;
    }

    /**
     * Adds to the current list in place, so a list the caller passed in earlier grows too. When no
     * list is held yet, the argument is adopted as is, and a null argument while a list is held
     * makes addAll throw NullPointerException.
     */
    public void appendList(List<ServiceBean> list) {
        if (this.list != null)
            this.list.addAll(list);
        else
            this.list = list;
    }

    @Override
    public int getCount() {
        // The constructor does not guard against null, so the list must be non-null before the
        // adapter is queried.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ServiceBean bean = list.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.service_list_item, null);
            viewHolder.rightLayout = (LinearLayout) convertView
                    .findViewById(R.id.llRight);
            viewHolder.viewLayout = (LinearLayout) convertView
                    .findViewById(R.id.llView);
            viewHolder.nextLayout = (LinearLayout) convertView
                    .findViewById(R.id.llNext);

            viewHolder.nextText = (TextView) convertView
                    .findViewById(R.id.tvNext);
            viewHolder.stateText = (TextView) convertView
                    .findViewById(R.id.tvState);
            viewHolder.orderNoText = (TextView) convertView
                    .findViewById(R.id.tvOrderNo);
            viewHolder.rewardText = (TextView) convertView
                    .findViewById(R.id.tvReward);
            viewHolder.finishTimeText = (TextView) convertView
                    .findViewById(R.id.tvFinishTime);
            viewHolder.buyTimeText = (TextView) convertView
                    .findViewById(R.id.tvBuyTime);
            viewHolder.masterText = (TextView) convertView
                    .findViewById(R.id.tvMaster);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.tvName);

            // Keeping the holder in the tag lets a recycled row skip every findViewById lookup.
            convertView.setTag(viewHolder);
            // Listeners are attached once per inflated row. Since the adapter is the shared
            // listener, the row is identified only by the position tags set below.
            viewHolder.viewLayout.setOnClickListener(this);
            viewHolder.nextText.setOnClickListener(this);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind because a recycled view may still carry another row's
        // position. onClick turns them back into ints through toString, so tag 3 becomes "3" and
        // then 3.
        viewHolder.nextText.setTag(position);
        viewHolder.viewLayout.setTag(position);
        // Seller mode shows the résumé number, the seller, and a service_see button. nextLayout's
        // visibility is never changed in this branch, so it keeps the state it was inflated with.
        if (isSeller) {
            viewHolder.nameText.setText(activity.getString(R.string.service_no)
                    + bean.PersonalNo);

            // An empty or null Seller shows the label alone; concatenating a null would otherwise
            // print the word "null".
            if (TextUtils.isEmpty(bean.Seller))
                viewHolder.masterText.setText(activity
                        .getString(R.string.service_name));
            else
                viewHolder.masterText.setText(activity
                        .getString(R.string.service_name) + bean.Seller);
            viewHolder.nextText.setText(R.string.service_see);
        } else {

            if (TextUtils.isEmpty(bean.PersonalName))
                viewHolder.nameText.setText(activity
                        .getString(R.string.resume_resume_name));
            else
                viewHolder.nameText.setText(activity
                        .getString(R.string.resume_resume_name)
                        + bean.PersonalName);

            viewHolder.masterText.setText(activity
                    .getString(R.string.order_check_master) + bean.Buyer);

            // Only status "1" shows the proposal button; any other status hides the whole
            // nextLayout. Both branches set the visibility, so a recycled row does not keep the
            // previous row's state.
            if (bean.Status.equals("1")) {
                viewHolder.nextText.setText(R.string.order_check_proposal);
                viewHolder.nextLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nextLayout.setVisibility(View.GONE);
            }
        }

        viewHolder.orderNoText.setText(activity
                .getString(R.string.service_order_no) + bean.BuyId);

        viewHolder.stateText.setText(bean.StatusText);
        viewHolder.buyTimeText.setText(activity
                .getString(R.string.service_BuyTime) + bean.BuyTime);

        // The same empty check as for names, so an order with no end time shows only the
        // finish-time label.
        if (TextUtils.isEmpty(bean.EndTime))
            viewHolder.finishTimeText.setText(R.string.service_FinishTime);
        else
            viewHolder.finishTimeText.setText(activity
                    .getString(R.string.service_FinishTime) + bean.EndTime);

        viewHolder.rewardText.setText(MoneyFormat.divideByTen(bean.Gold,
                MoneyFormat.getMinScale()));

        return convertView;
    }

    /**
     * Replaced on every tvNext tap, so it always refers to the last screen that was opened.
     */
    private Intent intent = new Intent();
    private ServiceBean selectedBean;

    @Override
    public void onClick(View v) {
        position = Integer.valueOf(v.getTag().toString());
        selectedBean = list.get(position);

        // Taps on llView reach the default case and only update position and selectedBean.
        switch (v.getId()) {

            case R.id.tvNext:
                // Sellers open ServiceSeeActivity without expecting a result. Buyers open
                // ServiceRecommendActivity with request code 1, so the outcome returns to the host
                // activity's onActivityResult. The bean can travel as the "to_value" extra because
                // ServiceBean is Serializable.
                if (isSeller) {
                    intent = new Intent(activity, ServiceSeeActivity.class);
                    intent.putExtra("to_value", selectedBean);
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(activity,
                            ServiceRecommendActivity.class);
                    intent.putExtra("to_value", selectedBean);
                    activity.startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Caches one inflated row's child views; a new holder is created only when a new row is
     * inflated.
     */
    public class ViewHolder {
        public LinearLayout viewLayout;

        public LinearLayout nextLayout;
        public TextView nextText;// 服务反馈或 服务发布 按钮

        public LinearLayout rightLayout;

        public TextView orderNoText;
        public TextView rewardText;
        public TextView stateText;// 评估状态

        public TextView buyTimeText;// 购买时间

        public TextView masterText;// 猎头
        public TextView nameText;// 求简历人

        public TextView finishTimeText;// 完成时间
    }
}
