/*
 * Binds a list of OrderBean postings to rows showing position, company, area and salary, reward
 * and trade type, and opens the posting's detail screen when a row is tapped. getView tags each
 * row container with its position and registers the adapter itself as the click listener. onClick
 * reads that tag back to find the order and builds the intent. The orders list is held by
 * reference and grown in place by addOrders, so getCount and the click handler read the current
 * list.
 */
package com.master.vhunter.ui.myorder.adapter;

import android.annotation.SuppressLint;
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
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.util.UserSession;

import java.util.List;

public class OrderAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 点击后数据的position
     */
    public int clickedPosition;
    private List<OrderBean> orders;
    private Activity activity;
    /**
     * One Intent is reused for every click; each click sets its target class and overwrites
     * positionID and isOrder before the activity starts.
     */
    private Intent intent = new Intent();
    public String source;

    public List<OrderBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }

    /**
     * Appends into the list already held, which is the caller's own list object passed in earlier,
     * or adopts the given list when none is held yet.
     */
    public void addOrders(List<OrderBean> orders) {
        if (this.orders != null) {
            this.orders.addAll(orders);
        } else {
            this.orders = orders;
        }
    }

    /**
     * getCount and getView call methods on orders directly, so a non-null list is needed before
     * the adapter is attached.
     */
    public OrderAdapter(List<OrderBean> orders, Activity activity, String source) {
        this.orders = orders;
        this.activity = activity;
        this.source = source;

    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        OrderBean bean = orders.get(position);

        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.order_list_item1_0_6, null);
            holder.container = (LinearLayout) view.findViewById(R.id.llView);
            holder.bondContainer = (LinearLayout) view.findViewById(R.id.llBond);
            holder.positionNameText = (TextView) view.findViewById(R.id.tvPositionName);
            holder.bondText = (TextView) view.findViewById(R.id.tvBond);
            holder.companyText = (TextView) view.findViewById(R.id.tvCompany);
            holder.locationText = (TextView) view.findViewById(R.id.tvLocation);
            holder.rewardText = (TextView) view.findViewById(R.id.tvReward);
            holder.typeText = (TextView) view.findViewById(R.id.tvType);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (bean != null) {

            // The position goes into the container's tag so that onClick can map a tap back to its
            // order.
            holder.container.setOnClickListener(this);
            holder.container.setTag(position);

            // Joins area and salary with " | ": "Shanghai" and "8k" give "Shanghai | 8k". Either
            // one alone is shown alone, and when both are empty the text is blank, which also
            // clears a recycled row.
            String locationText = "";

            if (!TextUtils.isEmpty(bean.AreaText)) {
                locationText = bean.AreaText;
                if (!TextUtils.isEmpty(bean.SalaryText)) {
                    locationText += " | " + bean.SalaryText;
                }
            } else if (!TextUtils.isEmpty(bean.SalaryText)) {
                locationText = bean.SalaryText;
            }

            holder.locationText.setText(locationText);
            holder.positionNameText.setText(bean.PositionName);

            holder.positionNameText.setCompoundDrawablePadding(5);

            // A company icon sits on the right only for RoleType 100; passing 0 otherwise removes
            // an icon left over from a recycled row.
            holder.positionNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    bean.RoleType == 100 ? R.drawable.company : 0, 0);

            // Reward holds tenths. For 12345, Reward / 10 gives 1234 for the comma formatter and
            // the last decimal digit gives ".5", so the text is the formatted 1234 followed by
            // ".5"; OrderBean.getRewardTextPoint builds the same format.
            String reward = String.valueOf(bean.Reward);

            holder.rewardText.setText("￥" + MoneyFormat.formatWithComma(bean.Reward / 10) + "." + reward.substring(reward.length() - 1));
            holder.rewardText.setVisibility(bean.IsBonus ? View.VISIBLE : View.INVISIBLE);
            holder.bondContainer.setVisibility(bean.IsDeposit ? View.VISIBLE : View.INVISIBLE);
            holder.companyText.setText(bean.EnterpriseName);

            // The type text and its visibility are reset first because rows are recycled.
            // TradeType 1 also forces the bond area visible whatever IsDeposit says, TradeType 2
            // shows the type only with a bonus, and any other value leaves the type empty.
            holder.typeText.setText("");
            holder.typeText.setVisibility(View.VISIBLE);
            switch (bean.TradeType) {
            case 1:
                holder.typeText.setText(activity.getString(R.string.ola2_xzjlzfsj));
                holder.bondContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.typeText.setText(activity.getString(R.string.ola2_dgzfsj));
                holder.typeText.setVisibility(bean.IsBonus ? View.VISIBLE : View.INVISIBLE);
                break;
            default:
                break;
            }
        }

        return view;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        // The tag set in getView is parsed back into an int position, which stays in
        // clickedPosition after the click.
        clickedPosition = Integer.valueOf(v.getTag().toString());
        switch (v.getId()) {
        case R.id.llView:
            intent.setClass(activity, JobDetailsMainActivity.class);
            intent.putExtra("positionID", orders.get(clickedPosition).positionID);

            // isOrder is true when no user is logged in or when the logged-in UserID differs from
            // the order's UserNO, so it is false only for the user's own posting.
            if (UserSession.hasUserInfo(activity)) {
                intent.putExtra("isOrder", !UserSession.getUserInfo(activity).UserID
                        .equals(orders.get(clickedPosition).UserNO));
            } else {
                intent.putExtra("isOrder", true);
            }
            activity.startActivity(intent);
            break;

        default:
            break;
        }
    }

    public class ViewHolder {
        public LinearLayout container;
        public LinearLayout bondContainer;
        public TextView positionNameText;
        public TextView bondText;
        public TextView companyText;
        public TextView locationText;
        public TextView rewardText;
        public TextView typeText;
    }
}
