/*
 * Grid that measures at the full height of all its rows instead of scrolling inside a bounded
 * height. onMeasure replaces the height spec with a very large AT_MOST limit.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CommGridView extends GridView {
	public CommGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CommGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
		// fit in the remaining 30 bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
