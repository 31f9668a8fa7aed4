/*
 * Backs a list of saved job orders, one row per OrderBean showing position name, area and
 * experience text, salary and a name resolved through the activity. Row taps reach onClick, which
 * reads the row index back from the tapped view's tag. If the hosting activity was started with
 * the chat_send extra, tapping a row returns that job to the caller and finishes the activity.
 * Otherwise it opens the job's details, and the collect button sends a cancel request through a
 * lazily created JobRequests. Its response arrives in onSuccess, which removes the order and
 * redraws the list.
 */
package com.master.vhunter.ui.me.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask.RequestCallback;
import com.master.jian.R;
import com.master.vhunter.ui.job.TalentJobDetailsActivity;
import com.master.vhunter.ui.job.bean.SearchJobList_Item;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.myorder.bean.OrderBean;
import com.master.vhunter.util.ToastView;

import java.util.ArrayList;
import java.util.List;

public class CollectJobAdapter2 extends BaseAdapter implements View.OnClickListener, RequestCallback {
    private List<OrderBean> orders;
    private Activity activity;
    /**
     * Read once in the constructor from the launching intent; it decides what both row buttons do
     * for the adapter's whole life.
     */
    private boolean chatSend;

    public CollectJobAdapter2(Activity activity) {
        this.activity = activity;
        chatSend = activity.getIntent().getBooleanExtra("chat_send", false);
    }

    /**
     * Public, so it can be assigned from outside; getHelper then uses that instance instead of
     * creating one.
     */
    public JobRequests collectHelper;

    /**
     * Creates the helper on first use, bound to the activity, and reuses it afterwards.
     */
    private JobRequests getHelper() {
        if (collectHelper == null)
            collectHelper = new JobRequests(activity);
        return collectHelper;
    }

    public List<OrderBean> getOrders() {
        return orders;
    }

    /**
     * The caller's list reference is stored directly, and null becomes an empty list so row
     * counting and later removals work.
     */
    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        if (this.orders == null)
            this.orders = new ArrayList<OrderBean>();
    }

    /**
     * Appends to the current list; when none is set yet, the given list itself becomes the data.
     */
    public void addOrders(List<OrderBean> orders) {
        if (this.orders != null)
            this.orders.addAll(orders);
        else
            this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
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
        ViewHolder vh;
        // Looked up before the recycle check so binding below always uses the item for this
        // position.
        OrderBean order = orders.get(position);
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.talent_collect_position_item, null);
            vh.collectLayout = (LinearLayout) convertView.findViewById(R.id.llCollect);
            vh.salary = (TextView) convertView.findViewById(R.id.tvSalary);
            vh.positionName = (TextView) convertView.findViewById(R.id.tvPositionName);
            vh.viewLayout = (LinearLayout) convertView.findViewById(R.id.llView);
            vh.boss = (TextView) convertView.findViewById(R.id.tvBoss);
            vh.area = (TextView) convertView.findViewById(R.id.tvArea);

            convertView.setTag(vh);
            // Listeners are attached only when a row is first inflated, because recycled rows keep
            // them and the adapter itself handles every click.
            vh.collectLayout.setOnClickListener(this);
            vh.viewLayout.setOnClickListener(this);
        } else
            vh = (ViewHolder) convertView.getTag();
        // Tags are reset on every bind because a recycled row may now show a different position;
        // onClick parses these tags to find the order.
        vh.collectLayout.setTag(position);
        vh.viewLayout.setTag(position);
        vh.positionName.setText(order.PositionName);
        vh.area.setText(order.getAreaExpEduTalent());
        vh.salary.setText(order.SalaryText);
        vh.boss.setText(order.getName(activity));
        return convertView;
    }

    public class ViewHolder {
        public LinearLayout collectLayout, viewLayout;
        public TextView salary, positionName, boss, area;

    }

    @Override
    public void onClick(View v) {
        // The tag holds a boxed int, so toString followed by parsing recovers the row index.
        int position = Integer.valueOf(v.getTag().toString());
        final OrderBean order = orders.get(position);
        switch (v.getId()) {
            case R.id.llView:
                // In chat-send mode, the tapped job is packed into a SearchJobList_Item and
                // returned as the activity result instead of opening details.
                if (chatSend) {
                    Intent result = new Intent();
                    SearchJobList_Item item = new SearchJobList_Item();
                    item.PositionName = order.PositionName;
                    item.Remark = order.Remark;
                    item.EnterpriseName = order.EnterpriseName;
                    item.PositionID = order.positionID;
                    result.putExtra("chat_send", item);
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, TalentJobDetailsActivity.class);
                    intent.putExtra("positionID", order.positionID);
                    activity.startActivity(intent);
                }
                break;
            case R.id.llCollect:
                // Collect taps do nothing in chat-send mode; otherwise the cancel request is sent
                // with this adapter as its callback.
                if (!chatSend)
                    getHelper().cancelCollect(order, order.positionID, "1", this);//取消收藏
                break;
            default:
                break;
        }
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onSuccess(RequestParams params, Object obj) {
        switch (params.requestCode) {
            // Only request code 213 is handled. Any other response is ignored.
            case 213://取消收藏
                // Responses with code 213 are treated as cancel-collect results and cast to
                // CommResBeanBoolean.
                CommResBeanBoolean res = (CommResBeanBoolean) obj;
                if (res.isCodeSuccess()) {
                    // Broadcasts "Attention_job" with the refresh flag false so other listeners
                    // learn that a saved job was removed.
                    Intent intent = new Intent("Attention_job");
                    intent.putExtra("attention_current_is_refresh", false);
                    activity.sendBroadcast(intent);
                    // The order to drop is taken from params.requestData, so that field must hold
                    // the OrderBean from the tapped row.
                    OrderBean order = (OrderBean) params.requestData;
                    // List.remove(Object) drops the first element equal to the order; if none
                    // matches, the list stays unchanged.
                    orders.remove(order);
                    ToastView.showToastShort(R.string.cancel_collect_succeed);
                    // Redraws the list so the removed row disappears and row tags are renumbered.
                    this.notifyDataSetChanged();
                } else {
                    ToastView.showToastShort(R.string.cancel_collect_failure);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(RequestParams params, Object obj) {

    }

    @Override
    public void onProgressUpdate(int progress) {

    }
}
