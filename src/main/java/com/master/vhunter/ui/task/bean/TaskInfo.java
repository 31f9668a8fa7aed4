/*
 * Response for getTaskInfo, with the details in Result.
 */
package com.master.vhunter.ui.task.bean;

import com.base.library.bean.BaseResBean;

public class TaskInfo extends BaseResBean {
    public TaskInfoResult Result;
}
