/*
 * Measures a GridView with an unbounded-style AT_MOST height so it reports the full height of all
 * rows, letting it sit inside a ScrollView without scrolling on its own.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 类说明: This class provides a fixing GridView on ScrollView
 */

public class FixedGirdView extends GridView {

    public FixedGirdView(Context context) {
        super(context);
    }

    public FixedGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's 30 size bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
