/*
 * Contact entry that serves both as a parsed reply item and as an OrmLite row in the contacts
 * table, where only the fields marked as database fields are stored. Identity for equals and
 * hashCode comes from NickName, which getUsername and getNick both return.
 */
package com.master.vhunter.ui.contacts.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "contacts")
public class Contacts_Result extends BaseDaoEnabled implements Serializable {
	public String  Name;

	public   String EntId;

	@DatabaseField
	public   String Avatar;

	public int RoleType;

	public  int WarrantStatus;

	public int ShopType;

	@DatabaseField
	public String UserID;
	
	@DatabaseField
	public String MPhone;

	public boolean IsFocus;

	/**
	 * 默认的tag资源id
	 */
	public int mDrawableId;
	/**
	 * 资源文件中tag后三个字符串的下标
	 */
	public int mTagStrId;

	@Override
	public boolean equals(Object o) {

		// Two entries are equal when their NickName values match, whatever their other fields
		// hold.
		if (o instanceof Contacts_Result) {
			Contacts_Result c = (Contacts_Result) o;
			return getUsername().equals(c.getUsername());
		}
		return false;
	}

	/**
	 * 获取头像名称
	 * 
	 * @return
	 */
	public String getName() {
		return Name;
	}

	@DatabaseField
	private String header;

	public String getHeader() {
		// A null header is replaced by an empty string and kept, so later reads and saves see the
		// empty string.
		header=header==null?"":header;
		return header;
	}

	/**
	 * 获取用户账号唯一id
	 * 
	 * @return
	 */
	public String getUsername() {
		return NickName;
	}

	/**
	 * 获取昵称
	 * 
	 * @return
	 */
	public String getNick() {
		return NickName;
	}

	/**
	 * 设置头像名称
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.Name = name;
	}

	public void setHeader(String head) {
		this.header = head;
	}

	@Override
	public int hashCode() {
		// Built from the same NickName as equals, so equal entries hash alike.
		return 17 * getUsername().hashCode();
	}

	@DatabaseField
	public String NickName;

	private int unreadMsgCount;

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

}
