/*
 * Draws a window of adapter items around currentItem, shifted by scrollingOffset pixels, and turns
 * them through doScroll, the one place that moves currentItem while a turn runs. A drag feeds
 * doScroll directly. A fling, or the animated turn to a tapped item, runs through the scroller:
 * scrollStep polls it each animation frame and passes the change in y on to doScroll. When the
 * scroller stops, justify either starts one more short scroll to centre the nearest item or, once
 * the offset is zero, calls finishScrolling. setAdapter must come before setCurrentItem, which
 * does nothing while the wheel has no items.
 */
package com.master.vhunter.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of items (a NumericWheelAdapter's) that the finger turns up and down; the item in the
 * middle is the current one. A drag or fling turns it, and it comes to rest on an item (through the
 * interpolator). Each change of the current item goes to the changing listeners, the start and end
 * of a turn to the scrolling listeners. Tapping the middle item goes to the OnClickListen; tapping
 * another turns the wheel to it. A cyclic wheel runs on from its last item to its first.
 * Type 0 marks the middle row with a band; type 1 shows the middle item larger instead.
 */
public class WheelView extends View {

    /**
     * Length in milliseconds of each turn started by scrollBy: the turn to a tapped item and every
     * snap from justify.
     */
    private static final int SCROLL_DURATION = 400;
    private static final int ITEM_COLOR = 0xFF666666;
    private static final int CURRENT_COLOR = 0xFF222222;
    private static final int BAND_COLOR = 0x22000000;

    /**
     * While null the wheel counts zero items, so onDraw draws only the band and onTouchEvent
     * ignores touches.
     */
    private NumericWheelAdapter adapter;
    private int currentItem = 0;
    /**
     * Sets both the measured height (this many item heights) and how many rows onDraw paints
     * around the middle one.
     */
    private int visibleItems = 5;
    private boolean cyclic = false;
    private int type = 0;
    private String basicText = "";

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private OnClickListen onClickListen;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    /**
     * 18sp in pixels; the item height is twice this, so at a scale of 2 pixels per sp an item is
     * 72 pixels tall.
     */
    private final float textSize;

    /** How far (pixels) the items are moved from their rest place; under one item height. */
    private int scrollingOffset = 0;
    /**
     * True from startScrolling to finishScrolling, so each scrolling listener hears one start and
     * one finish per turn, however many drags, flings and snaps it joins.
     */
    private boolean scrolling = false;
    private Scroller scroller;
    /**
     * The scroller's y at the previous frame; scrollStep passes on only the difference, so it is
     * reset to 0 whenever the scroller restarts from 0.
     */
    private int lastScrollY;
    private float lastTouchY;
    /**
     * downY is kept for the touch-slop test, while lastTouchY moves with every drag event so each
     * move passes only its own change.
     */
    private float downY;
    /**
     * Stays false until the finger passes touchSlop, so a release before that counts as a tap.
     */
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint.setColor(BAND_COLOR);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Drops any part-item shift left over from the previous adapter.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        // Stops the turn in progress before the scroller is replaced.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    /** The widest text an item may have; the wheel is made that wide. */
    public void setBasicText(String basicText) {
        // Keeps measureText in onMeasure from being handed null.
        this.basicText = basicText == null ? "" : basicText;
        requestLayout();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setOnClickListen(OnClickListen listen) {
        this.onClickListen = listen;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the item current. Out of range it wraps round on a cyclic wheel and is ignored on
     * another.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps into range, e.g. with 12 items -1 becomes ((-1 % 12) + 12) % 12 = 11 and 13
            // becomes 1.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // The new item sits in the middle; doScroll puts its own remaining offset back after
            // this call, so listeners see an offset of 0.
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int getItemHeight() {
        return (int) (textSize * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures at the larger size that type 1 gives the middle item, so the widest text fits
        // in either type; one textSize more is added as margin.
        itemPaint.setTextSize(textSize * 1.2f);
        int width = (int) itemPaint.measureText(basicText) + getPaddingLeft() + getPaddingRight() + (int) textSize;
        // For example, 5 visible items of 72 pixels make 360 pixels plus padding; resolveSize lets
        // an exact or at-most parent size win.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        if (type == 0) {
            canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
        }
        if (count == 0) {
            return;
        }
        // One more row than half the visible count is drawn on each side, so rows sliding in
        // during a shift are painted; 5 visible items give i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            // On a wheel that is not cyclic, indexes past either end give null from the adapter
            // and leave that row empty.
            if (text == null) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight + scrollingOffset;
            // Only an item at rest gets the current colour and size, so nothing is highlighted
            // while the items are shifted.
            boolean current = i == 0 && scrollingOffset == 0;
            itemPaint.setColor(current ? CURRENT_COLOR : ITEM_COLOR);
            itemPaint.setTextSize(current && type == 1 ? textSize * 1.2f : textSize);
            // ascent is negative, so subtracting half of descent plus ascent puts the text's
            // middle on itemCenter.
            canvas.drawText(text, x, itemCenter - (itemPaint.descent() + itemPaint.ascent()) / 2, itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops an enclosing scrolling view from taking the vertical drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch halts a running fling or snap where it is; removing scrollStep keeps the
                // old turn from moving the items further, and the scrolling flag stays set until
                // this gesture ends in justify.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                downY = lastTouchY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    // Moves by the change since the last move event, not since the touch went
                    // down.
                    doScroll((int) (event.getY() - lastTouchY));
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // 1000 gives velocity in pixels per second, the unit of the minimum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollY = 0;
                        // The fling starts at 0 with bounds far beyond any list, so the scroller
                        // never stops at an edge; doScroll stops a wheel that is not cyclic at its
                        // ends.
                        scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                        postOnAnimation(scrollStep);
                    } else {
                        justify();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap's distance from the middle in whole items. With a height of 360 and
                    // items of 72, a tap at y 40 gives round(-140 / 72) = -2, so scrollBy(144)
                    // moves the items down two and the item two above becomes current.
                    int items = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                    if (items == 0) {
                        if (onClickListen != null) {
                            onClickListen.onClickListen();
                        }
                        // Centres any shift left by an interrupted turn, or ends the turn when
                        // there is none.
                        justify();
                    } else {
                        startScrolling();
                        scrollBy(-items * getItemHeight());
                    }
                } else {
                    justify();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Taking every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * Moves the items by delta pixels (down when positive), stepping the current item for each item
     * height passed; a wheel that is not cyclic stops at its ends.
     */
    void doScroll(int delta) {
        // Each item height the offset passes steps currentItem once. With items of 72 and current
        // 5, a delta of +100 gives steps 1, target 4 and offset 28; -100 gives steps -1 (integer
        // division rounds toward zero), target 6 and offset -28. The offset left is therefore
        // always under one item height.
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        int target = currentItem - steps;
        // At the ends the shift is held to under one item past the last item. With current 1 and
        // offset 200, target -1 is held to 0, steps becomes 1 and the offset is cut to 72, leaving
        // 0. On a cyclic wheel an out-of-range target is wrapped by setCurrentItem.
        if (!cyclic) {
            if (target < 0) {
                target = 0;
                steps = currentItem;
                scrollingOffset = Math.min(scrollingOffset, steps * itemHeight);
            } else if (target >= count) {
                target = count - 1;
                steps = currentItem - target;
                scrollingOffset = Math.max(scrollingOffset, steps * itemHeight);
            }
        }
        int offset = scrollingOffset - steps * itemHeight;
        // setCurrentItem zeroes the offset and tells the listeners, so the remainder worked out
        // above is put back afterwards.
        setCurrentItem(target);
        scrollingOffset = offset;
        invalidate();
    }

    /** Turns the wheel smoothly by the given pixels, then lets it come to rest on an item. */
    private void scrollBy(int pixels) {
        // The scroller restarts from 0, which is why lastScrollY is reset with it.
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, pixels, SCROLL_DURATION);
        postOnAnimation(scrollStep);
    }

    /** Brings the nearest item to the middle. */
    private void justify() {
        int itemHeight = getItemHeight();
        int offset = scrollingOffset;
        int next = currentItem + (offset > 0 ? -1 : 1);
        // Moves on to the neighbour past half an item, unless that neighbour is past the end of a
        // wheel that is not cyclic. With items of 72, an offset of 50 becomes -22 and scrollBy(22)
        // completes the step to the item above; an offset of 20 gives scrollBy(-20), back to the
        // same item.
        if (Math.abs(offset) > itemHeight / 2 && (cyclic || (next >= 0 && next < getItemsCount()))) {
            offset += offset > 0 ? -itemHeight : itemHeight;
        }
        if (offset != 0) {
            scrollBy(-offset);
        } else {
            finishScrolling();
        }
    }

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset advances the scroller to this frame's position.
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                // When the scroller stops, justify may start a snap, which posts this runnable
                // again; the chain ends when the offset is zero and finishScrolling runs.
                justify();
            }
        }
    };
}
