/*
 * Response for getTaskList, with the page in Result.
 */
package com.master.vhunter.ui.task.bean;

import com.base.library.bean.BaseResBean;

public class Task extends BaseResBean {
    public TaskResult Result;
}
