/*
 * Wraps a base response whose Result lists resume source records.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class ResumeSource extends BaseResBean{

	public List<ResumeSourceResult> Result;
	
}
