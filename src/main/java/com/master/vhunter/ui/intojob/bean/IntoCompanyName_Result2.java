/*
 * One page of company name matches, with a flag set when it is the final page.
 */
package com.master.vhunter.ui.intojob.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class IntoCompanyName_Result2 extends BaseResBean {

	/**
	 * 是否为最后一页
	 */
	public boolean IsLastPage;

	/**
	 * 列表
	 */
	public List<IntoCompanyName> List;

}
