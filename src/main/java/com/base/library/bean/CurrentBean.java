package com.base.library.bean;

/**
 * 通用 用户积分
 * 
 */
public class CurrentBean{
	public String Gold;
	/**
	 * Kept as text, and toastIntegral treats "null" as absent.
	 */
	public String Integral; //获取的积分
	
}
