/*
 * Shows collected resumes (CollectResumeBean) inside CollectResumeFragment, filling
 * people_list_item rows with name, last position and company, service fee, tag chips, a gender
 * avatar, a badge and a member medal. Taps on a row body are delivered to the fragment, which
 * reads the row index from the llView tag. In edit mode the fragment's selectedItems map, keyed by
 * PersonalNo, and its allSelected flag drive the delete checkbox. Binding a row while allSelected
 * is set also adds to that map. The adapter's own onClick records the clicked index and bean in
 * selectedPosition and selectedBean.
 */
package com.master.vhunter.ui.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.master.jian.R;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.me.CollectResumeFragment;
import com.master.vhunter.ui.me.bean.CollectResumeBean;
import com.master.vhunter.ui.update.view.FlowLayout;
import com.master.vhunter.util.MoneyFormat;
import com.master.vhunter.view.CustomYellowTV;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历
 */
public class CollectResumeAdapter extends BaseAdapter implements View.OnClickListener{
    private List<CollectResumeBean> items;

    private CollectResumeFragment fragment;

    public JobRequests collectHelper;
    /**
     * Index last recorded by onClick from a view tag; stays 0 until a click arrives.
     */
    public int selectedPosition;

    /**
     * Bean fetched at selectedPosition when the click happened, so it keeps referring to that
     * object even if the list changes later.
     */
    private CollectResumeBean selectedBean;
    private String emptyText;

    public CollectResumeAdapter(List<CollectResumeBean> items,  CollectResumeFragment fragment) {
        collectHelper = new JobRequests(fragment);
        this.items = items;
        this.fragment = fragment;

        // Read once from the fragment's resources, so the fragment must be attached to an activity
        // when the adapter is built.
        emptyText = this.fragment.getString(R.string.stringNull);
    }

    public CollectResumeBean getResumeAt(int p){
        return items.get(p);
    }

    public List<CollectResumeBean> getItems(){
        return items;
    }

    /**
     * A null list becomes an empty ArrayList, so getCount returns 0 rather than calling size() on
     * null.
     */
    public void setItems(List<CollectResumeBean> items) {
        this.items = items;
        if(this.items == null){
            this.items = new ArrayList<CollectResumeBean>();
        }
    }

    /**
     * Appends into the held list in place; with no list yet, the argument itself is adopted.
     */
    public void addItems(List<CollectResumeBean> items){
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
        return getResumeAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final CollectResumeBean item = items.get(position);
        PeopleViewHolder holder;
        if (view == null) {
            holder = new PeopleViewHolder();

            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.people_list_item, null);

            holder.llRight = (LinearLayout) view.findViewById(R.id.llRight);
            holder.flType = (FlowLayout) view.findViewById(R.id.fl_type);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.tvPositionName = (TextView) view.findViewById(R.id.tvPositionName);
            holder.tvRight = (TextView) view.findViewById(R.id.tvRight);
            holder.tvFun = (TextView) view.findViewById(R.id.tvFun);
            holder.tvJob = (TextView) view.findViewById(R.id.tvJob);
            holder.tvV = (TextView) view.findViewById(R.id.tvV);
            holder.ivMedal = (ImageView) view.findViewById(R.id.ivMedal);
            holder.ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
            holder.ivRight = (ImageView) view.findViewById(R.id.ivRight);
            holder.llView = (LinearLayout) view.findViewById(R.id.llView);

            view.setTag(holder);

            holder.llView.setOnClickListener(fragment);
            // Looking up the checkbox after setTag still works, because the tag holds a reference
            // to this same holder object.
            holder.cbDel = (CheckBox) view.findViewById(R.id.cbDel);

        }else{
            holder = (PeopleViewHolder) view.getTag();
        }

        holder.llView.setTag(position);

        // Passes the current item's Tags to the flow layout on every bind so recycled rows show
        // this item's chips.
        CustomYellowTV.updateFlowLayout(item.Tags,holder.flType,fragment.getActivity());
        holder.tvPositionName.setText(item.LastPosition);
        holder.tvFun.setText(item.LastCompanyName);
        holder.tvName.setText(item.NickName);

        // The service fee is formatted as yuan, using the scale returned by
        // MoneyFormat.getMinScale.
        holder.tvRight.setText(MoneyFormat.formatYuan(fragment.getActivity(), item.ServiceFee, MoneyFormat.getMinScale()));
        holder.tvJob.setText(item.getText(fragment.getActivity()));
        // Sex 2 selects the woman avatar; every other value, including 0 or an unknown code, falls
        // back to the man avatar.
        if(item.Sex == 2)
            holder.ivPhoto.setImageResource(R.drawable.woman);
        else
            holder.ivPhoto.setImageResource(R.drawable.man);

        // Any positive RoleType shows the tvV badge; zero or a negative value hides it with GONE,
        // so it takes no space.
        if(item.RoleType > 0)
            holder.tvV.setVisibility(View.VISIBLE);
        else
            holder.tvV.setVisibility(View.GONE);

        // Level 1 clears the medal with a transparent color. The drawables do not follow the level
        // numbers: level 3 maps to medal3, but level 5 maps to medal2. Any level outside 1–5 is
        // cleared the same way as level 1.
        switch (item.MemberLevel){
            default:
            case 1:
                holder.ivMedal.setImageResource(R.color.transparence);
                break;
            case 2:
                holder.ivMedal.setImageResource(R.drawable.people_medal1);
                break;
            case 3:
                holder.ivMedal.setImageResource(R.drawable.people_medal3);
                break;
            case 4:
                holder.ivMedal.setImageResource(R.drawable.people_medal4);
                break;
            case 5:
                holder.ivMedal.setImageResource(R.drawable.people_medal2);
                break;
        }
        // Each branch sets the checked state explicitly because a recycled CheckBox keeps the
        // state of the row it last showed.
        if(fragment.getMainActivity().editMode){
            holder.cbDel.setVisibility(View.VISIBLE);
            // While allSelected is set, binding a row adds it to fragment.selectedItems under
            // PersonalNo. Rows that are never bound are not added by this code.
            if(fragment.allSelected){
                if(!fragment.selectedItems.containsKey(item.PersonalNo)){
                    fragment.selectedItems.put(item.PersonalNo,item);
                }
                holder.cbDel.setChecked(true);
            }else{
                if(fragment.selectedItems.containsKey(item.PersonalNo)){
                    holder.cbDel.setChecked(true);
                }else{
                    holder.cbDel.setChecked(false);
                }
            }
        }else{
            // GONE removes the checkbox's space so rows lay out as they do outside edit mode.
            holder.cbDel.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the row index set during binding; Integer.valueOf parses its string form
        // back to an int.
        selectedPosition = Integer.valueOf(view.getTag().toString());
        selectedBean = items.get(selectedPosition);
        switch (view.getId()) {
            default:
                break;
        }
    }

    public class PeopleViewHolder{
        public LinearLayout llView;
        public LinearLayout llRight;

        public TextView tvPositionName;
        public TextView tvName;
        public FlowLayout flType;
        public TextView tvRight;
        public TextView tvFun;
        public TextView tvJob;
        public TextView tvV;

        public ImageView ivPhoto;
        public ImageView ivRight;
        public ImageView ivMedal;


        public CheckBox cbDel;
    }
}
