/*
 * Notifies a listener whenever a scroll change leaves the view's bottom edge at or past the end of
 * its first child. While the view sits at the end, the listener fires again on every further
 * scroll change, not only once.
 */
package com.master.vhunter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener when it has been scrolled to the end of its content.
 */
public class ScrollBottomScrollView extends ScrollView {

    public interface ScrollBottomListener {
        void onScrollToBottom();
    }

    private ScrollBottomListener scrollBottomListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollBottomListener(ScrollBottomListener listener) {
        this.scrollBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        // For example, with content measured at 2000 and a view height of 800, the listener fires
        // once the top offset reaches 1200.
        if (content != null && scrollBottomListener != null
                && t + getHeight() >= content.getMeasuredHeight()) {
            scrollBottomListener.onScrollToBottom();
        }
    }
}
