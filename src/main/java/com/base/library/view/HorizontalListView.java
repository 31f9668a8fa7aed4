/*
 * Shows adapter item views side by side in the LinearLayout layoutTypes inside a
 * HorizontalScrollView, sets each child's id to its position, and scrolls the selected item toward
 * the center. A click on a child reaches onClick, which uses the view id as the position in
 * setCurrentItem; that notifies the item listener and posts a smooth scroll. notifyDataSetChanged
 * rebinds existing children in place, re-adds cached views, and creates new ones only beyond the
 * cache. layoutTypes is inflated only by the two-argument constructor, which setAdapter and
 * notifyDataSetChanged require.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.base.library.R;

import java.util.ArrayList;

/** 
 *  
 * 类说明: 只是为了实现一个效果，滑动距离不固定，需要计算滑动像素 
 */
public class HorizontalListView extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Cache of item views created by the HorizontalListViewAdapter overload and by
     * notifyDataSetChanged, reused when the list grows again after children were removed.
     */
    private ArrayList<View> views = new ArrayList<View>();
    /**
     * The three counts below are snapshots taken at the start of the last rebuild.
     */
    public int viewChildCount;
    public int adapterSize;
    public int viewsAllSize;
    private BaseAdapter mBaseAdapter;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Pending centering scroll; cleared by the runnable itself once it runs.
     */
    public Runnable mTabSelector;
    private OnScrollToItemClickListener onScrollToItemClickListener;
    /**
     * Last selected position, reset to 0 whenever an adapter is set.
     */
    public int previousPosition = 0;

    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    public interface OnScrollToItemClickListener {
        public void onScrollToItemClick(int position);
    }

    public static class DataHolder {
        public View lineBottom;
        public ImageView ivLine;
        public TextView tvTitle;
    }

    public LinearLayout layoutTypes;
    private Scroller mScroller;
    private Context context;

    public HorizontalListView(Context context) {
        super(context);
        mScroller = new Scroller(context);

    }

    @SuppressWarnings("deprecation")
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(R.layout.fling_gallery, this, true);
        layoutTypes = (LinearLayout) findViewById(R.id.layoutTypes);
        this.setHorizontalScrollBarEnabled(false);
        mScroller = new Scroller(context);
    }

    /**
     * Posting delays the offset calculation until the queued runnable runs. For a child at left
     * 300 and 100 wide in a 400-wide strip, scrollPos = 300 - (400 - 100) / 2 = 150, which centers
     * it.
     */
    public void animateToTab(final View v, int previousPosition) {
        mTabSelector = new Runnable() {
            public void run() {
                final int scrollPos = v.getLeft() - (getWidth() - v.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;

            }
        };
        post(mTabSelector);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Steps this class's own Scroller while it reports an unfinished animation; postInvalidate
        // makes the next frame call back here.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public BaseAdapter getAdapter() {
        return mBaseAdapter;
    }

    /**
     * Throws NullPointerException before an adapter has been set.
     */
    public int getCount() {
        return mBaseAdapter.getCount();
    }

    public void notifyDataSetChanged() {
        adapterSize = mBaseAdapter.getCount();
        viewsAllSize = views.size();
        viewChildCount = layoutTypes.getChildCount();
        // getView's return value is ignored in the first two branches, so the adapter must bind
        // data into the view it is given. E.g. with 3 children, 5 cached and 6 items: positions
        // 0-2 rebind in place, 3-4 reuse cached views, and 5 is created and cached.
        for (int j = 0; j < adapterSize; j++) {
            if (j < viewChildCount) {
                layoutTypes.getChildAt(j).setId(j);
                mBaseAdapter.getView(j, layoutTypes.getChildAt(j), null);
            } else if (j < viewsAllSize) {
                View view = views.get(j);
                view.setId(j);
                mBaseAdapter.getView(j, view, null);
                layoutTypes.addView(view, j);
            } else {
                View view = mBaseAdapter.getView(j, null, null);
                view.setId(j);
                view.setOnClickListener(this);
                layoutTypes.addView(view, j);
                views.add(view);
            }
        }
        if (viewChildCount > adapterSize) {
            // Removes surplus children from the end, e.g. 3 children and 2 items removes only
            // index 2; the selection is then left as it was.
            for (int i = viewChildCount - 1; i > adapterSize - 1; i--) {
                layoutTypes.removeViewAt(i);
            }
        } else if (adapterSize > 0) {
            // When the list stayed the same size or grew, the last item is selected and scrolled
            // into view.
            setCurrentItem(adapterSize - 1);
        }
    }

    @Override
    public void onClick(View view) {
        // The id set during binding is the item's position.
        int position = view.getId();
        setCurrentItem(position);
    }

    /**
     * Rebuilds all children from scratch but leaves the views cache untouched.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.mBaseAdapter = adapter;
        previousPosition = 0;
        this.scrollTo(0, 0);
        adapterSize = adapter.getCount();
        layoutTypes.removeAllViews();
        for (int i = 0; i < adapterSize; i++) {
            View view = adapter.getView(i, null, null);
            view.setId(i);
            view.setOnClickListener(this);
            layoutTypes.addView(view, i);
        }
    }

    public void setAdapter(HorizontalListViewAdapter adapter) {
        this.mBaseAdapter = adapter;
        previousPosition = 0;
        this.scrollTo(0, 0);
        adapterSize = adapter.getCount();
        layoutTypes.removeAllViews();
        // Clears the cache too, so every new view is cached for later reuse by
        // notifyDataSetChanged.
        views.clear();
        viewsAllSize = views.size();
        viewChildCount = layoutTypes.getChildCount();
        for (int i = 0; i < adapterSize; i++) {
            View view = adapter.getView(i, null, null);
            view.setId(i);
            view.setOnClickListener(this);
            layoutTypes.addView(view, i);
            views.add(view);
        }
    }

    public void setCurrentItem(int itemId) {
        View previousView;
        // A position equal to adapterSize is ignored. Otherwise the listener, when one is set, gets
        // the child at that position and the position itself.
        if (itemId != adapterSize) {
            if (itemId != previousPosition) {
                previousPosition = itemId;
            }
            previousView = layoutTypes.getChildAt(previousPosition);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(previousView, itemId);
            }
            // Scrolls so the selected child ends up centered.
            animateToTab(layoutTypes.getChildAt(previousPosition), previousPosition);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;

    }


    public void setOnScrollToItemClickListener(OnScrollToItemClickListener listener) {
        this.onScrollToItemClickListener = listener;

    }
}
