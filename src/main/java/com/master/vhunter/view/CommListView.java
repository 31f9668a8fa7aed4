/*
 * Turns vertical drags past the list's edges into a bounce or a pull-to-refresh.
 * dispatchTouchEvent tracks finger movement through mLastMotionY. The first time a drag crosses
 * the top or bottom edge, flag fixes the gesture state and the containers built by initLayout are
 * shown. On release, a top pull either notifies the OnRefreshListener or fires
 * OnHeadRefreshListener, and a bottom pull hides the footer again. initLayout has to run before
 * any drag reaches an edge, and onRefreshComplete ends a refresh by hiding the head.
 */
package com.master.vhunter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.base.library.util.Logger;
import com.master.jian.R;

public class CommListView extends ListView {
    /**
     * Drag states held in flag: NORMAL_FLAG until a drag crosses an edge, then HEAD_FLAG or
     * FOOTER_FLAG until the next ACTION_UP resets it.
     */
    private static final int FOOTER_FLAG = 2;

    private static final int HEAD_FLAG = 1;

    /**
     * Minimum time in milliseconds a bounce stays shown; a release sooner than this waits out the
     * remainder before restoring the scrollbar.
     */
    private static final long MIN = 30L;
    private static final int NORMAL_FLAG = 0;
    /**
     * 此日志Tag
     */
    private static final String TAG = "BounceListView";
    /**
     * Y of the previous DOWN or MOVE event; each MOVE computes its delta against it and then
     * overwrites it.
     */
    private int mLastMotionY = 0;
    private int flag = NORMAL_FLAG;

    /**
     * 回弹图层
     */
    private LinearLayout mBounceLayout;
    /**
     * 开始回弹时的时间戳
     */
    private long mBounceStartTime = 0;

    /**
     * 底部容器，用于回弹时显示
     */
    private LinearLayout mFooterContainer;

    /**
     * 顶部容器，用于回弹或刷新时显示
     */
    private LinearLayout mHeadContainer;

    /**
     * mIsRefreshable chooses refresh over bounce on a top pull, and mIsRefreshing marks a refresh
     * in progress so a pull does not start another one.
     */
    private boolean mIsRefreshable = false;
    private boolean mIsRefreshing = false;

    /**
     * 刷新时显示的图层
     */
    private LinearLayout mRefreshLayout;
    private OnRefreshListener mRefreshListener;
    private Context mContext;
    OnHeadRefreshListener onHeadRefreshListener;

    public CommListView(Context context) {
        super(context);
        mContext = context;
    }

    public CommListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 判断是否滑至底部
     */
    private boolean isBottom(int dy) {
        // Precondition: at least one child is laid out, since getChildAt returns null for an index
        // outside the children.
        int childBottom = getChildAt(getChildCount() - 1).getBottom();
        int padddingBottom = getListPaddingBottom();

        // True only when the last row is on screen, its bottom sits inside the bottom padding, and
        // the finger moves up (positive delta, e.g. last y 400, now 380 gives 20).
        return (getLastVisiblePosition() == getCount() - 1) && (childBottom <= getHeight() - padddingBottom)
                && (dy > 0);
    }

    /**
     * 判断是否滑至顶部
     */
    private boolean isHeader(int dy) {
        int top = getChildAt(0).getTop();
        int paddingTop = getListPaddingTop();

        // True only when row 0 (the header from initLayout, if one was added) is first, its top is
        // at or below the top padding, and the finger moves down (negative delta, e.g. 300 to 320
        // gives -20).
        return (getFirstVisiblePosition() == 0) && ((paddingTop - top) <= 0) && (dy < 0);
    }

    /**
     * Forwards a top bounce to the OnHeadRefreshListener; nothing happens when none is set.
     */
    public void OnHeadRefresh() {
        if (onHeadRefreshListener != null) {
            onHeadRefreshListener.OnHeadRefresh();
        }
    }

