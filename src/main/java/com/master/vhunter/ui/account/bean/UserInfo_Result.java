/*
 * The current user's record, mapped by ORMLite to the user_info table. UserInfoDao.saveUserInfo
 * clears the table before inserting, so getCurrentUserInfo reads back the first row. Single
 * columns are changed in place through UserInfoDao.updateUserColumn, which matches rows on UserID
 * and takes the column name as a string, for example "Avatar" from AvatarUploadCallback. Renaming
 * a field here therefore breaks those string-based calls.
 */
package com.master.vhunter.ui.account.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "user_info")
public class UserInfo_Result extends BaseDaoEnabled implements Serializable {
	private static final String TAG = UserInfo_Result.class.getSimpleName();
	
	@DatabaseField
	public String BusinessText;
	
	@DatabaseField
	public String FunctionText;
	
	/**
	 * This field has no annotation, so it is not stored and comes back null on any record loaded
	 * from the database.
	 */
	public String WorkPlaceText;
	
	@DatabaseField
 	public String NickName;

	/**
	 * UserName is also unannotated and exists only in memory.
	 */
	public String UserName;
 
	@DatabaseField
	public String Sex;
 
	@DatabaseField
	public String Token;
	@DatabaseField
	public String Token1;

	/**
	 * Because UserID is unique, inserting a second row with the same UserID fails; saveUserInfo
	 * clears the table before creating a row.
	 */
	@DatabaseField(unique = true)
	public String UserID;

	@DatabaseField
	public int RoleType;

	@DatabaseField
	public String AuthenID;

	@DatabaseField
	public String Avatar;

	@DatabaseField
	public String Background;

	@DatabaseField
	public String BusinessCode;

	@DatabaseField
	public String FunctionCode;

	@DatabaseField
	public String WorkPlaceCode;

	@DatabaseField
	public String MPhone;

	@DatabaseField
	public String AuthenCompany;
	
	@DatabaseField
	public String AuthenPosition;
	
	@DatabaseField
	public String CompanyNo;

	@DatabaseField
	public String Scene01;

	@DatabaseField
	public boolean IsActivated;

	@DatabaseField
	public String Scene02;

	@DatabaseField
	public String Announce;

	@DatabaseField
	public boolean IsPerfect;
	@DatabaseField
	public boolean IsPrivate;

	@DatabaseField
	public String RealName;

	@DatabaseField
	public String CurCompany;

	@DatabaseField
	public String CurPosition;

	@DatabaseField
	public String StartWorkDT;

	@DatabaseField
	public String WorkYears;

	@DatabaseField
	public String EntId;

	@DatabaseField
	public String CODE_WX;

	@DatabaseField
	public String CODE_QQ;


	@DatabaseField
	public String QRCodeUrl;

	@DatabaseField
	public int HXResStatus;

	@DatabaseField
	public boolean IsProperBole;

	@DatabaseField
	public String ShopName;

	@DatabaseField
	public int ShopType ;

	@DatabaseField
	public String ShopMPhone ;

	@DatabaseField
	public int Level ;

}
