/*
 * Plain holder for one friend's user number, avatar, phone number and nickname.
 */
package com.master.vhunter.ui.recent.bean;

public class FriendInfoBean {
	/**
	 * 用户的no
	 */
	public String UserNo;
	/**
	 * 用户的头像
	 */
	public String Avatar;
	/**
	 * 用户的电话号码
	 */
	public String MPone;
	/**
	 * 用户的昵称
	 */
	public String NickName;

}
