/*
 * Input to AuthRequestManager.submitAuth, which sends each field as a parameter and attaches the
 * file map when it is not null.
 */
package com.master.vhunter.ui.auth.bean;

import java.io.Serializable;
import java.util.Map;

public class AuthUpBean implements Serializable {

	public int authenType;
	public String realName;// 姓名
	public String positionName;// 职位名称
	public String companyName;// 公司名称
	public String companyNo = "0";// 公司编号
	public int sex;// 性别
	public Map<String, byte[]> mParamsFileByteMap;
}
