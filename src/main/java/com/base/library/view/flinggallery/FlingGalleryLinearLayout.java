/*
 * Lays out every adapter view side by side in equal-weight slots and highlights one as selected,
 * without any scrolling strip. setAdapter sets each child's id to its index and sends its clicks
 * either to this view or to a listener given earlier through setOnClickListener. setCurrentItem
 * recolors titles with two colors read in the constructor and shows the bottom line of the
 * selected child only. previousPosition holds the selected index and resets to 0 on each
 * setAdapter.
 */
package com.base.library.view.flinggallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.base.library.R;

public class FlingGalleryLinearLayout extends LinearLayout implements View.OnClickListener {

    private Context context;

    private BaseAdapter mBaseAdapter;

    private FlingGallery.OnItemClickListener mOnItemClickListener;

    /**
     * Meant for the children, not this layout, and only views added by a later setAdapter receive
     * it.
     */
    private OnClickListener mOnClickListener;

    public int previousPosition = 0;

    public int adapterSize;

    /**
     * Normal title color; stays 0 when the single-argument constructor is used.
     */
    public int btn_panel_color1 = 0;

    /**
     * Selected title color; also stays 0 with the single-argument constructor.
     */
    public int btn_panel_color2 = 0;

    public FlingGalleryLinearLayout(Context context) {
        super(context);
    }

    public FlingGalleryLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        setGravity(Gravity.CENTER_VERTICAL);
        btn_panel_color1 = context.getResources().getColor(R.color.info_menu_text);
        btn_panel_color2 = context.getResources().getColor(R.color.info_menu_text_selected);
    }

    public BaseAdapter getAdapter() {
        return mBaseAdapter;
    }

    public int getCount() {
        return mBaseAdapter.getCount();
    }

    @Override
    public void onClick(View v) {
        int index = v.getId();
        setCurrentItem(index);
    }

    public void setAdapter(BaseAdapter adapter) {
        mBaseAdapter = adapter;
        previousPosition = 0;
        scrollTo(0, 0);
        adapterSize = adapter.getCount();
        removeAllViews();

        for (int i = 0; i < adapterSize; i++) {
            View view = adapter.getView(i, null, null);
            view.setId(i);
            // When a listener was set through setOnClickListener it takes over child clicks, so
            // taps no longer reach setCurrentItem and the caller must call it.
            if (mOnClickListener == null) {
                view.setOnClickListener(this);
            } else {
                view.setOnClickListener(mOnClickListener);
            }
            // MATCH_PARENT width with weight 1 on every child gives each an equal share of the
            // row; with 3 children each takes a third.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            addView(view, i);
        }
    }

    /**
     * position must be a valid child index whenever it differs from previousPosition, and each
     * child must carry a FlingGallery.DataHolder tag. The item listener is called even when the
     * position is unchanged.
     */
    public void setCurrentItem(int position) {
        if (position != previousPosition) {
            FlingGallery.DataHolder h = (FlingGallery.DataHolder) getChildAt(position).getTag();
            h.tvTitle.setTextColor(btn_panel_color2);
            h.lineBottom.setVisibility(View.VISIBLE);
            FlingGallery.DataHolder holder = (FlingGallery.DataHolder) getChildAt(previousPosition).getTag();
            holder.tvTitle.setTextColor(btn_panel_color1);
            holder.lineBottom.setVisibility(View.INVISIBLE);
            previousPosition = position;
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(getChildAt(previousPosition), position);
        }
    }

    // 保存监听器，供之后添加的子项使用
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setOnItemClickListener(FlingGallery.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnScrollToItemClickListener {
        void onScrollToItemClick(int position);
    }
}
