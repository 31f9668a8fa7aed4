/*
 * Response for the people list calls, with the page in Result.
 */
package com.master.vhunter.ui.task.bean;

import com.base.library.bean.BaseResBean;

public class TaskPeople extends BaseResBean {
    public TaskPeopleResult Result;
}
