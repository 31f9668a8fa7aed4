/*
 * Couples a tab row with a ViewPager so both show the same index. The tabs are either the fixed
 * FlingGalleryLinearLayout or the scrolling gallery inside FlingGalleryArrows, chosen by item
 * count in setTypeAdapter. A tab click in either row arrives in onItemClick and turns the pager. A
 * page change arrives in onPageSelected, which records the index, informs the outside listener and
 * highlights the matching tab in whichever row is visible.
 */
package com.base.library.view.flinggallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.base.library.R;
import com.base.library.view.MyViewPager;

public class FlingGalleryViewPage extends LinearLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener, FlingGallery.OnItemClickListener {

    public FlingGalleryArrows mFgaType;

    public FlingGalleryLinearLayout mLayoutType;

    public ViewPager mVpager;

    private Context mContext;

    private BaseAdapter mBaseAdapter;

    private PagerAdapter mPagerAdapter;

    private OnViewPageItemClickListener mOnItemClickListener;

    /**
     * currentItemPos follows the latest index from either a tab click or a page selection.
     */
    public int oldItemPos, currentItemPos;

    public FlingGalleryViewPage(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the children and connects the three listeners; the
     * single-argument one leaves every child field null.
     */
    public FlingGalleryViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fling_gallery_arrows_viewpage, this, true);
        mFgaType = (FlingGalleryArrows) findViewById(R.id.fgaType);
        mLayoutType = (FlingGalleryLinearLayout) findViewById(R.id.layoutType);
        // Looked up as MyViewPager but held as a plain ViewPager.
        mVpager = (MyViewPager) findViewById(R.id.vpInfo);
        mFgaType.hsGallery.setOnItemClickListener(this);
        mLayoutType.setOnItemClickListener(this);
        mVpager.setOnPageChangeListener(this);
    }

    /**
     * Needs setTypeAdapter to have run first, since mBaseAdapter is null until then. Only the
     * adapter is notified; the tab views that setAdapter already built are not recreated here.
     */
    public void notifyDataSetChangedBaseAdapter() {
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // When the page changes, onPageSelected passes the same position back to the tab row,
        // which already holds it and so does not restyle a second time.
        currentItemPos = position;
        mVpager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentItemPos = position;
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
        // Visibility of the flat row, set in setTypeAdapter, decides which row receives the
        // highlight.
        if (mLayoutType.getVisibility() == View.VISIBLE) {
            mLayoutType.setCurrentItem(position);
        } else {
            mFgaType.hsGallery.setCurrentItem(position);
        }
    }

    public void setOnViewPageItemClickListener(OnViewPageItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The pager adapter and the tab adapter are set separately; their counts must match for tab
     * indexes to map onto pages.
     */
    public void setPageAdapter(PagerAdapter adapter) {
        mPagerAdapter = adapter;
        mVpager.setAdapter(mPagerAdapter);
    }

    // 少于 4 项时使用平铺布局，否则使用可滚动的画廊
    public void setTypeAdapter(BaseAdapter adapter) {
        mBaseAdapter = adapter;
        // mFgaType is made visible only in the else branch, and the first branch does not hide it,
        // so in the flat case its visibility comes from the layout.
        if (adapter.getCount() < 4) {
            mLayoutType.setVisibility(View.VISIBLE);
            mLayoutType.setAdapter(adapter);
        } else {
            mLayoutType.setVisibility(View.GONE);
            mFgaType.setVisibility(View.VISIBLE);
            mFgaType.hsGallery.setAdapter(adapter);
        }
    }

    public interface OnViewPageItemClickListener {
        void onItemClick(int position);
    }
}
