/*
 * Carries one work-experience entry and derives display strings from it: a start-end span cached
 * on first use, and an employer line with the position appended when one is present.
 */
package com.master.vhunter.ui.resume.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResumeDetails_Result_WorkExperience implements Serializable {

	public String PositionName;
	public String EnterpriseName;
	public String Duties;
	public String StartTime;
	public String EndTime;
	public String AnnualSalary;
	public String DutiesCode;

	public int position;

	/**
	 * fastjson skips both the cached span and its getter when serializing, so only the raw fields
	 * are written.
	 */
	@JSONField(serialize = false)
	public String mWorkTime;
	@JSONField(serialize = false)
	public String getWorkTime() {
		if (TextUtils.isEmpty(mWorkTime))
			mWorkTime = StartTime + "-" + EndTime;
		return mWorkTime;
	}
	
	public String getEditWorkShow() {
		StringBuilder sb = new StringBuilder();
		sb.append(EnterpriseName);
		if(!TextUtils.isEmpty(PositionName)) {
			sb.append("-");
			sb.append(PositionName);
		}
		return sb.toString();
	}
}
