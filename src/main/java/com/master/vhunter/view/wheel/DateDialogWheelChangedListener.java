/*
 * Keeps DateDialogUtil's selection fields in step with its three wheels, telling them apart by
 * view id. A year change updates mYearCurrent and, when February is selected, shrinks or grows the
 * day wheel to 28 or 29 days. A month change works out LastDay for that month and rebuilds the day
 * wheel. A day change stores the one-based day.
 */
package com.master.vhunter.view.wheel;

import android.view.animation.AnticipateOvershootInterpolator;

import com.master.jian.R;

class DateDialogWheelChangedListener implements OnWheelChangedListener {
    private final DateDialogUtil dateDialogUtil;

    DateDialogWheelChangedListener(DateDialogUtil dateDialogUtil) {
        this.dateDialogUtil = dateDialogUtil;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel.getId() == R.id.passw_1) {
            wheel.getCurrentItem();
            // Index plus start year. For example, index 25 with mYearStart 1960 gives 1985.
            this.dateDialogUtil.mYearCurrent = this.dateDialogUtil.mYearStart + wheel.getCurrentItem();
            if (this.dateDialogUtil.currentMonth == 2) {
                // A year divisible by 4 gets 29 days: 1984 gives 29, 1985 gives 28.
                this.dateDialogUtil.LastDay = (this.dateDialogUtil.mYearCurrent % 4 == 0) ? 29 : 28;
                this.dateDialogUtil.dayWheel.setAdapter(new NumericWheelAdapter(1, this.dateDialogUtil.LastDay, 2));
                // Pulls the day back onto the last valid index. For example, day index 28 (the
                // 29th) in 1985 moves to index 27 (the 28th).
                if (this.dateDialogUtil.dayWheel.getCurrentItem() >= this.dateDialogUtil.LastDay) {
                    this.dateDialogUtil.dayWheel.setCurrentItem(this.dateDialogUtil.LastDay - 1);
                }
            }
        }
        if (wheel.getId() == R.id.passw_2) {
            // Month is reset to 0 at the end of this branch, so this is simply index plus 1. Index
            // 1 gives February.
            this.dateDialogUtil.Month = this.dateDialogUtil.Month + (wheel.getCurrentItem() + 1);
            this.dateDialogUtil.currentMonth = dateDialogUtil.Month;
            // Months with 31 days. Otherwise February gets 29 or 28 days by the divisible-by-4
            // rule, and every other month gets 30.
            boolean monthA = this.dateDialogUtil.Month == 1;
            monthA = monthA | (this.dateDialogUtil.Month == 3);
            monthA = monthA | (this.dateDialogUtil.Month == 5);
            monthA = monthA | (this.dateDialogUtil.Month == 7);
            monthA = monthA | (this.dateDialogUtil.Month == 8);
            monthA = monthA | (this.dateDialogUtil.Month == 10);
            monthA = monthA | (this.dateDialogUtil.Month == 12);
            if (monthA) {
                this.dateDialogUtil.LastDay = 31;
            } else {
                boolean monthB1 = (dateDialogUtil.mYearCurrent % 4 == 0);
                boolean monthB2 = (this.dateDialogUtil.Month == 2);
                if (monthB1 & monthB2) {
                    this.dateDialogUtil.LastDay = 29;
                } else {
                    boolean monthC1 = (dateDialogUtil.mYearCurrent % 4 != 0);
                    boolean monthC2 = (this.dateDialogUtil.Month == 2);
                    if (monthC1 & monthC2) {
                        this.dateDialogUtil.LastDay = 28;
                    } else {
                        this.dateDialogUtil.LastDay = 30;
                    }
                }
            }

            // Rebuilds the day wheel for the new length and always moves the selection to index
            // 14, which is day 15.
            this.dateDialogUtil.dayWheel.setBasicText("x年");
            this.dateDialogUtil.dayWheel.setAdapter(new NumericWheelAdapter(1, this.dateDialogUtil.LastDay, 2));
            this.dateDialogUtil.dayWheel.setVisibleItems(7);
            this.dateDialogUtil.dayWheel.setCurrentItem(14);
            this.dateDialogUtil.dayWheel.addChangingListener(this.dateDialogUtil.changedListener);
            this.dateDialogUtil.dayWheel.addScrollingListener(this.dateDialogUtil.scrolledListener);
            this.dateDialogUtil.dayWheel.setCyclic(true);
            this.dateDialogUtil.dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
            this.dateDialogUtil.Month = 0;
        }
        if (wheel.getId() == R.id.passw_3) {
            this.dateDialogUtil.Day = dateDialogUtil.Day + (wheel.getCurrentItem() + 1);
            this.dateDialogUtil.currentDay = dateDialogUtil.Day;
            this.dateDialogUtil.Day = 0;
        }
    }
}
