/*
 * Lays adapter views out in one horizontal LinearLayout inside a pull-to-refresh horizontal scroll
 * view, working as a tab strip. setAdapter builds one child per item and gives each the item index
 * as its view id and this class as its click listener, so onClick maps a tap back to its position
 * through setCurrentItem, which reports it to the OnItemClickListener. notifyDataSetChanged fits
 * the existing children to a changed item count, reusing attached children and a cache of detached
 * views before asking the adapter for new ones. computeScroll advances mScroller while it runs.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.base.library.view.HorizontalListViewAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.master.jian.R;

import java.util.ArrayList;

public class HorizontalListView2 extends PullToRefreshHorizontalScrollView implements View.OnClickListener {

    private BaseAdapter mBaseAdapter;
    public LinearLayout layoutTypes;
    private Scroller mScroller;
    private Context context;
    public Runnable mTabSelector;
    /**
     * Holds item views after they leave layoutTypes, so a list that shrinks and then grows again
     * can rebind old views instead of inflating new ones; only the HorizontalListViewAdapter
     * overload and notifyDataSetChanged add to it.
     */
    private ArrayList<View> views = new ArrayList<View>();
    public int previousPosition = 0;
    public int adapterSize;
    public int viewsAllSize;
    public int viewChildCount;
    private OnItemClickListener mOnItemClickListener;
    private OnScrollToItemClickListener onScrollToItemClickListener;

    public HorizontalListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fling_gallery, this, true);
        layoutTypes = (LinearLayout) findViewById(R.id.layoutTypes);
        this.setHorizontalScrollBarEnabled(false);
        mScroller = new Scroller(context);
    }

    public HorizontalListView2(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller is still animating, this jumps to its current offset and asks for
        // another frame, which produces a smooth scroll.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public BaseAdapter getAdapter() {
        return mBaseAdapter;
    }

    public int getCount() {
        return mBaseAdapter.getCount();
    }

    public void notifyDataSetChanged() {
        adapterSize = mBaseAdapter.getCount();
        viewsAllSize = views.size();
        viewChildCount = layoutTypes.getChildCount();
        // Each index takes one of three paths: a child already in that slot is rebound in place, a
        // cached view that is not attached is rebound and added back, and otherwise the adapter
        // creates a new view, which is also cached.
        for (int i = 0; i < adapterSize; i++) {
            if (i < viewChildCount) {
                View newView = layoutTypes.getChildAt(i);
                newView.setId(i);
                mBaseAdapter.getView(i, layoutTypes.getChildAt(i), null);
            } else {
                if (i < viewsAllSize) {
                    View newView = views.get(i);
                    newView.setId(i);
                    mBaseAdapter.getView(i, newView, null);
                    layoutTypes.addView(newView, i);
                } else {
                    View newView = mBaseAdapter.getView(i, null, null);
                    newView.setId(i);
                    newView.setOnClickListener(this);
                    layoutTypes.addView(newView, i);
                    views.add(newView);
                }
            }
        }
        // Example: going from 5 to 2 items rebinds children 0 and 1, then removes children 4, 3
        // and 2 from the back, so the lower indexes stay valid; going from 3 to 5 rebinds 0 to 2,
        // adds 3 and 4, then selects 4.
        if (viewChildCount > adapterSize) {
            for (int i = viewChildCount - 1; i > adapterSize - 1; i--) {
                layoutTypes.removeViewAt(i);
            }
        } else if (adapterSize > 0) {
            // When the list did not shrink and is not empty, the last item becomes current and the
            // listener fires.
            setCurrentItem(adapterSize - 1);
        }
    }

    @Override
    public void onClick(View v) {
        setCurrentItem(v.getId());
    }

    /**
     * Resets the selection and the scroll to the start; views built here are not cached, so a
     * later notifyDataSetChanged can reuse only the children that are attached.
     */
    public void setAdapter(BaseAdapter adapter) {
        mBaseAdapter = adapter;
        previousPosition = 0;
        scrollTo(0, 0);
        adapterSize = mBaseAdapter.getCount();
        layoutTypes.removeAllViews();
        for (int i = 0; i < adapterSize; i++) {
            View newView = mBaseAdapter.getView(i, null, null);
            newView.setId(i);
            newView.setOnClickListener(this);
            layoutTypes.addView(newView, i);
        }

    }

    /**
     * Like the BaseAdapter overload, clears all children and builds fresh ones; unlike it, every
     * new view is also cached in views, which is cleared first.
     */
    public void setAdapter(HorizontalListViewAdapter adapter) {
        mBaseAdapter = adapter;
        previousPosition = 0;
        scrollTo(0, 0);
        adapterSize = mBaseAdapter.getCount();
        layoutTypes.removeAllViews();
        views.clear();
        viewsAllSize = views.size();
        viewChildCount = layoutTypes.getChildCount();
        for (int i = 0; i < adapterSize; i++) {
            View newView = mBaseAdapter.getView(i, null, null);
            newView.setId(i);
            newView.setOnClickListener(this);
            layoutTypes.addView(newView, i);
            views.add(newView);
        }
    }

    public void setCurrentItem(int position) {
        // A position equal to the item count is ignored. Any other value, including the current
        // one, becomes previousPosition and is reported to the listener together with the child at
        // that index.
        if (position != adapterSize) {
            if (position != previousPosition) {
                previousPosition = position;
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(layoutTypes.getChildAt(previousPosition), position);
            }
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static interface OnScrollToItemClickListener {
        void onScrollToItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnScrollToItemClickListener(OnScrollToItemClickListener listener) {
        onScrollToItemClickListener = listener;
    }

    /**
     * Holder type that adapters can use to keep a row's title, line image and bottom line views
     * together.
     */
    public static class DataHolder {
        public TextView tvTitle;
        public ImageView ivLine;
        public View lineBottom;
    }

}
