/*
 * Tests NumericWheelAdapter labels and WheelView's current-item rules: clamping, wrapping and a
 * drag that stops at the first item. A change listener logs each move as "old>new". The last test
 * puts the wheel on screen and pauses the Choreographer, so animation frames arrive only when
 * frames() pushes the clock on. A tap starts the wheel turning toward an item, and a second touch
 * during the turn must freeze it. Once the touch is cancelled, the wheel must come to rest and
 * report the end exactly once. The touch helper dispatches single-pointer events at the wheel's
 * horizontal center.
 */
package com.master.vhunter.view.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    @Test
    public void yearListOfTheYearAndMonthPickerEndsWithNow() {
        NumericWheelAdapter years = new NumericWheelAdapter(1970, 2024, 0, 1);
        // The range spans 55 years, yet the count is 56: index 55 is the extra last item and 56 is
        // past the end, which gives null.
        assertEquals(56, years.getItemsCount());
        assertEquals("1970年", years.getItem(0));
        assertEquals("至今", years.getItem(55));
        assertNull(years.getItem(56));
        // The two adapters differ only in the third argument, and only the year adapter adds the
        // extra item.
        NumericWheelAdapter months = new NumericWheelAdapter(1, 12, 1, 1);
        assertEquals(12, months.getItemsCount());
        assertEquals("12月", months.getItem(11));
    }

    @Test
    public void currentItemStaysInBoundsOrWraps() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<String>();
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        // The values 1 to 31 give 31 items at indices 0 to 30.
        wheel.setAdapter(new NumericWheelAdapter(1, 31, 2));
        // 31 and -1 are out of range on a wheel that is not cyclic; the log has no entry for them
        // and the item stays 0.
        wheel.setCurrentItem(31);
        wheel.setCurrentItem(-1);
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCurrentItem(14);
        wheel.setCyclic(true);
        // A cyclic wheel wraps 32 back through its 31 items, to index 1.
        wheel.setCurrentItem(32);
        assertEquals(1, wheel.getCurrentItem());

        // Dragged down past the first item, a wheel that is not cyclic stops there.
        wheel.setCyclic(false);
        wheel.setCurrentItem(2);
        // The scroll moves toward the first item by far more than two rows; the wheel stops at 0,
        // which logs 2>0.
        wheel.doScroll(100 * 10);
        assertEquals(0, wheel.getCurrentItem());
        // Out-of-range calls log nothing, and each move that happened logs one entry.
        assertEquals("[0>14, 14>1, 1>2, 2>0]", changes.toString());
    }

    /** A finger put on the wheel while it still turns to a tapped item holds it there until lifted; then it comes to rest. */
    @Test
    public void aWheelHeldWhileItTurnsStaysUnderTheFinger() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setAdapter(new NumericWheelAdapter(1, 31, 2));
        // The wheel has to be attached and laid out to get a height; -2 is WRAP_CONTENT, and
        // idling the looper runs the layout.
        Robolectric.setupActivity(Activity.class).setContentView(wheel, new ViewGroup.LayoutParams(-2, -2));
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> turns = new ArrayList<String>();
        wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView w) {
                turns.add("start");
            }

            public void onScrollingFinished(WheelView w) {
                turns.add("end");
            }
        });
        ShadowChoreographer.setPaused(true); // one frame each time the clock goes on by a frame
        // Five rows share the height, so this y lies two rows below the center: for a height of
        // 250 it is 125 + 100 = 225.
        float below = wheel.getHeight() / 2f + wheel.getHeight() / 5f * 2; // the item two rows down
        touch(wheel, MotionEvent.ACTION_DOWN, below);
        touch(wheel, MotionEvent.ACTION_UP, below);
        // Three frames start the turn and leave it unfinished, so the next touch lands during the
        // turn.
        frames(3);
        touch(wheel, MotionEvent.ACTION_DOWN, below);
        int held = wheel.getCurrentItem();
        frames(60);
        // After 60 frames the item hasn't changed and no end has been reported: the finger holds
        // the wheel.
        assertEquals(held, wheel.getCurrentItem());
        assertEquals("[start]", turns.toString());
        // CANCEL stands for the lift; the 60 frames after it let the wheel settle and report the
        // end once.
        touch(wheel, MotionEvent.ACTION_CANCEL, below);
        frames(60);
        assertEquals("[start, end]", turns.toString());
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each idle moves the main looper's clock on by one frame delay, so the paused
            // Choreographer delivers one frame per loop.
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    private static void touch(WheelView wheel, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with x at the wheel's horizontal center and no
        // meta state.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, wheel.getWidth() / 2f, y, 0));
    }
}
