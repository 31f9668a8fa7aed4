/*
 * Response for getMyTaskList, with the page data in Result.
 */
package com.master.vhunter.ui.task.bean;

import com.base.library.bean.BaseResBean;

public class MyTaskList extends BaseResBean {
    public MyTaskListResult Result;
}
