/*
 * Serializable education entry with level, school, speciality and time strings, plus two display
 * helpers. EducationText, position and the school cache are marked serialize = false, so fastjson
 * output keeps only the data fields.
 */
package com.master.vhunter.ui.resume.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ResumeDetails_Result_Edu implements Serializable {

	public String EducationLevel;
	@JSONField(serialize = false)
	public String EducationText;
	public String EndTime;
	public String SchoolName;
	public String SpecialityName;
	public String StartTime;
	
	@JSONField(serialize = false)
	public int position;
	
	@JSONField(serialize = false)
	private String mSchoolName;
	/**
	 * Caches SchoolName, or an empty string when SchoolName is empty. An empty cache counts as
	 * unset, so the copy is rebuilt on each call until SchoolName has text.
	 */
	public String getSchoolTitle() {
		if(TextUtils.isEmpty(mSchoolName)){
			StringBuilder mSchoolNameBuilder = new StringBuilder();
			if(!TextUtils.isEmpty(SchoolName)){
				mSchoolNameBuilder.append(SchoolName);
			}
			mSchoolName = mSchoolNameBuilder.toString();
		}
		return mSchoolName;
	}
	
	/**
	 * Not cached: it appends "-" and EducationText only when EducationText is non-empty, so "X"
	 * and "Y" give "X-Y" and "X" alone stays "X".
	 */
	public String getEditEduShow()
	{
		StringBuilder str=new StringBuilder();
		str.append(SchoolName);
		if(!TextUtils.isEmpty(EducationText))
		{
			str.append("-").append(EducationText);
		}
		return str.toString();
	}
}
