/*
 * Renders every adapter row as a child of a vertical LinearLayout, so the list grows to fit its
 * content instead of scrolling. setAdapter builds the first set of rows, and notifyDataSetChanged
 * later rebinds, re-adds or trims rows to match the adapter count. Every view ever created is also
 * kept in the views cache for reuse. Each row's id is set to its position, and onClick reads that
 * id back as the position it reports to OnItemClickListener.
 */
package com.base.library.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.util.Logger;

import java.util.ArrayList;

public class ListViewNoRoll extends LinearLayout implements View.OnClickListener {
    /**
     * Holds every row view created so far, indexed by position; trimmed rows stay here so a later
     * growth can re-add them instead of inflating new ones.
     */
    private ArrayList<View> views = new ArrayList<View>();
    private BaseAdapter mBaseAdapter;
    private Context context;

    public ListViewNoRoll(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        layoutTypes = this;
    }

    public ListViewNoRoll(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        layoutTypes = this;
    }

    public BaseAdapter getAdapter() {
        return mBaseAdapter;
    }

    /**
     * Delegates to the adapter, so setAdapter must be called first or this throws
     * NullPointerException.
     */
    public int getCount() {
        return mBaseAdapter.getCount();
    }

    /**
     * Rows are rebound by passing the existing view as convertView and ignoring getView's return
     * value, so the adapter must fill the given view in place.
     */
    public void notifyDataSetChanged() {
        adapterSize = mBaseAdapter.getCount();
        viewsAllSize = views.size();
        viewChildCount = layoutTypes.getChildCount();

        int i = 0;
        for (i = 0; i < adapterSize; i++) {
            if (i < viewChildCount) {
                layoutTypes.getChildAt(i).setId(i);
                mBaseAdapter.getView(i, layoutTypes.getChildAt(i), null);
            } else {
                // Cached views already carry the click listener from when they were created, so
                // only the id and data are refreshed here.
                if (i < viewsAllSize) {//缓存里面取
                    View view = views.get(i);
                    view.setId(i);
                    mBaseAdapter.getView(i, view, null);
                    layoutTypes.addView(view, i);
                } else {
                    View view = mBaseAdapter.getView(i, null, null);
                    view.setId(i);
                    view.setOnClickListener(this);
                    layoutTypes.addView(view, i);
                    views.add(view);
                }
            }
        }
        // Removes from the end down to adapterSize; with 5 children and 3 items, i runs 4 then 3,
        // leaving children 0 to 2.
        if (viewChildCount > adapterSize) {
            for (i = viewChildCount - 1; i > adapterSize - 1; i--) {
                layoutTypes.removeViewAt(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The id was set to the row position when the view was bound, so it doubles as the item
        // index.
        int position = v.getId();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, position);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        mBaseAdapter = adapter;
        previousPosition = 0;
        adapterSize = mBaseAdapter.getCount();
        viewsAllSize = views.size();
        viewChildCount = layoutTypes.getChildCount();
        // With no children yet, every row is created fresh; otherwise existing children are reused
        // through notifyDataSetChanged.
        if (viewChildCount <= 0) {
            for (int i = 0; i < adapterSize; i++) {
                View view = mBaseAdapter.getView(i, null, null);
                view.setId(i);
                view.setOnClickListener(this);
                layoutTypes.addView(view, i);
                views.add(view);
            }
            // The handler only logs and calls refreshDrawableState after the rows are added; the
            // message code is not checked.
            mHandler.sendEmptyMessage(1);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public static class DataHolder {

        public ImageView ivLine;
        public TextView tvTitle;
        public View lineBottom;
    }

    public static interface OnItemClickListener {
        public abstract void onItemClick(View view, int position);
    }

    public int previousPosition = 0;
    public int adapterSize;
    public int viewsAllSize;
    public int viewChildCount;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Points at this view itself, set in both constructors, so the add and remove calls act on
     * this layout.
     */
    public LinearLayout layoutTypes;
    private final int WHAT_SETADAPTER = 112;
    private final int WHAT_NOTIFYDATASETCHANGED = 113;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.warn("test", "handleMessage=============================");
            ListViewNoRoll.this.refreshDrawableState();
        }
    };
}
