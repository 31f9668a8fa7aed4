// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh) in the form this app uses (onMore, isShowMore, startShowToRefresh).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A line of three views: a state label at the start, the refreshable view, a state label at the
 * end. Dragging past the start of the refreshable view and letting go asks for a refresh; dragging
 * past its end (or reaching the end of a list) asks for more while isShowMore is set. Either
 * request stays open, blocking new ones, until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);

        void onMore(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Whether a next page exists; the callers set it from each page they load. */
    public boolean isShowMore;

    private final T refreshableView;
    private final TextView startLabel;
    private final TextView endLabel;
    private final int touchSlop;
    private final int pullDistance;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean busy;
    private float downX, downY;
    /** 0 = no drag, 1 = dragging from the start, -1 = dragging from the end. */
    private int drag;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(isHorizontal() ? HORIZONTAL : VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        startLabel = label(context);
        endLabel = label(context);
        refreshableView = createRefreshableView(context, attrs);
        // It reads the layout's attributes for its own kind (a list's divider, say); id, padding and visibility stay this view's.
        refreshableView.setId(View.NO_ID);
        refreshableView.setPadding(0, 0, 0, 0);
        refreshableView.setVisibility(VISIBLE);
        super.addView(startLabel, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, isHorizontal() ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(endLabel, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isHorizontal();

    protected abstract boolean isAtStart();

    protected abstract boolean isAtEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Children given to this view (from a layout or an inflate into it) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup && !(refreshableView instanceof AdapterView)) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    /** Shows the refreshing state without asking the listener: the caller loads the data itself. */
    public void startShowToRefresh() {
        busy = true;
        show(startLabel, "正在刷新…");
    }

    public void onRefreshComplete() {
        busy = false;
        drag = 0;
        startLabel.setVisibility(GONE);
        endLabel.setVisibility(GONE);
    }

    private void show(TextView label, String text) {
        label.setText(text);
        label.setVisibility(VISIBLE);
    }

    private boolean allows(int direction) {
        return mode == Mode.BOTH || (direction > 0 ? mode == Mode.PULL_FROM_START : mode == Mode.PULL_FROM_END);
    }

    /** Asks the listener for a refresh (direction 1) or for more (direction -1). */
    protected void request(int direction) {
        if (busy || !allows(direction) || (direction < 0 && !isShowMore)) {
            return;
        }
        busy = true;
        if (direction > 0) {
            show(startLabel, "正在刷新…");
            if (listener2 != null) {
                listener2.onPullDownToRefresh(this);
            } else if (listener != null) {
                listener.onRefresh(this);
            }
        } else {
            show(endLabel, "正在加载…");
            if (listener2 != null) {
                listener2.onPullUpToRefresh(this);
            } else if (listener != null) {
                listener.onMore(this);
            }
        }
    }

    private float along(MotionEvent event) {
        return isHorizontal() ? event.getX() - downX : event.getY() - downY;
    }

    private float across(MotionEvent event) {
        return isHorizontal() ? event.getY() - downY : event.getX() - downX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            drag = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && drag == 0 && !busy) {
            float d = along(event);
            if (Math.abs(d) > touchSlop && Math.abs(d) > Math.abs(across(event))) {
                if (d > 0 && allows(1) && isAtStart()) {
                    drag = 1;
                } else if (d < 0 && allows(-1) && isShowMore && isAtEnd()) {
                    drag = -1;
                }
            }
        }
        return drag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return mode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                if (drag == 0) {
                    onInterceptTouchEvent(event);
                }
                if (drag != 0) {
                    boolean far = Math.abs(along(event)) >= pullDistance;
                    if (drag > 0) {
                        show(startLabel, far ? "松开刷新" : "下拉刷新");
                    } else {
                        show(endLabel, far ? "松开加载更多" : "上拉加载更多");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = drag;
                boolean far = Math.abs(along(event)) >= pullDistance;
                drag = 0;
                if (!busy) {
                    startLabel.setVisibility(GONE);
                    endLabel.setVisibility(GONE);
                }
                if (direction != 0 && far && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    request(direction);
                }
                return true;
            default:
                return true;
        }
    }
}
