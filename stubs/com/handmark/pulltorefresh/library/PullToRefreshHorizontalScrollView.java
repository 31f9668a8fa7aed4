// Stand-in for the pull-to-refresh library's horizontal scroll view (com.handmark.pulltorefresh): a real HorizontalScrollView inside PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class PullToRefreshHorizontalScrollView extends PullToRefreshBase<HorizontalScrollView> {

    public PullToRefreshHorizontalScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HorizontalScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new HorizontalScrollView(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    @Override
    protected boolean isAtStart() {
        return getRefreshableView().getScrollX() <= 0;
    }

    @Override
    protected boolean isAtEnd() {
        HorizontalScrollView scroll = getRefreshableView();
        View child = scroll.getChildAt(0);
        // An empty scroll view counts as at its end here; the library's one then refuses pulling
        // from the end.
        return child == null || scroll.getScrollX() + scroll.getWidth() >= child.getWidth();
    }
}
