/*
 * Sets DateDialogUtil.wheelScrolled to true when any of its wheels starts scrolling and back to
 * false when scrolling finishes.
 */
package com.master.vhunter.view.wheel;

class DateDialogWheelScrollListener implements OnWheelScrollListener {
    private final DateDialogUtil dateDialogUtil;

    DateDialogWheelScrollListener(DateDialogUtil dateDialogUtil) {
        this.dateDialogUtil = dateDialogUtil;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    	this.dateDialogUtil.wheelScrolled = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    	this.dateDialogUtil.wheelScrolled = false;
    }
}
