/*
 * Opens the people detail screen when a slice of the task pie chart is tapped, but only when the
 * chart's result holds data.
 */
package com.master.vhunter.ui.task;

import android.content.Intent;

class ChartsValueClickListener implements lecho.lib.hellocharts.listener.PieChartOnValueSelectListener {
    final TaskChartsActivity activity;

    ChartsValueClickListener(TaskChartsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueDeselected() {
    }

    @Override
    public void onValueSelected(int index, lecho.lib.hellocharts.model.SliceValue value) {
        if (!activity.taskInfoResult.isNullToCount()) {
            // 有数据 点击跳转到人员详情
            Intent intent = activity.getIntent();
            // The activity's own intent is reused and retargeted, so its existing extras travel
            // along with TaskId. The slice index and value are ignored, so every slice opens the
            // same screen.
            intent.setClass(activity, PeopleDetailsActivity.class);
            intent.putExtra("TaskId", activity.selectedTask.PosterId);
            activity.startActivity(intent);
        }
    }
}
