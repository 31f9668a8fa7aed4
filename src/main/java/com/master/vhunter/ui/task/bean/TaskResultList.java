/*
 * One task row from getTaskList. JoinCount is a String while AccountCount and the other counters
 * are ints, so it must be parsed before it is compared with them.
 */
package com.master.vhunter.ui.task.bean;

import java.io.Serializable;

public class TaskResultList implements Serializable {

    public boolean isExpired;
    public String PosterId;
    public String EndTime;
    public String TaskName;
    public String Summary;
    public String JoinCount;
    public int AccountCount;
    public int PositionCount;
    public int RecommendCount;
    public int RelayCount;
    public int HitCount;
    public int AuthenCount;
    public boolean IsActivated;
    public String TempId;
    public String ShareTitle;
}
