package com.master.vhunter.view.wheel;

/**
 * The numbers from minValue to maxValue as wheel items, each followed by its unit: 年 (unit 0),
 * 月 (unit 1) or 日 (unit 2). In style 1 (the year-and-month picker) a list of years ends with one
 * more item, 至今, which stands for maxValue + 1.
 */
public class NumericWheelAdapter {

    static final String[] UNITS = {"年", "月", "日"};
    static final String NOW = "至今";

    private final int minValue;
    private final int maxValue;
    private final int unit;
    private final int style;

    public NumericWheelAdapter(int minValue, int maxValue, int unit) {
        this(minValue, maxValue, unit, 0);
    }

    public NumericWheelAdapter(int minValue, int maxValue, int unit, int style) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unit = unit;
        this.style = style;
    }

    private boolean hasNow() {
        return style == 1 && unit == 0;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1 + (hasNow() ? 1 : 0);
    }

    /** The text of the item, or null when there is no such item. */
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        if (value > maxValue) {
            return NOW;
        }
        return value + (unit >= 0 && unit < UNITS.length ? UNITS[unit] : "");
    }
}
