/*
 * Wraps a base response whose Result holds a list of evaluation entries.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

import java.util.ArrayList;

public class ResumeEvaluateList extends BaseResBean {

	public ArrayList<ResumeEvaluateList_Result> Result;

	public ResumeEvaluateList() {
		super();
	}
}
