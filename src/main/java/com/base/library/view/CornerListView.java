/*
 * Lets a ListView pick its pressed-state selector from the row being touched, so rounded-corner
 * row backgrounds get a matching highlight. On each touch-down in onInterceptTouchEvent it maps
 * the touch point to a row and chooses the bottom or middle pressed drawable before normal
 * handling continues.
 */
package com.base.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.library.R;

/** 自定义圆角ListView */
public class CornerListView extends ListView {

    public CornerListView(Context context) {
        super(context);
    }

    public CornerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CornerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN changes the selector; the event is always passed on to super
        // afterwards.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                int itemnum = pointToPosition(x, y);
                // A touch outside any row keeps the previous selector.
                if (itemnum == AdapterView.INVALID_POSITION) {
                    break;
                } else {
                    // Row 0 gets the bottom drawable only when it is also the last row. With 5
                    // rows, touching row 0 gives middle and row 4 gives bottom; with 1 row, row 0
                    // gives bottom.
                    if (itemnum == 0) {
                        if (itemnum == (getAdapter().getCount() - 1)) {
                            setSelector(R.drawable.common_list_bottom_pressed2);
                        } else {
                            setSelector(R.drawable.common_list_middle_pressed2);
                        }

                    } else if (itemnum == (getAdapter().getCount() - 1)) {
                        setSelector(R.drawable.common_list_bottom_pressed2);
                    } else {
                        setSelector(R.drawable.common_list_middle_pressed2);
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
