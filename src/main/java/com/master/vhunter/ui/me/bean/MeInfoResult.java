/*
 * Response wrapper whose Result field carries a single MeInfo bean.
 */
package com.master.vhunter.ui.me.bean;

import com.base.library.bean.BaseResBean;

public class MeInfoResult extends BaseResBean {

	/**
	 * 用户信息
	 */
	public MeInfo Result;

}
