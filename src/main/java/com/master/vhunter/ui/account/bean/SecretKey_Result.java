/*
 * Key, seed and count values returned by the server, all kept as strings.
 */
package com.master.vhunter.ui.account.bean;

import com.base.library.bean.BaseResBean;

public class SecretKey_Result extends BaseResBean {

	public String Key;
	public String Seed;
	public String Count;
}
