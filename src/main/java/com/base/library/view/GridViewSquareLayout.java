/*
 * Keeps a RelativeLayout square by measuring itself from its parent's spec and then re-measuring
 * with an exact height equal to its width, e.g. a 240px-wide grid cell becomes 240x240.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 内容摘要  类说明：让GridView中的item的View的高度和宽度始终保持一致
 */

public class GridViewSquareLayout extends RelativeLayout {

    public GridViewSquareLayout(Context context) {
        super(context);
    }

    public GridViewSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewSquareLayout(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the default sizes from the incoming specs only to learn the available width.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // 对子View进行测量
        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        int parentW = childWidthSize;

        // 高度和宽度一样
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(parentW, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
