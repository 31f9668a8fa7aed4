/*
 * Wraps a job-list response, where Result holds one page of job summaries.
 */
package com.master.vhunter.ui.intojob.bean;

import com.base.library.bean.BaseResBean;

public class IntoJob_Result extends BaseResBean {

	public IntoJob_Result2 Result;
}
