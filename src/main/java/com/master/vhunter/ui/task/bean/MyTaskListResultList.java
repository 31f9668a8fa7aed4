/*
 * One task row; getTaskInfo reads its PosterId and the first seven characters of BeginTime.
 */
package com.master.vhunter.ui.task.bean;

import java.io.Serializable;

public class MyTaskListResultList implements Serializable {
    public String PosterId;
    public String TaskName;
    public String BeginTime;
    public String EndTime;
}
