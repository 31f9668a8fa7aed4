/*
 * A position shared in a post, stored serialized inside its parent row, with two lazily joined
 * display lines: title with company, and salary, place and company. Each getter joins the
 * non-empty parts with " | ", drops the trailing separator and caches the text in its own private
 * field.
 */
package com.master.vhunter.ui.sns.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;

public class SnsList_Result_List_PositionText implements Serializable {

	/** 职位编号*/
	@DatabaseField
	public String PositionNo;
	/** 职位名称*/
	@DatabaseField
	public String PositionName;
	/** 公司*/
	@DatabaseField
	public String CompanyName;
	/** 悬赏*/
	@DatabaseField
	public long Reward;
	/** 是否交保证金*/
	@DatabaseField
	public int IsDeposit;
	/** 工作地点*/
	@DatabaseField
	public String WorkPlace;
	/** 工资*/
	@DatabaseField
	public String SalaryText;
	/** 要求*/
	@DatabaseField
	public String WorkExp;
	@DatabaseField
	public String EduLevel;
	@DatabaseField
	public String Tags;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public ArrayList<String> PicIDs;
	/**
	 * These caches are not transient, so they are written along with the object whenever the
	 * parent row serializes it.
	 */
	private String mPostCompany;
	private String info;

	/**
	 * PositionName P with an empty CompanyName builds "P | ", and cutting the last separator
	 * leaves "P". When both are empty nothing is cached and null is returned, so the join is
	 * retried on every call.
	 */
	public String getPostCompany() {
		if (TextUtils.isEmpty(mPostCompany)) {
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(PositionName)) {
				builder.append(PositionName);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(CompanyName)) {
				builder.append(CompanyName);
				builder.append(" | ");
			}
			if (builder.length() != 0) {
				builder.delete(builder.lastIndexOf(" | "), builder.length());
				mPostCompany = builder.toString();
			}
		}
		return mPostCompany;
	}
	/**
	 * Uses the same scheme in the order SalaryText, WorkPlace, CompanyName; for example S, W and C
	 * give "S | W | C".
	 */
	public String gtInfo() {
		if (TextUtils.isEmpty(info)) {
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(SalaryText)) {
				builder.append(SalaryText);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(WorkPlace)) {
				builder.append(WorkPlace);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(CompanyName)) {
				builder.append(CompanyName);
				builder.append(" | ");
			}
			if (builder.length() != 0) {
				builder.delete(builder.lastIndexOf(" | "), builder.length());
				info= builder.toString();
			}
		}
		return info;
	}
}
