/*
 * Backs a list of followed HR users: each row shows company and resume counts, feedback rate,
 * avatar, name, position and area, and has two tappable areas. The row position travels from
 * getView to onClick as a view tag. Tapping the follow area sends a cancel-follow request through
 * JobRequests, with this adapter as the callback. When onSuccess gets request code 213 with a
 * success result, it broadcasts "Attention_hr", shows a toast, removes the object carried in
 * requestData and refreshes. Tapping the row opens a chat when the launching intent's "type" extra
 * is 0, and the talent detail screen otherwise.
 */
package com.master.vhunter.ui.hunter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.master.jian.R;
import com.master.vhunter.ui.hunter.bean.TalentCollectHRBean;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommPhotoView;

import java.util.ArrayList;
import java.util.List;

//我的关注hr
public class TalentCollectHrAdapter extends BaseAdapter implements OnClickListener, RequestCallback {
    private Activity activity;
    private List<TalentCollectHRBean> items;
    /**
     * Read once in the constructor from the activity's intent, defaulting to 0. onClick uses it to
     * choose between chat and talent detail.
     */
    private int type;
    private JobRequests collectTask;

    public TalentCollectHrAdapter(Activity activity) {
        this.activity = activity;
        collectTask = new JobRequests(activity);
        // The activity's intent must already be set when the adapter is built, because later
        // changes to it are not seen.
        type = activity.getIntent().getIntExtra("type", 0);
    }

    /**
     * Replaces the list and turns null into an empty list, so getView and onClick see a list after
     * this call. It does not call notifyDataSetChanged; the caller must.
     */
    public void setItems(List<TalentCollectHRBean> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Appends in place. If no list exists yet, the caller's own list is adopted, so removals in
     * onSuccess change that same list.
     */
    public void addItems(List<TalentCollectHRBean> items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        // Guards the state before setItems or addItems has run, so the list view shows nothing
        // rather than failing.
        return items == null ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TalentCollectHRBean bean = items.get(position);

        CollectViewHolder holder;

        if (convertView == null) {
            holder = new CollectViewHolder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.talent_collect_hr_item, null);

            holder.collectIcon = (ImageView) convertView.findViewById(R.id.ivCollect);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            holder.photo = (CommPhotoView) convertView.findViewById(R.id.cpvPhoto);
            holder.collectLayout = (LinearLayout) convertView.findViewById(R.id.llCollect);
            holder.jobText = (TextView) convertView.findViewById(R.id.tvJob);
            holder.areaText = (TextView) convertView.findViewById(R.id.tvArea);

            holder.viewLayout = (LinearLayout) convertView.findViewById(R.id.llView);
            holder.jointCountText = (TextView) convertView.findViewById(R.id.tvJointCount);
            holder.recommendCountText = (TextView) convertView.findViewById(R.id.tvRecommendCount);
            holder.feedbackText = (TextView) convertView.findViewById(R.id.tvFeedback);

            // Listeners are attached only when a row is inflated, because this adapter serves
            // every row. The clicked row is found from the tag refreshed below.
            convertView.setTag(holder);

            holder.viewLayout.setOnClickListener(this);
            holder.collectLayout.setOnClickListener(this);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }

        // Tags are reset on every bind because recycled rows move between positions. Without this,
        // a click would act on the item the view showed before.
        holder.collectLayout.setTag(position);
        holder.viewLayout.setTag(position);

        holder.jointCountText.setText(bean.CompanyCount);
        holder.recommendCountText.setText(bean.ResumeCount);
        holder.feedbackText.setText(bean.getFeedbackRateText());
        holder.nameText.setText(bean.NickName);
        holder.photo.setPhoto(bean.Avatar, bean.NickName);
        holder.jobText.setText(bean.getCompanyPosition());
        holder.areaText.setText(bean.getAreaExpFun());
        // Always the same followed icon, because every listed HR is one the user follows.
        holder.collectIcon.setBackgroundResource(R.drawable.found_collect_);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer set in getView. It is turned back into an index for the
        // current list.
        int position = Integer.valueOf(v.getTag().toString());
        TalentCollectHRBean bean = items.get(position);
        switch (v.getId()) {
            case R.id.llCollect:// 取消关注
                collectTask.cancelCollect(bean, bean.UserID, "5", this);
                break;
            case R.id.llView:
                if (type == 0) {
                    IntentUtils.openChatting(activity,1, bean.UserID, bean.NickName, bean.Avatar, bean.RoleType, 0, bean.EntId, null);
                } else {
                    IntentUtils.openTalentDetail(activity, bean.UserID);
                }
                break;
        }
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int precent) {
    }

    @Override
    public void onSuccess(RequestParams requestParams, Object object) {
        // The request code tells requests apart. Only 213 is handled and any other request code is
        // ignored.
        switch (requestParams.requestCode) {
            case 213:// 取消关注结果
                CommResBeanBoolean resultCollect = (CommResBeanBoolean) object;
                if (resultCollect.isCodeSuccess()) {
                    activity.sendBroadcast(new Intent("Attention_hr"));
                    ToastView.showToastShort(R.string.cancel_collect_succeed);
                    // The cast selects List.remove(Object) rather than remove(int). The first
                    // element equal to the returned request data is removed, and then the view is
                    // refreshed.
                    items.remove((TalentCollectHRBean) requestParams.requestData);
                    notifyDataSetChanged();
                } else {
                    ToastView.showToastShort(R.string.cancel_collect_failure);
                }
                break;
        }
    }

    /**
     * Request failures are ignored, so the row stays and no message is shown.
     */
    @Override
    public void onError(RequestParams requestParams, Object object) {
    }

    /**
     * Caches child views in the row's tag, so findViewById runs only once for each inflated row.
     */
    public class CollectViewHolder {
        public LinearLayout viewLayout;
        public LinearLayout collectLayout;
        public ImageView collectIcon;
        public TextView nameText;
        public TextView jobText;
        public TextView areaText;
        public CommPhotoView photo;
        public TextView jointCountText;
        public TextView recommendCountText;
        public TextView feedbackText;
    }
}
