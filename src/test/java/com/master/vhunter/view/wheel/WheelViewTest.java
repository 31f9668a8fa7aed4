package com.master.vhunter.view.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

    @Test
    public void yearListOfTheYearAndMonthPickerEndsWithNow() {
        NumericWheelAdapter years = new NumericWheelAdapter(1970, 2024, 0, 1);
        assertEquals(56, years.getItemsCount());
        assertEquals("1970年", years.getItem(0));
        assertEquals("至今", years.getItem(55));
        assertNull(years.getItem(56));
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
        wheel.setAdapter(new NumericWheelAdapter(1, 31, 2));
        wheel.setCurrentItem(31);
        wheel.setCurrentItem(-1);
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCurrentItem(14);
        wheel.setCyclic(true);
        wheel.setCurrentItem(32);
        assertEquals(1, wheel.getCurrentItem());

        // Dragged down past the first item, a wheel that is not cyclic stops there.
        wheel.setCyclic(false);
        wheel.setCurrentItem(2);
        wheel.doScroll(100 * 10);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals("[0>14, 14>1, 1>2, 2>0]", changes.toString());
    }
}
