/*
 * Summary of one job row in a list. The response fields are kept as strings. IsSelect is selection
 * state held on the client, and it starts as false.
 */
package com.master.vhunter.ui.intojob.bean;

public class IntoJob {

	public String Name;

	/**
	 * 学历
	 */
	public String Education;
	public String EducationCode;
	public String EducationText;

	/**
	 * 招聘人数
	 */
	public String Headcounts;

	/**
	 * 职位ID
	 */
	public String ID;

	/**
	 * 地址Code
	 */
	public String AreaCode;

	/**
	 * 地址
	 */
	public String AreaText;

	/**
	 * 发布时间
	 */
	public String PublishTime;

	/**
	 * 经验
	 */
	public String WorkTimeText;

	public String WorkTimeCode;

	public String WorkTime;

	public boolean IsSelect = false;
	
	
}
