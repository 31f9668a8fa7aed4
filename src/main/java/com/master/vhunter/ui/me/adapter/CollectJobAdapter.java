/*
 * Feeds a ListView with saved job orders held as OrderBean objects, inflating collect_job_item
 * rows and binding title, company, location, reward, bond and trade-type text from each bean. Taps
 * on a row body go to the owning CollectJobFragment, which reads the row index from the llView tag
 * set on every bind. The delete checkbox depends on the fragment: its main activity's editMode
 * flag and its selectedItems map, keyed by positionID. The fragment must change those and then
 * call notifyDataSetChanged for the rows to redraw. The list can be replaced through setItems or
 * extended through addItems.
 */
package com.master.vhunter.ui.me.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.me.CollectJobFragment;
import com.master.vhunter.ui.myorder.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位
 */
public class CollectJobAdapter extends BaseAdapter {
    private List<OrderBean> items;

    private CollectJobFragment fragment;

    /**
     * Request helper built with the fragment at construction and exposed as a public field.
     */
    public JobRequests collectHelper;

    public CollectJobAdapter(List<OrderBean> items,  CollectJobFragment fragment) {
        collectHelper = new JobRequests(fragment);
        this.items = items;
        this.fragment = fragment;
    }

    public OrderBean getOrderAt(int p){
        return items.get(p);
    }

    public List<OrderBean> getItems(){
        return items;
    }

    /**
     * A null list is replaced with an empty ArrayList, so getCount, which calls size() with no
     * null check, then returns 0.
     */
    public void setItems(List<OrderBean> items) {
        this.items = items;
        if(this.items == null){
            this.items = new ArrayList<OrderBean>();
        }
    }

    /**
     * Appends in place to the held list, so any other holder of that list sees the new elements
     * too; when no list is held yet, the argument itself becomes the backing list.
     */
    public void addItems(List<OrderBean> items){
        if(this.items != null) {
            this.items.addAll(items);
        }else{
            this.items = items;
        }
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrderAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id shifts when rows before it are removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final OrderBean item = items.get(position);
        JobViewHolder holder;
        // A row is inflated only when the ListView offers no recycled view; the holder cached in
        // the view tag lets recycled rows skip the findViewById lookups.
        if (view == null) {
            holder = new JobViewHolder();

            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.collect_job_item, null);
            holder.llView = (LinearLayout) view.findViewById(R.id.llView);
            // The listener is attached once per inflated row; the row index it needs is refreshed
            // on every bind through the llView tag below.
            holder.llView.setOnClickListener(fragment);

            holder.llView = (LinearLayout) view.findViewById(R.id.llView);
            holder.llBond = (LinearLayout) view.findViewById(R.id.llBond);
            holder.tvPositionName = (TextView) view.findViewById(R.id.tvPositionName);
            holder.tvBond = (TextView) view.findViewById(R.id.tvBond);
            holder.tvCompany = (TextView) view.findViewById(R.id.tvCompany);
            holder.tvLocation = (TextView) view.findViewById(R.id.tvLocation);
            holder.tvReward = (TextView) view.findViewById(R.id.tvReward);
            holder.tvType= (TextView) view.findViewById(R.id.tvType);

            view.setTag(holder);

            holder.cbDel = (CheckBox) view.findViewById(R.id.cbDel);

            view.setTag(holder);

        }else{
            holder = (JobViewHolder) view.getTag();
        }
        // Reset on each bind because a recycled row would otherwise keep the index of the item it
        // last showed.
        holder.llView.setTag(position);
        holder.tvLocation.setText(item.getAreaSalary());
        holder.tvPositionName.setText(item.PositionName);
        holder.tvPositionName.setCompoundDrawablePadding(5);

        // RoleType 100 puts the company drawable at the right of the title; any other value passes
        // 0, which clears a drawable left by a recycled row.
        holder.tvPositionName.setCompoundDrawablesWithIntrinsicBounds(0,0,item.RoleType == 100?R.drawable.company:0,0);
        // INVISIBLE rather than GONE keeps the space of the reward and bond views in the layout
        // while they are hidden.
        holder.tvReward.setVisibility(item.IsBonus ? View.VISIBLE : View.INVISIBLE);
        holder.tvReward.setText(item.getRewardTextPoint());
        holder.llBond.setVisibility(item.IsDeposit ? View.VISIBLE : View.INVISIBLE);
        holder.tvCompany.setText(item.EnterpriseName);
        // TradeType 1 forces the bond row visible regardless of IsDeposit. For any value other
        // than 1 or 2, tvType is left empty.
        holder.tvType.setText("");
        switch (item.TradeType){
            case 1:
                holder.tvType.setText(fragment.getString(R.string.ola2_xzjlzfsj));
                holder.llBond.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvType.setText(fragment.getString(R.string.ola2_dgzfsj));
                break;
        }
        // In edit mode the checkbox is checked when positionID is a key of the fragment's
        // selectedItems; both branches set the state because a recycled CheckBox keeps its old
        // value. Outside edit mode GONE removes it from the layout.
        if(fragment.getMainActivity().editMode){
            holder.cbDel.setVisibility(View.VISIBLE);
            if(fragment.selectedItems.containsKey(item.positionID)){
                holder.cbDel.setChecked(true);
            }else{
                holder.cbDel.setChecked(false);
            }
        }else{
            holder.cbDel.setVisibility(View.GONE);
        }
        return view;
    }

    public class JobViewHolder{
        public LinearLayout llView;
        public LinearLayout llBond;

        public TextView tvCompany;
        public TextView tvLocation;
        public TextView tvReward;
        public TextView tvBond;
        public TextView tvPositionName;
        public TextView tvType;

        public CheckBox cbDel;
    }
}
