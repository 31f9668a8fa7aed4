/*
 * Response bean that adds a list of FriendInfoBean entries, Result, to the base response fields.
 */
package com.master.vhunter.ui.recent.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class FriendBeanResult extends BaseResBean {
	public List<FriendInfoBean> Result;

}
