/*
 * Wraps a job-details response, where Result holds the list of details.
 */
package com.master.vhunter.ui.intojob.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class IntoJobDetails_Result extends BaseResBean {

	/**
	 * 职位详情列表
	 */
	public List<IntoJobDetails> Result;
}
