/*
 * Task details, with totals, monthly rows and two display defaults.
 */
package com.master.vhunter.ui.task.bean;

import java.io.Serializable;
import java.util.List;

public class TaskInfoResult implements Serializable {

    public String PosterId;
    public String BeginTime;
    public String EndTime;
    public int HitCount;
    public int PositionCount;
    public int RecommendCount;
    public int RelayCount;
    public int AuthenCount;
    public int AccountCount;
    public int JoinCount;
    public List<TaskMonthListItem> MonthList;
    public int showCountMonth = 3;

    public boolean isShowPull = true;

    /**
     * AccountCount minus JoinCount; for example, 10 and 4 give 6.
     */
    public int getNotJoinCount() {
        return AccountCount - JoinCount;
    }

    /**
     * True when AccountCount is below 1 and so is the difference; for example, 0 and 0 give true.
     */
    public boolean isNullToCount() {
        return AccountCount < 1 && AccountCount - JoinCount < 1;
    }
}
