/*
 * One page of tasks with its last-page flag.
 */
package com.master.vhunter.ui.task.bean;

import java.util.List;

public class TaskResult {
    public boolean IsLastPage; //是否最后一页， true：是，false：否
    public List<TaskResultList> List;
}
