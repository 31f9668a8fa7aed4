/*
 * Sets DateNewDialogUtil.wheelScrolled to true when any of its year or month wheels starts
 * scrolling and back to false when scrolling finishes.
 */
package com.master.vhunter.view.wheel;

class DateNewDialogWheelScrollListener implements OnWheelScrollListener {
    private final DateNewDialogUtil dateNewDialogUtil;

    DateNewDialogWheelScrollListener(DateNewDialogUtil dateDialogUtil) {
        this.dateNewDialogUtil = dateDialogUtil;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    	this.dateNewDialogUtil.wheelScrolled = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
    	this.dateNewDialogUtil.wheelScrolled = false;
    }
}
