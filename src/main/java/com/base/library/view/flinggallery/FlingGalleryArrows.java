/*
 * Places a FlingGallery between two arrow images and shows each arrow only while tabs extend past
 * that side. A selection in the gallery or any touch release on the arrows or the gallery posts a
 * delayed message. The handler then compares the window positions of the first and last tabs with
 * the arrows and sets their visibility through setIco. Touches on either arrow are passed to the
 * gallery's own touch handling, so dragging on an arrow scrolls the strip.
 */
package com.base.library.view.flinggallery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.library.R;
import com.base.library.util.ViewUtil;

public class FlingGalleryArrows extends LinearLayout implements View.OnClickListener, View.OnTouchListener,
        FlingGallery.OnScrollToItemClickListener {

    public FlingGallery hsGallery;

    ImageView ivBegin;

    ImageView ivEnd;

    private Context context;

    // 根据首尾项的位置决定左右箭头是否显示
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // An empty gallery has no first child, so the arrows stay as they are.
            View view = hsGallery.layoutTypes.getChildAt(0);
            if (view != null) {
                View viewEnd = hsGallery.layoutTypes.getChildAt(hsGallery.getCount() - 1);
                // Right edge of the last tab, in window coordinates.
                int wGallery = ViewUtil.getWindowLocation(viewEnd)[0] + viewEnd.getWidth();
                int wArIB = ViewUtil.measureWidth(ivBegin);
                int xLG = ViewUtil.getWindowLocation(view)[0];
                // The left arrow shows when the first tab's window x is less than the measured
                // width of the left arrow: with a 40 px arrow, a tab at x 10 or x -60 shows it,
                // and a tab at x 40 does not.
                boolean isLeft = wArIB > xLG;
                // isRight is true when the last tab ends at or before the right arrow's window x,
                // meaning nothing is cut off on the right, so its negation becomes the right
                // arrow's visibility.
                boolean isRight = wGallery <= ViewUtil.getWindowLocation(ivEnd)[0];
                setIco(isLeft, !isRight);
            }
        }
    };

    public FlingGalleryArrows(Context context) {
        super(context);
    }

    public FlingGalleryArrows(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fling_gallery_arrows, this, true);
        hsGallery = (FlingGallery) findViewById(R.id.hsGallery);
        hsGallery.setOnScrollToItemClickListener(this);
        ivBegin = (ImageView) findViewById(R.id.ivBegin);
        ivEnd = (ImageView) findViewById(R.id.ivEnd);
        ivBegin.setOnTouchListener(this);
        ivEnd.setOnTouchListener(this);
        hsGallery.setOnTouchListener(this);
        hsGallery.computeScroll();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * true makes an arrow VISIBLE; false makes it INVISIBLE, so it keeps its space in the row.
     */
    final void setIco(boolean isLeft, boolean isRight) {
        if (isLeft) {
            ivBegin.setVisibility(View.VISIBLE);
        } else {
            ivBegin.setVisibility(View.INVISIBLE);
        }
        if (isRight) {
            ivEnd.setVisibility(View.VISIBLE);
        } else {
            ivEnd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScrollToItemClick(int position) {
        Message message = new Message();
        // The check runs 600 ms after the selection, so it measures the positions reached during
        // that time rather than the current ones.
        mHandler.sendMessageDelayed(message, 600);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a release schedules the check; down and move events do not.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Message message = new Message();
            mHandler.sendMessageDelayed(message, 600);
        }
        // Arrow touches are replayed into the gallery and its result is returned; for the gallery
        // itself, returning false lets its normal touch handling run.
        if (v == ivBegin || v == ivEnd) {

            return hsGallery.onTouchEvent(event);
        }
        return false;
    }
}
