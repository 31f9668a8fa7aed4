/*
 * Serializable set of editable profile fields, all strings, including business, function and work
 * place codes, start work date and announcement text.
 */
package com.master.vhunter.ui.account.bean;

import java.io.Serializable;

public class UserInfo127 implements Serializable{
	public String nickname ;
	public String businessCode ;
	public String functionCode ;
	public String startWorkDT ;
	public String mobile ;
	public String curcompany ;
	public String curposition ;
	public String announce ;
	public String workPlaceCode ;
}
