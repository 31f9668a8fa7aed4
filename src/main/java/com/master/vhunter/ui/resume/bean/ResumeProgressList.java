/*
 * Wraps a base response whose Result lists progress steps for a resume.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class ResumeProgressList extends BaseResBean {

	public List<ResumeProgressList_Result> Result;
	
}
