/*
 * Binds favourited resumes to list rows, following the same flow as the other favourite adapters.
 * getView tags the view layout and the collect layout with the row position. onClick resolves the
 * bean from that tag and either opens the resume detail screen or sends a cancel-favourite request
 * through the public collectHelper. onSuccess removes the bean named in the request, broadcasts
 * "Attention_resume", shows a toast and refreshes. The collect icon is set to one fixed drawable
 * on every bind.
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
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.me.bean.CollectResumeBean;
import com.master.vhunter.ui.resume.HRResumeDetailsActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏简历 adapter
 * 
 * 
 */
public class CollectResumeAdapter2 extends BaseAdapter implements View.OnClickListener, RequestCallback {
    /**
     * A public field; for its own cancel requests the adapter passes itself as the callback.
     */
    public JobRequests collectHelper;
    private Activity activity;
    private List<CollectResumeBean> items;

    public CollectResumeAdapter2(List<CollectResumeBean> items, Activity activity) {
        collectHelper = new JobRequests(activity);
        this.items = items;
        this.activity = activity;
    }

    public List<CollectResumeBean> getItems() {
        return this.items;
    }

    /**
     * Appends in place, or adopts the given list when none is held.
     */
    public void addItems(List<CollectResumeBean> items) {
        if (this.items != null)
            this.items.addAll(items);
        else
            this.items = items;
    }

    /**
     * A null list is replaced by an empty one so getCount can always call size().
     */
    public void setItems(List<CollectResumeBean> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<CollectResumeBean>();
        }
    }

    @Override
    public int getCount() {
        // items must be non-null here; the constructor stores its argument exactly as given.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CollectResumeBean hiScore = items.get(position);
        CollectResumeHolder holder;
        // Listeners are attached once at inflation; which row was clicked comes from tags
        // refreshed on each bind.
        if (view == null) {
            holder = new CollectResumeHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_found_resume, null);
            holder.collectIcon = (ImageView) view.findViewById(R.id.ivCollect);
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.photo = (CommPhotoView) view.findViewById(R.id.cpvPhoto);
            holder.collectLayout = (LinearLayout) view.findViewById(R.id.llCollect);
            holder.jobView = (TextView) view.findViewById(R.id.tvJob);
            holder.areaView = (TextView) view.findViewById(R.id.tvArea);
            holder.viewLayout = (LinearLayout) view.findViewById(R.id.llView);
            view.setTag(holder);
            holder.viewLayout.setOnClickListener(this);
            holder.collectLayout.setOnClickListener(this);
        } else {
            holder = (CollectResumeHolder) view.getTag();
        }
        // Refreshed on each bind because the view may be recycled from another position.
        holder.viewLayout.setTag(position);

        holder.nameView.setText(hiScore.Name);
        holder.photo.setPhoto(hiScore.Avatar, hiScore.Name);
        holder.jobView.setText(hiScore.FunctionText);
        // The bean's getInfo supplies the text for the area line.
        holder.areaView.setText(hiScore.getInfo());
        holder.collectLayout.setTag(position);
        // Reset on every bind so a recycled row always shows the same icon.
        holder.collectIcon.setBackgroundResource(R.drawable.found_collect_);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the llView branch uses this Intent; a click on the collect layout leaves it unused.
        Intent intent = new Intent();
        // The tag is the boxed position, e.g. tag 0 resolves to the first bean.
        CollectResumeBean hiScore = items.get(Integer.valueOf(v.getTag().toString()));
        switch (v.getId()) {
        case R.id.llView:
            intent.setClass(activity, HRResumeDetailsActivity.class);
            // Passes the number 5 as resume_from_type, along with the resume's PersonalNo under
            // the key "ResumeID".
            intent.putExtra("resume_from_type", 5);
            intent.putExtra("ResumeID", hiScore.PersonalNo);
            activity.startActivity(intent);
            break;
        case R.id.llCollect:
            // 取消收藏
            collectHelper.cancelCollect(hiScore, hiScore.PersonalNo, "2", CollectResumeAdapter2.this);
            break;
        }
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int percent) {

    }

    @Override
    public void onSuccess(RequestParams params, Object res) {
        // Only responses with request code 213 are handled; others fall through with no effect.
        if (params.requestCode == 213) {
            if (((CommResBeanBoolean) res).isCodeSuccess()) {
                // Removes the bean carried by the request, matched through List.remove(Object)
                // rather than by position, so a row that has shifted since the click still maps to
                // the right entry.
                getItems().remove(params.requestData);
                Intent intent = new Intent("Attention_resume");
                intent.putExtra("attention_current_is_refresh", false);
                // Broadcasts on the action "Attention_resume" with attention_current_is_refresh
                // set to false.
                activity.sendBroadcast(intent);
                ToastView.showToastShort(R.string.cancel_collect_succeed);
                notifyDataSetChanged();
            } else {
                ToastView.showToastShort(R.string.cancel_collect_failure);
            }
        }
    }

    @Override
    public void onError(RequestParams params, Object res) {

    }

    /**
     * The holder is kept in the row view's tag, and its fields are filled once at inflation.
     */
    public class CollectResumeHolder {
        public TextView nameView;
        public TextView jobView;
        public TextView areaView;
        public CommPhotoView photo;
        public LinearLayout viewLayout;
        public ImageView collectIcon;
        public LinearLayout collectLayout;
    }

}
