/*
 * Serializable entry of MyWatchListBeanResult.Result. Its public fields all carry the ORMLite
 * @DatabaseField annotation, so the same object can be stored as a table row by ORMLite. It holds
 * no logic.
 */
package com.master.vhunter.ui.me.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class MyWatchListBeanResult2 implements Serializable {
	/**
	 * Fixed at 1L so serialized instances stay readable after compatible field changes; changing
	 * it makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用户id
	 */
	@DatabaseField
	public String UserID;
	@DatabaseField
	public String NickName;// 用户昵称

	/**
	 * Primitive fields here default to 0 or false when a value is never set.
	 */
	@DatabaseField
	public int RoleType;
	@DatabaseField
	public boolean IsPerfect;
	@DatabaseField
	public boolean IsFocus;

	@DatabaseField
	public int Level;
	@DatabaseField
	public String Avatar;

	@DatabaseField
	public String Background;
	@DatabaseField
	public String Announce;

	@DatabaseField
	public String Approve;
	@DatabaseField
	public String AuthenCompany;
	@DatabaseField
	public String AuthenPosition;

	@DatabaseField
	public String Token;
	@DatabaseField
	public String Token1;
	@DatabaseField
	public String HXResStatus;// 环信注册状态
	// 基本信息
	@DatabaseField
	public String MPhone;
	@DatabaseField
	public String CODE_WX;
	@DatabaseField
	public String CODE_QQ;
	@DatabaseField
	public String ShopName;
	@DatabaseField
	public String BusinessCode;
	@DatabaseField
	public String BusinessText;
	@DatabaseField
	public String WorkPlaceCode;
	@DatabaseField
	public String WorkPlaceText;

	// 工作信息
	@DatabaseField
	public String StartWorkDT;
	@DatabaseField
	public String WorkYears;

	// 擅长职能
	@DatabaseField
	public String FunctionCode;
	@DatabaseField
	public String FunctionText;
	@DatabaseField
	public String CurCompany;
	@DatabaseField
	public String CurPosition;

}
