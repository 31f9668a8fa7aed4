/*
 * A resume shared in a post, stored serialized inside its parent row. It builds display lines
 * lazily for the person's details and for the job and company. Each line is cached in a
 * non-transient private field, so the cache is serialized together with the object.
 */
package com.master.vhunter.ui.sns.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class SnsList_Result_List_ResumeText implements Serializable {

	/** 用户编号*/
	@DatabaseField
	public String UserNo;
	/** 简历编号*/
	@DatabaseField
	public String ResumeNo;
	/** 姓名*/
	@DatabaseField
	public String Name;
	/** 性别*/
	@DatabaseField
	public String Sex;
	/** 学历*/
	@DatabaseField
	public String EduLevel;
	/** 工作所在地*/
	@DatabaseField
	public String Location;
	/** 职位*/
	@DatabaseField
	public String Position;
	/** 公司*/
	@DatabaseField
	public String CompanyName;
	/** 工作年限*/
	@DatabaseField
	public String WorkExp;
	/** 推荐语*/
	@DatabaseField
	public String ShareTitle;
	@DatabaseField
	public String Tags;
	private String mUserInfo;
	private String mPositionInfo;

	/**
	 * Joins Position and CompanyName with " | " and cuts the last separator, as in "P | C". When
	 * both are empty it caches nothing and returns null.
	 */
	public String getPostCompany() {
		if (TextUtils.isEmpty(mPositionInfo)) {
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(Position)) {
				builder.append(Position);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(CompanyName)) {
				builder.append(CompanyName);
				builder.append(" | ");
			}
			if (builder.length() != 0) {
				builder.delete(builder.lastIndexOf(" | "), builder.length());
				mPositionInfo = builder.toString();
			}
		}
		return mPositionInfo;
	}

	/**
	 * Puts the company in full-width parentheses after the position: P and C give "P（C）", and C
	 * alone gives "（C）".
	 */
	public String gtPositionInfo() {
		if (TextUtils.isEmpty(mPositionInfo)) {
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(Position)) {
				builder.append(Position);
			}
			if (!TextUtils.isEmpty(CompanyName)) {
				builder.append("（");
				builder.append(CompanyName);
				builder.append("）");
			}
			// Assigned even when empty; an empty string fails the isEmpty check, so the next call
			// rebuilds it.
			mPositionInfo = builder.toString();
		}
		return mPositionInfo;
	}
	/**
	 * Joins Sex, EduLevel, Location and WorkExp in that order, skipping empty ones, with " | "
	 * between them and no trailing separator.
	 */
	public String gtUserInfo() {
		if (TextUtils.isEmpty(mUserInfo)) {
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(Sex)) {
				builder.append(Sex);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(EduLevel)) {
				builder.append(EduLevel);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(Location)) {
				builder.append(Location);
				builder.append(" | ");
			}
			if (!TextUtils.isEmpty(WorkExp)) {
				builder.append(WorkExp);
				builder.append(" | ");
			}
			if (builder.length() != 0) {
				builder.delete(builder.lastIndexOf(" | "), builder.length());
				mUserInfo = builder.toString();
			}
		}
		return mUserInfo;
	}
}
