/*
 * Wraps a base response whose Result carries one page of recommendations.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

public class ResumeList extends BaseResBean {

	public ResumeList_Result Result;

	public ResumeList() {
		super();
	}
}
