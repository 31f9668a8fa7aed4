/*
 * Drives a feed of SNS items, preceded by headerCount hunter rows, together with the bottom
 * comment bar used to reply to one item. bindViews must run first: it finds the bar, the input and
 * the list, and attaches close-key, keyboard and scroll listeners that each hold this adapter.
 * showBottomReview2 records the selected item and opens the keyboard; onKeyboardShow then measures
 * the list height once and posts message 10 to ReviewHandler to place the item above the bar. The
 * send button posts the input through SnsRequest, and results of request 131 update IsAttention on
 * matching feed items.
 */
package com.master.vhunter.ui.sns.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.net.RequestTask;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.util.ViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.account.LoginActivity;
import com.master.vhunter.ui.hunter.bean.HunterListBean;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List;
import com.master.vhunter.ui.sns.request.SnsRequest;
import com.master.vhunter.ui.sns.view.SnsContentView;
import com.master.vhunter.ui.sns.view.SnsItemView;
import com.master.vhunter.ui.sns.view.SoftInputListenerView;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.util.UserSession;
import com.master.vhunter.view.MyEditText;
import com.master.vhunter.view.MyLinearLayoutClose;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends BaseAdapter implements View.OnClickListener, RequestTask.RequestCallback {

    Context context;

    private List<SnsList_Result_List> items;
    private List<HunterListBean> hunters;

    public ListView listView;

    public View bottomView;

    public MyLinearLayoutClose bottomLayout;
    public MyEditText reviewInput;
    View spacerView;
    private SnsRequest replyHelper;

    public int headerCount = 0;//头加这个数量
    public int itemCount;

    public List<SnsList_Result_List> getItems() {
        return items;
    }

    private RelativeLayout.LayoutParams bottomLayoutParams;
    private ViewGroup.LayoutParams spacerLayoutParams;

    public int availableHeight = 0;//屏幕可使用的高度（全屏幕）
    public int bottomEditHeight = 0;//编辑框的高度
    public int allHeight = 0;// 所有可展示的高度
    public int listViewHeight;//一屏幕可展示的高度
    public int itemHeight = 0;//单个sns的高度
    public int scrollToNum = 0;//滚动的高度
    /**
     * Set false when the bar opens and true by ReviewCloseKeyListener when the close key hides it.
     */
    boolean closed = false;

    boolean listenerReady = true;

    /**
     * Adapter position of the item being replied to; ReviewHandler positions the list at this
     * value plus two.
     */
    int selectedPosition;
    private SnsItemView selectedItemView;//选中的view
    private boolean showing = false;
    private SnsList_Result_List selectedItem;//选中的对象
    private Handler handler = new ReviewHandler(this);


    public ReviewAdapter(Context context) {
        this.context = context;
    }

    int pendingScroll = 0;

    public Rect screenRect = new Rect();


    /**
     * This must follow bindViews, because it uses reviewInput and bottomLayout. The item view
     * should already be laid out: its current height becomes itemHeight, which ReviewHandler
     * subtracts from the list height, and an unmeasured view gives 0. Adjust-resize mode makes the
     * window shrink to sit above the keyboard.
     */
    @SuppressLint("NewApi")
    @TargetApi(11)
    public void showBottomReview2(int position, SnsList_Result_List item, SnsItemView itemView) {
        closed = false;
        pendingScroll = 0;
        selectedItem = item;
        selectedItemView = itemView;
        selectedPosition = position;
        itemHeight = itemView.getHeight();
        Logger.warn("dev", "showBottomReview()");
        ScreenUtil.focusAndShowKeyboard(((Activity) context), reviewInput);

        bottomLayout.setVisibility(View.VISIBLE);

        bottomEditHeight = ViewUtil.measureHeight(bottomLayout);
        if (bottomView != null) {
            bottomView.setVisibility(View.GONE);
        }
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showing = true;
    }

    /**
     * Call once with the host layout before any other bar method. The spacer falls back to 1x1
     * params when the view has none, so spacerLayoutParams is never null afterwards.
     */
    @SuppressLint("NewApi")
    public void bindViews(View view) {
        SoftInputListenerView softView = (SoftInputListenerView) view.findViewById(R.id.silView);
        bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout = (MyLinearLayoutClose) view.findViewById(R.id.layoutBottom);
        reviewInput = (MyEditText) view.findViewById(R.id.etSendReview);
        bottomEditHeight = ViewUtil.measureHeight(bottomLayout);
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lvAction);
        view.findViewById(R.id.btnSnsSend).setOnClickListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        spacerView = view.findViewById(R.id.vTra);
        spacerLayoutParams = spacerView.getLayoutParams();
        if (spacerLayoutParams == null) {
            spacerLayoutParams = new RelativeLayout.LayoutParams(1, 1);
        }
        reviewInput.dispatchSystemUiVisibilityChanged(0);
        reviewInput.dispatchWindowVisibilityChanged(0);
        reviewInput.setOnFinishComposingListener(new ComposingFinishListener(this));
        bottomLayout.setOnCloseKeyListener(new ReviewCloseKeyListener(this));
        softView.setOnKeyboardShowListener(new SoftInputListener(this));
        pullToRefreshListView.setOnScrollListener(new ListScrollListener(this));

    }

    public void setReplyHelper(SnsRequest replyHelper) {
        this.replyHelper = replyHelper;
    }

    /**
     * The height is measured on every call rather than cached, unlike bottomEditHeight.
     */
    private int getBottomLayoutHeight() {
        return ViewUtil.measureHeight(bottomLayout);
    }

    /**
     * A null or empty list is replaced by a new empty one, so itemCount becomes 0 and later
     * addItems calls have a list to append to.
     */
    public void setItems(List<SnsList_Result_List> items) {
        if (CollectionUtil.isListEmpty(items)) {
            this.items = new ArrayList<SnsList_Result_List>();
        } else {
            this.items = items;
        }
        itemCount = this.items.size();
    }

    public SnsRequest getReplyHelper() {
        if (replyHelper == null) {
            replyHelper = new SnsRequest(context);
        }
        return replyHelper;
    }

    /**
     * Appends into the held list itself, which is the list last passed to setItems when that list
     * was non-empty. The incoming list must be non-null once a list is held.
     */
    public void addItems(List<SnsList_Result_List> items) {
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        itemCount = this.items.size();
    }


    public class ReviewViewHolder {
        public SnsContentView itemView;
    }

    public void hideBottomReview() {
        Logger.info("sns", "关闭键盘");
        bottomLayout.setVisibility(View.GONE);
        if (bottomView != null) {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 输入法弹出后展示,
     */
    public void onKeyboardShow() {
        Logger.info("dev", "打开键盘");
        scrollToNum = 0;
        // The list height is computed only while it is still 0: visible frame height minus the bar
        // height minus the title bar dimension. For example, 1800 - 150 - 120 = 1530.
        if (listViewHeight == 0) {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
            availableHeight = screenRect.height();
            this.listViewHeight = availableHeight - getBottomLayoutHeight() - context.getResources().getDimensionPixelOffset(R.dimen.activityTitleHeight);
        }
        // ReviewHandler handles message 10 400 ms later and aligns the selected item above the
        // bar.
        handler.sendEmptyMessageDelayed(10, 400);
    }

    /**
     * Returns true for a logged-in user. Otherwise it opens LoginActivity with login_on_type "1"
     * and returns false, so the caller can drop the action.
     */
    public boolean checkLogin() {
        if (UserSession.hasUserInfo(context)) {
            return true;
        } else {
            Intent login = new Intent();
            login.putExtra("login_on_type", "1");
            login.setClass(context, LoginActivity.class);
            context.startActivity(login);
            return false;
        }
    }

    /**
     * For example, 2 hunter headers and 10 items give 12 rows: rows 0 and 1 are hunters, and row 2
     * shows items.get(0).
     */
    @Override
    public int getCount() {
        return itemCount + headerCount;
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
        ReviewViewHolder holder = null;
        if (convertView == null) {
            convertView = new SnsContentView(context);
            holder = new ReviewViewHolder();
            holder.itemView = (SnsContentView) convertView;
            holder.itemView.listAdapter = this;
            convertView.setTag(holder);
        } else {
            holder = (ReviewViewHolder) convertView.getTag();
        }
        // Header rows take hunters by position, so hunters must hold at least headerCount entries,
        // and only the first header shows its tag view. Feed rows subtract headerCount to index
        // items and pass the raw position as viewMode.
        if (headerCount > position) {
            holder.itemView.setHunterData(hunters.get(position));
            if (position == 0) {
                holder.itemView.hunterView.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.hunterView.tagView.setVisibility(View.GONE);
            }
        } else {
            holder.itemView.viewMode = position;
            holder.itemView.setSnsData(items.get(position - headerCount));
        }
        return convertView;
    }

    /**
     * The visible window height is recorded the first time the adapter is refreshed with allHeight
     * still 0; later refreshes keep that value.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (allHeight == 0) {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
            allHeight = screenRect.height();
            Logger.warn("sns", "allHeight2===" + allHeight);
        }
    }

    /**
     * Empty input does nothing. More than 140 characters shows a toast and posts nothing.
     * Otherwise the text is posted as a comment on selectedItem.
     */
    @Override
    public void onClick(View v) {
        CharSequence content = reviewInput.getText();
        if (!(TextUtils.isEmpty(content))) {
            if (content.length() > 140) {
                ToastView.showToastLong("亲，评价内容不能超过140个字。");
                return;
            } else {
                getReplyHelper().postComment(selectedItem, content.toString(), selectedItemView);
            }
        }
    }

    @Override
    public void onError(RequestParams params, Object result) {
        BaseActivity.onErrorLoginOut((Activity) context, params, result);
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onSuccess(RequestParams params, Object data) {
        if (data instanceof CommResBeanBoolean) {
            CommResBeanBoolean attentionBean = (CommResBeanBoolean) data;
            if (attentionBean.isCodeSuccess()) {
                // Only request code 131 is handled. The usernos and isfocus params must be
                // present, and isfocus must parse as an integer or Integer.valueOf throws
                // NumberFormatException.
                if (params.requestCode == 131) {
                    String usernos = params.getParam("usernos").toString();
                    int isfocus = Integer.valueOf(params.getParam("isfocus").toString());
                    // Every item whose UserID matches is updated, so several posts by one user all
                    // change together.
                    for (SnsList_Result_List item : getItems()) {
                        if (usernos.equals(item.UserID)) {
                            item.IsAttention = isfocus;
                        }
                    }
                    notifyDataSetChanged();
                    ToastView.showToastLong(R.string.attention_success);
                }
            }
        }
    }
}
