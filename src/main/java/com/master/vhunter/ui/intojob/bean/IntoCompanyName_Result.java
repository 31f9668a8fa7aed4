/*
 * Wraps a company-name response, where Result carries a page of matches.
 */
package com.master.vhunter.ui.intojob.bean;

import com.base.library.bean.BaseResBean;

public class IntoCompanyName_Result extends BaseResBean {

	public IntoCompanyName_Result2 Result;
}
