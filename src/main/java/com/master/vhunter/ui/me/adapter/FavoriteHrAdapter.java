/*
 * Lists favorited HR contacts (HRFavoritesList_Result_Item) in an activity, binding name, avatar,
 * function, business and work-years text into item_found_hr rows. The adapter handles clicks on
 * both row areas. The body opens BossHRDetailActivity with the contact's UserID and hr_from_type
 * 2, and the collect area sends a cancel-collect request with this adapter as callback. On a
 * successful result code, onSuccess removes the contact, broadcasts Attention_hr, shows a toast
 * and refreshes; a failed code only shows a toast. Each clickable area carries its row index as a
 * tag set on every bind.
 */
package com.master.vhunter.ui.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.BossHRDetailActivity;
import com.master.vhunter.ui.hunter.bean.HRFavoritesList_Result_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏代招HR Adapter
 */
public class FavoriteHrAdapter extends BaseAdapter implements View.OnClickListener,RequestCallback {
    private List<HRFavoritesList_Result_Item> items;

    private Activity activity;

    /**
     * Created once in the constructor; this adapter uses it only for cancel-collect calls.
     */
    private JobRequests collectHelper;

    public FavoriteHrAdapter(List<HRFavoritesList_Result_Item> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        collectHelper = new JobRequests(activity);
    }

    public List<HRFavoritesList_Result_Item> getItems(){
        return items;
    }

    /**
     * A null list is swapped for an empty ArrayList so getCount returns 0.
     */
    public void setItems(List<HRFavoritesList_Result_Item> items) {
        this.items = items;
        if(this.items == null){
            this.items = new ArrayList<HRFavoritesList_Result_Item>();
        }
    }

    /**
     * Appends to the held list in place, so the list passed to the constructor grows as well; a
     * null held list is replaced by the argument.
     */
    public void addItems(List<HRFavoritesList_Result_Item> items){
        if(this.items != null) {
            this.items.addAll(items);
        }else{
            this.items = items;
        }
    }
    @Override
    public int getCount() {
        // Needs a non-null list: the constructor stores its argument as given, and only setItems
        // swaps null for an empty list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        final HRFavoritesList_Result_Item item = items.get(position);
        HrViewHolder holder;
        if (view == null) {
            holder = new HrViewHolder();

            view = LayoutInflater.from(activity).inflate(R.layout.item_found_hr, null);
            holder.ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.cpvPhoto = (CommPhotoView) view.findViewById(R.id.cpvPhoto);
            holder.llCollect = (LinearLayout) view.findViewById(R.id.llCollect);
            holder.tvJob = (TextView) view.findViewById(R.id.tvJob);
            holder.tvTrade = (TextView) view.findViewById(R.id.tvTrade);
            holder.tvExp = (TextView) view.findViewById(R.id.tvExp);
            holder.llView = (LinearLayout) view.findViewById(R.id.llView);

            view.setTag(holder);

            holder.llView.setOnClickListener(this);
            holder.llCollect.setOnClickListener(this);
        }else{
            holder = (HrViewHolder) view.getTag();
        }
        // Both tags are refreshed on each bind so onClick resolves the item shown now, not the one
        // the recycled row first held.
        holder.llCollect.setTag(position);
        holder.llView.setTag(position);
        holder.tvName.setText(item.NickName);
        holder.cpvPhoto.setPhoto(item.Avatar, item.NickName);
        holder.tvJob.setText(item.FunctionText);
        holder.tvTrade.setText(item.BusinessText);
        holder.tvExp.setText(item.WorkYears);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Both clickable views carry the same position tag, so the item is looked up once before
        // branching on which view fired.
        HRFavoritesList_Result_Item item = items.get(Integer.valueOf(view.getTag().toString()));
        switch (view.getId()){
            case R.id.llView:
                Intent intent = new Intent();
                intent.setClass(activity, BossHRDetailActivity.class);
                // The detail screen gets only the UserID and hr_from_type; no other field of the
                // item is passed.
                intent.putExtra("userId", item.UserID);
                intent.putExtra("hr_from_type", 2);
                activity.startActivity(intent);
                break;
            case R.id.llCollect:
                // The item travels as request data and comes back in onSuccess as p.requestData;
                // UserID identifies the favorite and "5" is the type argument this adapter sends.
                collectHelper.cancelCollect(item,item.UserID, "5", this);
                break;
        }
    }

    @Override
    public Object onPreExecute(RequestParams requestBuilder) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    public void onSuccess(RequestParams p, Object obj) {
        // 213: request code of the cancel-collect call
        if(p.requestCode == 213){
            CommResBeanBoolean result = (CommResBeanBoolean) obj;
            if(result.isCodeSuccess()){
                HRFavoritesList_Result_Item item = (HRFavoritesList_Result_Item)p.requestData;
                // Removes by object match using the instance captured in onClick. If the list was
                // replaced meanwhile and no longer holds it, nothing is removed, but the broadcast
                // and toast still happen.
                getItems().remove(item);

                Intent intent = new Intent("Attention_hr");
                intent.putExtra("attention_current_is_refresh",false);
                activity.sendBroadcast(intent);

                ToastView.showToastShort(R.string.cancel_collect_succeed);
                // Refreshing after the removal rebinds visible rows, so their position tags match
                // the shortened list.
                notifyDataSetChanged();
            }else{
                ToastView.showToastShort(R.string.cancel_collect_failure);
            }
        }
    }

    /**
     * Network errors leave the list unchanged and show no message.
     */
    @Override
    public void onError(RequestParams p, Object e) {

    }

    public class HrViewHolder{
        public LinearLayout llView;
        public LinearLayout llCollect;

        public TextView tvName;
        public TextView tvJob;
        public TextView tvTrade;
        public TextView tvExp;

        public ImageView ivCollect;
        public CommPhotoView cpvPhoto;
    }
}
