/*
 * Puts the down-arrow icon back on the chart screen's filter header when its popup closes. It
 * picks the header by comparing the activity's clickedView with departView and relayView.
 */
package com.master.vhunter.ui.task;

import android.widget.PopupWindow;

import com.master.jian.R;

class ChartsDismissListener implements PopupWindow.OnDismissListener {

    final TaskChartsActivity activity;

    ChartsDismissListener(TaskChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // These are reference comparisons, so if clickedView matches neither view, no icon
        // changes.
        if (activity.clickedView == activity.departView) {
            activity.departText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.order_arrow_down, 0);
        } else if (activity.clickedView == activity.relayView) {
            activity.relayText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.order_arrow_down, 0);
        }
    }

}
