/*
 * Shows a horizontally scrolling strip of tabs, one for each view the adapter returns, keeps one
 * tab selected and scrolls it to the center. setAdapter fills the inner layoutTypes row, makes
 * this view the click listener of each tab and sets each tab's view id to its index. A click
 * passes that id to setCurrentItem, which restyles the old and new tab through the DataHolder each
 * tab carries as its tag, posts the centering scroll and then notifies both listeners.
 * previousPosition records the selected index and goes back to 0 on each setAdapter.
 */
package com.base.library.view.flinggallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.base.library.R;

public class FlingGallery extends HorizontalScrollView implements View.OnClickListener {

    /**
     * Row inflated from the layout that holds one child per adapter item, in position order.
     */
    public LinearLayout layoutTypes;

    private Context context;

    private Scroller mScroller;

    private BaseAdapter mBaseAdapter;

    private OnScrollToItemClickListener onScrollToItemClickListener;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Index of the highlighted tab; setCurrentItem restores its normal style before moving the
     * highlight.
     */
    public int previousPosition = 0;

    public int adapterSize;

    public Runnable mTabSelector;

    /**
     * Posted so the scroll runs after layout, when tabView's left and width are known. For a 100
     * px tab at left 400 in a 300 px wide view, the target is 400 - (300 - 100) / 2 = 300, which
     * puts the tab in the middle.
     */
    public void animateToTab(final View tabView, int position) {
        mTabSelector = new Runnable() {

            @Override
            public void run() {
                // 将选中项滚动到居中位置
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared after running, so mTabSelector is non-null only while a centering scroll
                // is pending.
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    /**
     * While mScroller still has an offset to compute, the view jumps to its current position and
     * requests another frame, so the animation moves forward one step per redraw.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Only the AttributeSet constructor inflates the layout; this one leaves layoutTypes and
     * context null.
     */
    public FlingGallery(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public FlingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fling_gallery, this, true);
        layoutTypes = (LinearLayout) findViewById(R.id.layoutTypes);
        layoutTypes.setGravity(Gravity.TOP);
        setHorizontalScrollBarEnabled(false);
        mScroller = new Scroller(context);
    }

    public BaseAdapter getAdapter() {
        return mBaseAdapter;
    }

    public int getCount() {
        return mBaseAdapter.getCount();
    }

    @Override
    public void onClick(View v) {
        // Tab ids equal their adapter positions, as set in setAdapter, so the id is the index to
        // select.
        int index = v.getId();
        setCurrentItem(index);
    }

    /**
     * Needs the AttributeSet constructor, because layoutTypes is null otherwise. Each call removes
     * the existing tabs, scrolls back to the start and resets the selection to 0. getView is
     * called once per item with no parent, and each returned view should carry a DataHolder tag.
     */
    public void setAdapter(BaseAdapter adapter) {
        mBaseAdapter = adapter;
        previousPosition = 0;
        scrollTo(0, 0);
        adapterSize = adapter.getCount();
        layoutTypes.removeAllViews();

        for (int i = 0; i < adapterSize; i++) {
            View view = adapter.getView(i, null, null);
            // The id also serves as the position that onClick reads back.
            view.setId(i);
            view.setOnClickListener(this);
            layoutTypes.addView(view, i);
        }
    }

    /**
     * Restyling happens only when the position changes and a tab exists there. The listeners are
     * called even for a repeated or out-of-range position.
     */
    public void setCurrentItem(int position) {
        if (position != previousPosition) {
            if (layoutTypes != null && layoutTypes.getChildAt(position) != null) {
                DataHolder h = (DataHolder) layoutTypes.getChildAt(position).getTag();
                // The context field read here is set only by the AttributeSet constructor, the
                // same one that sets layoutTypes, which is checked above.
                h.tvTitle.setTextColor(context.getResources().getColor(
                        R.color.info_menu_text_selected));
                h.lineBottom.setVisibility(View.VISIBLE);
                DataHolder holder = (DataHolder) layoutTypes.getChildAt(previousPosition).getTag();
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.info_menu_text));
                holder.lineBottom.setVisibility(View.INVISIBLE);
                // Updated before animateToTab so that the centering scroll targets the new tab.
                previousPosition = position;
                animateToTab(layoutTypes.getChildAt(previousPosition), previousPosition);
            }
        }
        if (mOnItemClickListener != null) {
            // The view passed is the highlighted tab; when the position was not applied it is
            // still the earlier one, while position is the requested index.
            mOnItemClickListener.onItemClick(layoutTypes.getChildAt(previousPosition), position);
        }
        if (onScrollToItemClickListener != null) {
            onScrollToItemClickListener.onScrollToItemClick(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnScrollToItemClickListener(OnScrollToItemClickListener onScrollToItemClickListener) {
        this.onScrollToItemClickListener = onScrollToItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnScrollToItemClickListener {
        public void onScrollToItemClick(int position);
    }

    /**
     * Per-tab view cache that each tab must carry as its tag; setCurrentItem reads only tvTitle
     * and lineBottom.
     */
    public static class DataHolder {
        public TextView tvTitle;

        public View lineBottom;

        public ImageView ivLine;
    }
}
