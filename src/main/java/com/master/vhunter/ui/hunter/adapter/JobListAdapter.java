/*
 * Shows OrderBean jobs in a BaseFragment's list and opens a job-details screen when a row is
 * tapped. The account's ShopType is read from UserSession once in the constructor. It decides both
 * whether getView shows a job's reward and which details activity onClick starts. Rows keep a
 * JobListViewHolder in their tag, and each row's llView carries its position so onClick can find
 * the OrderBean. setOrders and addOrders change the list without notifying the view.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.BaseFragment;
import com.master.vhunter.ui.job.HRJobDetailsActivity;
import com.master.vhunter.ui.job.JobDetailsMainActivity;
import com.master.vhunter.ui.job.TalentJobDetailsActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends BaseAdapter implements View.OnClickListener {
    private List<OrderBean> orders;
    private BaseFragment fragment;
    private Activity activity;
    // 当前账号类型
    private int shopType;

    public JobRequests jobHelper;

    public JobListAdapter(List<OrderBean> orders, BaseFragment fragment,
            boolean haveRecommend) {
        jobHelper = new JobRequests(fragment);
        this.orders = orders;
        this.fragment = fragment;
        // The activity is taken from the fragment at construction and used for the user info, the
        // reward and company text and the click intents.
        this.activity = fragment.getActivity();
        // Fixed at construction, so a later change of account takes effect only in a new adapter.
        this.shopType = UserSession.getUserInfo(activity).ShopType;
    }

    /**
     * Null becomes an empty list so getCount returns 0.
     */
    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        if (this.orders == null) {
            this.orders = new ArrayList<OrderBean>();
        }
    }

    /**
     * Appends in place to the held list; with no list yet, the given one is adopted as it is.
     */
    public void addOrders(List<OrderBean> orders) {
        if (this.orders != null) {
            this.orders.addAll(orders);
        } else {
            this.orders = orders;
        }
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

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (fragment != null) {
            JobListViewHolder jobListViewHolder;
            OrderBean job = orders.get(position);
            // Inflate and look up views only for a new row; recycled rows reuse the holder in
            // their tag.
            if (convertView == null) {
                jobListViewHolder = new JobListViewHolder();
                convertView = LayoutInflater.from(fragment
                        .getActivity()).inflate(
                        R.layout.item_ta_position, null);
                jobListViewHolder.llView = (LinearLayout) convertView
                        .findViewById(R.id.llView);
                jobListViewHolder.tvPositionName = (TextView) convertView
                        .findViewById(R.id.tvPositionName);
                jobListViewHolder.tvCompany = (TextView) convertView
                        .findViewById(R.id.tvCompany);
                jobListViewHolder.tvLocation = (TextView) convertView
                        .findViewById(R.id.tvLocation);
                jobListViewHolder.ivIsAct = (ImageView) convertView
                        .findViewById(R.id.ivIsAct);
                jobListViewHolder.tvReward = (TextView) convertView
                        .findViewById(R.id.tvReward);
                convertView.setTag(jobListViewHolder);
                jobListViewHolder.llView.setOnClickListener(this);
            } else {
                jobListViewHolder = (JobListViewHolder) convertView.getTag();
            }
            if (job != null) {
                // Refreshed on every bind so a recycled row points onClick at its current item.
                jobListViewHolder.llView.setTag(position);
                // 薪水 地区 经验
                jobListViewHolder.tvLocation.setText(job.getAreaSalaryEdu());
                // 职位名称

                jobListViewHolder.tvPositionName.setText(job.PositionName);
                // 赏金
                if (job.IsBonus && shopType != 2) {
                    // 显示赏金
                    jobListViewHolder.tvReward.setText(job.getRewardText(activity));
                    // Visibility is set in both branches because a recycled row may still have the
                    // reward hidden or shown from its last item.
                    jobListViewHolder.tvReward.setVisibility(View.VISIBLE);
                } else {
                    // Shop type 2 never sees a reward, even when IsBonus is true.
                    jobListViewHolder.tvReward.setVisibility(View.GONE);
                }
                // 公司信息
                jobListViewHolder.tvCompany.setText(job.getName(activity));

            }
            // Only IsAct 1 shows the marker; 0 or any other value hides it.
            if(job.IsAct==1){
            	
            	jobListViewHolder.ivIsAct.setVisibility(View.VISIBLE);
            }else{
                jobListViewHolder.ivIsAct.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class JobListViewHolder {
        public LinearLayout llView;
        public TextView tvCompany;
        public TextView tvLocation;
        public TextView tvReward;
        public TextView tvPositionName;
        public ImageView ivIsAct;
    }

    @Override
    public void onClick(View view) {

        // The row's position tag selects the job from the current list.
        final OrderBean selectedJob = orders.get(Integer.valueOf(view.getTag()
                .toString()));
        switch (view.getId()) {
        case R.id.llView:
            Intent intent = new Intent();
            // Shop type 1 opens JobDetailsMainActivity and 2 opens TalentJobDetailsActivity. Any
            // other value, for example 0 or 3, opens HRJobDetailsActivity.
            if (shopType == 1) {
                intent.setClass(activity, JobDetailsMainActivity.class);
            } else if (shopType == 2) {
                // 人才
                intent.setClass(activity, TalentJobDetailsActivity.class);
            } else {
                // HR
                intent.setClass(activity, HRJobDetailsActivity.class);
            }
            // Only the job's positionID is passed, and the screen is started through the fragment.
            intent.putExtra("positionID", selectedJob.positionID);
            fragment.startActivity(intent);
            break;
        }
    }

}
