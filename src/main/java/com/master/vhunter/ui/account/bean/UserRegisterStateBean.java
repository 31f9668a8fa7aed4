/*
 * Three flags telling which kinds of information the user has filled in.
 */
package com.master.vhunter.ui.account.bean;

public class UserRegisterStateBean {
	
	//是否填写过个人信息
	public boolean HavePerson;
	//是否填写过猎头信息
	public boolean HaveHunter;
	//是否填写过企业信息
	public boolean HaveEnter;
}
