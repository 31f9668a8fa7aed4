/*
 * Monthly counters for a task, plus a formatted month label.
 */
package com.master.vhunter.ui.task.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TaskMonthListItem implements Serializable {

    public int RecommendCount;
    public String ReportMonth;
    public int AuthenCount;
    public int HitCount;
    public int RelayCount;
    private String showReportMonth;

    /**
     * The label is built once and then cached. An empty ReportMonth gives "--", six characters are
     * split after the fourth ("123456" becomes "1234-56"), and other lengths pass through as they
     * are. Later changes to ReportMonth are not seen.
     */
    public String getShowMonth() {
        if (TextUtils.isEmpty(showReportMonth)) {
            if (TextUtils.isEmpty(ReportMonth)) {
                showReportMonth = "--";
            } else {
                if (ReportMonth.length() == 6) {
                    showReportMonth = ReportMonth.substring(0, 4) + "-" + ReportMonth.substring(4, 6);
                } else
                    showReportMonth = ReportMonth;
            }
        }
        return showReportMonth;
    }
}
