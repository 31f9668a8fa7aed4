/*
 * A ViewPager that can size itself to its tallest page and that asks its parent not to steal touch
 * events. When isMove is set, or any page after the first is showing, both touch handlers call
 * requestDisallowInterceptTouchEvent(true) before the normal paging logic runs. On the first page
 * with isMove false, the parent may still take the gesture. The single-touch listener is only
 * forwarded when onSingleTouch is called.
 */
package com.base.library.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager{
    private OnSingleTouchListener onSingleTouchListener;
    private float mNowX;
    private float mNowY;
    private long time;//触屏时间
    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private boolean isMeasure = false;
    public boolean isMove = false;


    public boolean isMeasure() {
        return isMeasure;
    }

    public boolean isMove() {
        return isMove;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both branches end in the same super call; they differ only in whether the parent is told
        // to stay out of the gesture.
        if(isMove){
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onInterceptTouchEvent(ev);
        }else{
            if (getCurrentItem() > 0) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with an unspecified height and the largest height wins; children
        // of 200 and 350 px give an exact height of 350. With isMeasure false, the incoming spec
        // is used unchanged.
        if (isMeasure) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height)
                    height = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void onSingleTouch() {
        if (onSingleTouchListener != null) {
            onSingleTouchListener.onSingleTouch();
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Mirrors onInterceptTouchEvent so the parent is also held off during the touch sequence
        // itself.
        if(isMove){
            getParent().requestDisallowInterceptTouchEvent(true);
            return super.onTouchEvent(event);
        }else{
            if (getCurrentItem() > 0) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return super.onTouchEvent(event);
        }
    }

    public void setMeasure(boolean isMeasure) {
        this.isMeasure = isMeasure;
    }

    public void setMove(boolean isMove) {
        this.isMove = isMove;
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    public static interface OnSingleTouchListener {
        public void onSingleTouch();
    }
}