    /**
     * Switches a top pull between starting a refresh (true) and only bouncing (false), without
     * touching the listener.
     */
    public void changeMode(boolean canRefresh) {
        mIsRefreshable = canRefresh;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returned as is only when a MOVE first crosses an edge; every other path replaces it with
        // the superclass result.
        boolean result = true;
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = y;
                Log.d(TAG, "MotionEvent.ACTION_DOWN");

                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, negative when it moves down; the edge tests
                // rely on this sign.
                int deltaY = mLastMotionY - y;
                mLastMotionY = y;

                // Edges are tested only in NORMAL_FLAG, so the first crossing in a gesture fixes
                // the state until release.
                if (flag == NORMAL_FLAG) {
                    if (isHeader(deltaY)) {
                        flag = HEAD_FLAG;

                        // In refresh mode the head is shown on release instead, so the bounce
                        // timer and bounce views are set up only in bounce mode.
                        if (!mIsRefreshable && !mIsRefreshing) {
                            mBounceStartTime = System.currentTimeMillis();

                            // 滚动到顶部时，禁用滚动条
                            setVerticalScrollBarEnabled(false);
                            mHeadContainer.setVisibility(View.VISIBLE);

                            // 显示回弹图层
                            mBounceLayout.setVisibility(View.VISIBLE);
                            Log.d(TAG, "MotionEvent.ACTION_MOVE head show");
                        }
                        // Returning without calling super consumes this MOVE, so the list does not
                        // scroll on the crossing event.
                        return result;
                    } else if (isBottom(deltaY)) {
                        flag = FOOTER_FLAG;

                        mBounceStartTime = System.currentTimeMillis();

                        setVerticalScrollBarEnabled(false);
                        // 显示回弹容器
                        mFooterContainer.setVisibility(View.VISIBLE);
                        Log.d(TAG, "MotionEvent.ACTION_MOVE footer show");
                        return result;
                    }
                } else {
                    Log.d(TAG, "MotionEvent.ACTION_MOVE");
                }
                break;

            case MotionEvent.ACTION_UP:
                // Time since the bounce began; e.g. a bounce started 12 ms ago gives 12, so the
                // code below waits a further 18 ms to reach MIN.
                long duration = System.currentTimeMillis() - mBounceStartTime;
                if (flag == HEAD_FLAG) {
                    if (mIsRefreshing) {
                        Logger.info("jiang", "不做处理");
                    } else if (mIsRefreshable) {
                        // 启动刷新
                        Logger.info("jiang", "启动刷新");
                        // Marks a refresh in progress before the listener runs; onRefreshComplete
                        // clears it and hides the head again.
                        mIsRefreshing = true;

                        // 显示进度条视图
                        mHeadContainer.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        // 通知刷新监听器
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh();
                        }
                    } else {
                        Logger.info("jiang", "反弹效果");
                        OnHeadRefresh();
                        // Short pulls are padded to MIN so the bounce shows for at least that long
                        // before the scrollbar returns.
                        if (duration < MIN) {
                            try {
                                Thread.sleep(MIN - duration);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        setVerticalScrollBarEnabled(true);
                        Log.d(TAG, "MotionEvent.ACTION_UP head gone");
                    }

                } else if (flag == FOOTER_FLAG) {

                    if (duration < MIN) {
                        try {
                            Thread.sleep(MIN - duration);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Hiding the footer container collapses the bounce space; its wrapper stays in
                    // the list.
                    mFooterContainer.setVisibility(View.GONE);
                    setVerticalScrollBarEnabled(true);
                    Log.d(TAG, "MotionEvent.ACTION_UP footer gone");

                } else {
                    Log.d(TAG, "MotionEvent.ACTION_UP");
                }
                // Every release returns to NORMAL_FLAG and clears mIsRefreshing, including a
                // release that has just set it; the case then falls through to default.
                flag = NORMAL_FLAG;
                mIsRefreshing = false;
            default:
                break;
        }

        // Every event except an edge-crossing MOVE still reaches ListView, so normal scrolling and
        // clicks continue.
        result = super.dispatchTouchEvent(ev);

        return result;
    }

    public LinearLayout getmFooterContainer() {
        return mFooterContainer;
    }

    public LinearLayout getmHeadContainer() {
        return mHeadContainer;
    }

    /**
     * Builds the head and footer containers, which dispatchTouchEvent uses without null checks.
     * The two flags only decide whether the wrappers are added to the list; the containers are
     * created either way.
     */
    public void initLayout(boolean isInitHeader, boolean isInitFooter) {

        /**
         * 最外层容器，用于存放所有View
         */
        LinearLayout vg = new LinearLayout(getContext());
        // LayoutParams here resolves to the list's own row layout params, which a view added as a
        // list header takes.
        vg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        vg.setOrientation(LinearLayout.VERTICAL);

        // 开始进行ListView处理

        if (isInitHeader) {
            // Added as a non-selectable header with no data, so it takes adapter position 0.
            addHeaderView(vg, null, false);
        }

        mHeadContainer = new LinearLayout(getContext());
        vg.addView(mHeadContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeadContainer.setVisibility(View.GONE);

        /**
         * 回弹图层
         */
        mBounceLayout = new LinearLayout(getContext());
        mBounceLayout.setVisibility(View.GONE);

        // The cast to Activity means this view must be created with an Activity context before
        // initLayout is called.
        LinearLayout mLoadMoreView = (LinearLayout) ((Activity) mContext).getLayoutInflater().inflate(
                R.layout.progress, null);
        final ProgressBar pb = (ProgressBar) mLoadMoreView.findViewById(R.id.pb_load_more);
        pb.setVisibility(View.VISIBLE);
        // Gives the progress row a fixed height of 50 pixels inside the head container.
        mHeadContainer.addView(mLoadMoreView, LayoutParams.MATCH_PARENT, 50);

        mHeadContainer.setVisibility(View.GONE);

        /**
         * 底部容器，用于回弹时显示
         */

        LinearLayout vgfooter = new LinearLayout(getContext());
        if (isInitFooter) {
            addFooterView(vgfooter, null, false);
        }

        vgfooter.setOrientation(LinearLayout.VERTICAL);
        // 设置虚拟vg vg的高度就是footer的高度
        vgfooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mFooterContainer = new LinearLayout(getContext());
        // The footer container is 200 pixels tall; showing it on a bottom pull is what opens the
        // bounce space.
        vgfooter.addView(mFooterContainer, LayoutParams.MATCH_PARENT, 200);

        mFooterContainer.setVisibility(View.GONE);
    }

    /**
     * Called by the owner when its refresh work ends; clears the refreshing state and hides the
     * head.
     */
    public void onRefreshComplete() {
        mIsRefreshing = false;

        mHeadContainer.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    public void setOnHeadRefreshListener(OnHeadRefreshListener onHeadRefreshListener) {
        this.onHeadRefreshListener = onHeadRefreshListener;
    }

    public void setmFooterContainer(LinearLayout mFooterContainer) {
        this.mFooterContainer = mFooterContainer;
    }

    public void setmHeadContainer(LinearLayout mHeadContainer) {
        this.mHeadContainer = mHeadContainer;
    }

    /**
     * 设置刷新监听器，并开启启动刷新功能
     */
    public void setonRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;

        mIsRefreshable = true;
    }

    /**
     * 滑动超过顶部且不可刷新时的回调
     */
    public interface OnHeadRefreshListener {
        void OnHeadRefresh();
    }

    /**
     * 滑动超过顶部引发刷新时的回调
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
