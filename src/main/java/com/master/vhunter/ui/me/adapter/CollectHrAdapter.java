/*
 * Binds a list of favourited HR profiles to list rows and handles two row actions. getView reuses
 * a holder per row and writes the row position into the tags of both clickable layouts. onClick
 * reads that tag back to find the bean: a tap on the row body opens a detail screen, and a tap on
 * the collect area sends a cancel-favourite request with this adapter as the callback. onSuccess
 * then removes that same bean from the list, broadcasts "Attention_hr", shows a toast and
 * refreshes the list. The items list is shared by all of these methods and must be non-null before
 * the list asks for its count.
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
import com.master.vhunter.ui.hunter.TalentHunterDetailActivity;
import com.master.vhunter.ui.hunter.bean.TalentCollectHRBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏HR adapter
 * 
 */
public class CollectHrAdapter extends BaseAdapter implements View.OnClickListener, RequestCallback {
    /**
     * Used to inflate rows, start the detail screen and send the broadcast; it is also handed to
     * JobRequests.
     */
    private Activity activity;
    private List<TalentCollectHRBean> items;
    /**
     * Sends the cancel-favourite request; its result comes back to this adapter's callback
     * methods.
     */
    private JobRequests collectHelper;

    public CollectHrAdapter(List<TalentCollectHRBean> items, Activity activity) {
        this.items = items;
        this.activity = activity;
        collectHelper = new JobRequests(activity);
    }

    public List<TalentCollectHRBean> getItems() {
        return items;
    }

    /**
     * Stores the given list by reference; a null list becomes an empty one so getCount never sees
     * null.
     */
    public void setItems(List<TalentCollectHRBean> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<TalentCollectHRBean>();
        }
    }

    /**
     * Appends into the current list in place; when none is held yet, the given list itself is
     * adopted.
     */
    public void addItems(List<TalentCollectHRBean> items) {
        if (this.items != null)
            this.items.addAll(items);
        else
            this.items = items;
    }

    @Override
    public int getCount() {
        // There is no null check here, so items must be set through the constructor or setItems
        // before the list is attached.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so after a removal the later rows move to new ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TalentCollectHRBean hiScore = items.get(position);
        CollectHrHolder holder;
        // Listeners are attached only when a row is first inflated because this one adapter
        // handles every row; which row was clicked is carried by the tags set below.
        if (view == null) {
            holder = new CollectHrHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_found_hr, null);
            holder.collectIcon = (ImageView) view.findViewById(R.id.ivCollect);
            holder.nameView = (TextView) view.findViewById(R.id.tvName);
            holder.photo = (CommPhotoView) view.findViewById(R.id.cpvPhoto);
            holder.collectLayout = (LinearLayout) view.findViewById(R.id.llCollect);
            holder.jobView = (TextView) view.findViewById(R.id.tvJob);
            holder.tradeView = (TextView) view.findViewById(R.id.tvTrade);
            holder.expView = (TextView) view.findViewById(R.id.tvExp);
            holder.layout = (LinearLayout) view.findViewById(R.id.llView);
            view.setTag(holder);
            holder.layout.setOnClickListener(this);
            holder.collectLayout.setOnClickListener(this);
        } else {
            holder = (CollectHrHolder) view.getTag();
        }
        // Tags are rewritten on every bind because a recycled view may have shown another
        // position; without this, a click would act on the old row.
        holder.collectLayout.setTag(position);
        holder.layout.setTag(position);
        holder.nameView.setText(hiScore.NickName);
        holder.photo.setPhoto(hiScore.Avatar, hiScore.NickName);
        holder.jobView.setText(hiScore.FunctionText);
        holder.tradeView.setText(hiScore.BusinessText);
        holder.expView.setText(hiScore.WorkYears);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the boxed position, and toString followed by Integer.valueOf turns it back
        // into an index, e.g. tag 3 gives items.get(3).
        TalentCollectHRBean collectBean = items.get(Integer.valueOf(v.getTag().toString()));
        Intent intent = null;
        switch (v.getId()) {

        case R.id.llView:
            intent = new Intent();
            intent.setClass(activity, TalentHunterDetailActivity.class);
            intent.putExtra("userId", collectBean.UserID);
            activity.startActivity(intent);
            break;
        case R.id.llCollect:
            // 取消收藏
            collectHelper.cancelCollect(collectBean, collectBean.UserID, "5", CollectHrAdapter.this);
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
        // Only responses with request code 213 are acted on; others are ignored.
        if (params.requestCode == 213) {
            if (((CommResBeanBoolean) res).isCodeSuccess()) {
                // This is the same object that was handed to cancelCollect, so List.remove(Object)
                // finds it by equals and drops that row.
                TalentCollectHRBean collectBean = (TalentCollectHRBean) params.requestData;
                getItems().remove(collectBean);
                // Notifies receivers of the "Attention_hr" action, with
                // attention_current_is_refresh set to false.
                Intent intent = new Intent("Attention_hr");
                intent.putExtra("attention_current_is_refresh", false);
                activity.sendBroadcast(intent);
                ToastView.showToastShort(R.string.cancel_collect_succeed);
                // Runs after the removal so the list redraws with one fewer row.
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
     * Caches a row's views so findViewById runs only on first inflation; collectIcon is looked up
     * but not bound in getView.
     */
    public class CollectHrHolder {
        public TextView nameView;
        public TextView jobView;
        public TextView tradeView;
        public TextView expView;
        public CommPhotoView photo;
        public LinearLayout layout;
        public ImageView collectIcon;
        public LinearLayout collectLayout;
    }

}
