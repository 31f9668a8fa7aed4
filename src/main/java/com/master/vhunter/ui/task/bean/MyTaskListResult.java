/*
 * One page of the user's tasks, with a total count, a last-page flag and the rows.
 */
package com.master.vhunter.ui.task.bean;

import java.io.Serializable;
import java.util.List;

public class MyTaskListResult implements Serializable {
    public int RecordCount;
    public boolean IsLastPage;
    public List<MyTaskListResultList> List;
}
