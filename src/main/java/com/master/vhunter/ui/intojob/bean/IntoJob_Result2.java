/*
 * One page of job summaries, plus a flag marking the last page.
 */
package com.master.vhunter.ui.intojob.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class IntoJob_Result2 extends BaseResBean {

	/**
	 * 最后一頁
	 */
	public boolean IsLastPage;

	/**
	 * 职位结果列表
	 */
	public List<IntoJob> List;

}
