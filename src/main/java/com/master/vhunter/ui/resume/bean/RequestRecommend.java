/*
 * ORMLite entity for the request_recommend table. Only name, currentposition, currentEnterprise,
 * mobile and ishide carry @DatabaseField and are stored, while personalno, matchid and recommendId
 * live only in memory.
 */
package com.master.vhunter.ui.resume.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "request_recommend")
public class RequestRecommend extends BaseDaoEnabled implements Serializable {

	public String personalno;// 简历编号
	@DatabaseField
	public String name;// 姓名
	@DatabaseField
	public String currentposition;// 现职位
	@DatabaseField
	public String currentEnterprise;// 现公司
	@DatabaseField
	public String mobile;// 手机号

	public String matchid;
	public String recommendId;

	@DatabaseField
	public boolean ishide;// 是否隐藏
}
