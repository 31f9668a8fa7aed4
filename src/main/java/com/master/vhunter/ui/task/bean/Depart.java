/*
 * Response for the department calls, with its rows in Result.
 */
package com.master.vhunter.ui.task.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class Depart extends BaseResBean {
    public List<DepartResult> Result;
}
