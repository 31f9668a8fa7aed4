/*
 * One page of people; unlike the task pages, RecordCount here is text.
 */
package com.master.vhunter.ui.task.bean;

import java.util.List;

public class TaskPeopleResult {
    public String RecordCount;
    public boolean IsLastPage;
    public List<TaskPeopleResultList> List;
}
