/*
 * Turns the pull-to-refresh gesture on the chart screen into a longer chart range, redrawn from
 * the activity's existing result.
 */
package com.master.vhunter.ui.task;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChartsRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final TaskChartsActivity activity;

    ChartsRefreshListener(TaskChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMore(PullToRefreshBase refreshView) {
    }

    // Pulling down extends the chart by three more months.
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // For example, a 6-month range becomes 9. No new data is requested: the chart is rebuilt
        // from taskInfoResult, then onRefreshComplete hides the indicator.
        activity.taskInfoResult.showCountMonth = 3 + activity.taskInfoResult.showCountMonth;
        activity.setupColumnChart(activity.taskInfoResult);
        activity.scrollView.onRefreshComplete();
    }
}
