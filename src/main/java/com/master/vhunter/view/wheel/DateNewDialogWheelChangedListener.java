/*
 * Updates DateNewDialogUtil's year and month fields as its wheels move, telling the wheels apart
 * by view id. In year-and-month mode, a year change also picks which month adapter to show, or
 * hides the month wheel for the "up to now" year mYearEnd+1. A month change stores the one-based
 * month and works out that month's day count in LastDay.
 */
package com.master.vhunter.view.wheel;

import android.view.View;

import com.base.library.util.Logger;
import com.master.jian.R;

class DateNewDialogWheelChangedListener implements
        OnWheelChangedListener {
    private final DateNewDialogUtil dateNewDialogUtil;

    DateNewDialogWheelChangedListener(DateNewDialogUtil dateDialogUtil) {
        this.dateNewDialogUtil = dateDialogUtil;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        if (wheel.getId() == R.id.passw_1) {
            wheel.getCurrentItem();
            // Index plus start year. For example, index 37 with mYearStart 1960 gives 1997.
            this.dateNewDialogUtil.mYearCurrent = this.dateNewDialogUtil.mYearStart
                    + wheel.getCurrentItem();
            Logger.warn(
                    "DateDialog",
                    "当前位置mYearCurrent=="
                            + this.dateNewDialogUtil.mYearCurrent);
            // The month wheel is made visible first and then handled by year. For mYearEnd it is
            // limited to the months up to the current calendar month and reset to January. For
            // mYearEnd+1 it is hidden. Any other year gets all twelve months.
            if (this.dateNewDialogUtil.type == 1) {
                // 年份为mYearEnd+1时隐藏月份
                this.dateNewDialogUtil.monthWheel.setVisibility(View.VISIBLE);
                if (this.dateNewDialogUtil.mYearCurrent == this.dateNewDialogUtil.mYearEnd) {
                    this.dateNewDialogUtil.monthWheel
                            .setAdapter(dateNewDialogUtil.mNumericWheelAdapter3);

                    this.dateNewDialogUtil.monthWheel.setCurrentItem(0);
                } else if (this.dateNewDialogUtil.mYearCurrent == this.dateNewDialogUtil.mYearEnd + 1) {
                    this.dateNewDialogUtil.monthWheel.setVisibility(View.INVISIBLE);
                } else {
                    this.dateNewDialogUtil.monthWheel
                            .setAdapter(dateNewDialogUtil.mNumericWheelAdapter2);
                }
            }
        }
        if (wheel.getId() == R.id.passw_2) {
            // Month is reset to 0 at the end of this branch, so this is simply index plus 1. Index
            // 1 gives February.
            this.dateNewDialogUtil.Month = this.dateNewDialogUtil.Month
                    + (wheel.getCurrentItem() + 1);
            this.dateNewDialogUtil.currentMonth = this.dateNewDialogUtil.Month;
            // Months with 31 days. Otherwise February gets 29 days in a year divisible by 4 and 28
            // days in other years, and every other month gets 30.
            boolean monthA = this.dateNewDialogUtil.Month == 1;
            monthA = monthA | (this.dateNewDialogUtil.Month == 3);
            monthA = monthA | (this.dateNewDialogUtil.Month == 5);
            monthA = monthA | (this.dateNewDialogUtil.Month == 7);
            monthA = monthA | (this.dateNewDialogUtil.Month == 8);
            monthA = monthA | (this.dateNewDialogUtil.Month == 10);
            monthA = monthA | (this.dateNewDialogUtil.Month == 12);
            if (monthA) {
                this.dateNewDialogUtil.LastDay = 31;
            } else {
                boolean monthB1 = (dateNewDialogUtil.mYearCurrent % 4 == 0);
                boolean monthB2 = (this.dateNewDialogUtil.Month == 2);
                if (monthB1 & monthB2) {
                    this.dateNewDialogUtil.LastDay = 29;
                } else {
                    boolean monthC1 = (dateNewDialogUtil.mYearCurrent % 4 != 0);
                    boolean monthC2 = (this.dateNewDialogUtil.Month == 2);
                    if (monthC1 & monthC2) {
                        this.dateNewDialogUtil.LastDay = 28;
                    } else {
                        this.dateNewDialogUtil.LastDay = 30;
                    }
                }
            }

            this.dateNewDialogUtil.Month = 0;
        }
        if (wheel.getId() == R.id.passw_3) {
            // The same pattern as the month: Day is zeroed after use, so currentDay is the index
            // plus 1.
            this.dateNewDialogUtil.Day = this.dateNewDialogUtil.Day
                    + (wheel.getCurrentItem() + 1);
            this.dateNewDialogUtil.currentDay = this.dateNewDialogUtil.Day;
            this.dateNewDialogUtil.Day = 0;
        }
    }
}
