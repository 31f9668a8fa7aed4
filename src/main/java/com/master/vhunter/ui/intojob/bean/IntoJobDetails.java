/*
 * Full details of one job, with its description, education, area, experience, salary, function and
 * tags. Implements Serializable. isOpen holds whether the entry is expanded in the UI, and
 * getDescText turns the HTML description into plain text.
 */
package com.master.vhunter.ui.intojob.bean;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

public class IntoJobDetails implements Serializable {

	public String Desc;

	public String DescText;

	/**
	 * 学历
	 */
	public String EducationCode;
	public String EducationText;

	public String ID;

	public String AreaText;
	public String AreaCode;

	public String WorkTimeText;
	public String WorkTimeCode;

	/**
	 * 职位名
	 */
	public String Name;

	/**
	 * 薪资
	 */
	public String SalaryCode;
	public String SalaryText;

	/**
	 * 职能
	 */
	public String FunctionCode;
	public String FunctionText;

	/**
	 * 标签
	 */
	public String Tags;

	/**
	 * 展开
	 */
	public boolean isOpen = false;

	/**
	 * Parses the trimmed Desc as HTML only while DescText is empty, then caches the plain text
	 * there so later calls reuse it; Desc must be non-null in that case.
	 */
	public String getDescText() {
		if (TextUtils.isEmpty(DescText)) {
			DescText = Html.fromHtml(Desc.trim()).toString();
		}
		return DescText;
	}
}
