/*
 * Lists favorited resumes (CollectResumeBean) in an activity, using item_found_resume rows that
 * show name, avatar, function and a summary from getInfo. Tapping a row body opens
 * BossResumeDetailsActivity with the resume's PersonalNo under ResumeID and resume_from_type 5.
 * Tapping the collect area asks JobRequests to cancel the favorite, with this adapter as callback.
 * On a successful reply onSuccess removes the request's item, broadcasts Attention_resume, shows a
 * toast and refreshes the list.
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
import com.master.vhunter.ui.me.bean.CollectResumeBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.resume.BossResumeDetailsActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历Adapter
 */
public class FavoriteResumeAdapter extends BaseAdapter implements View.OnClickListener,RequestCallback{

    private List<CollectResumeBean> items;

    private Activity activity;
    /**
     * Built in the constructor from the activity; the field is public, so other code can reach the
     * same helper.
     */
    public JobRequests collectHelper;

    public FavoriteResumeAdapter(List<CollectResumeBean> items, Activity activity) {
        collectHelper = new JobRequests(activity);
        this.items = items;
        this.activity = activity;
    }

    public List<CollectResumeBean> getItems(){
        return items;
    }

    /**
     * Appends to the held list in place, so the list given to the constructor grows too; when no
     * list is held, the argument is adopted.
     */
    public void addItems(List<CollectResumeBean> items){
        if(this.items != null) {
            this.items.addAll(items);
        }else{
            this.items = items;
        }
    }
    /**
     * A null list becomes an empty ArrayList so getCount can return 0.
     */
    public void setItems(List<CollectResumeBean> items) {
        this.items = items;
        if(this.items == null){
            this.items = new ArrayList<CollectResumeBean>();
        }
    }
    @Override
    public int getCount() {
        // Needs a non-null list, since the constructor stores its argument without the null check
        // setItems performs.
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
        final CollectResumeBean item = items.get(position);
        ResumeViewHolder holder;
        if (view == null) {
            holder = new ResumeViewHolder();

            view = LayoutInflater.from(activity).inflate(R.layout.item_found_resume, null);
            holder.ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.cpvPhoto = (CommPhotoView) view.findViewById(R.id.cpvPhoto);
            holder.llCollect = (LinearLayout) view.findViewById(R.id.llCollect);
            holder.tvJob = (TextView) view.findViewById(R.id.tvJob);
            holder.tvArea = (TextView) view.findViewById(R.id.tvArea);
            holder.llView = (LinearLayout) view.findViewById(R.id.llView);

            view.setTag(holder);

            holder.llView.setOnClickListener(this);
            holder.llCollect.setOnClickListener(this);
        }else{
            holder = (ResumeViewHolder) view.getTag();
        }

        // The row index is stored on both clickable areas on every bind; the llCollect tag is set
        // a few lines below, before the view is returned.
        holder.llView.setTag(position);
        holder.tvName.setText(item.Name);

        holder.cpvPhoto.setPhoto(item.Avatar,item.Name);

        holder.tvJob.setText(item.FunctionText);
        holder.tvArea.setText(item.getInfo());
        holder.llCollect.setTag(position);
        // Every row gets the collected icon, set on each bind so a recycled row cannot show
        // another state.
        holder.ivCollect.setBackgroundResource(R.drawable.found_collect_);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The position tag shared by both areas selects the item before the switch decides which
        // action to take.
        CollectResumeBean item = items.get(Integer.valueOf(view.getTag().toString()));
        switch (view.getId()) {
            case R.id.llView:

                Intent intent = new Intent();
                intent.setClass(activity,BossResumeDetailsActivity.class);
                intent.putExtra("resume_from_type", 5);
                intent.putExtra("ResumeID",item.PersonalNo);
                activity.startActivity(intent);
                break;
            case R.id.llCollect:
                // The item goes along as request data for onSuccess; PersonalNo identifies the
                // favorite and "2" is the type argument this adapter sends.
                collectHelper.cancelCollect(item,item.PersonalNo, "2", this);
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
                // p.requestData is removed by object match without a cast, since List.remove
                // accepts any Object; if nothing matches, the list is left unchanged.
                getItems().remove(p.requestData);

                Intent intent = new Intent("Attention_resume");
                intent.putExtra("attention_current_is_refresh",false);
                activity.sendBroadcast(intent);

                ToastView.showToastShort(R.string.cancel_collect_succeed);
                // Refresh after the removal so rows and their position tags follow the shorter
                // list.
                notifyDataSetChanged();
            }else{
                ToastView.showToastShort(R.string.cancel_collect_failure);
            }
        }
    }

    /**
     * Errors are dropped: the item stays listed and no message is shown.
     */
    @Override
    public void onError(RequestParams p, Object e) {

    }

    public class ResumeViewHolder{
        public LinearLayout llView;
        public LinearLayout llCollect;

        public TextView tvName;
        public TextView tvJob;
        public TextView tvArea;

        public ImageView ivCollect;
        public CommPhotoView cpvPhoto;
    }
}
