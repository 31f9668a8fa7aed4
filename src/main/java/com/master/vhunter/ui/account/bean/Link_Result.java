/*
 * Response wrapper whose Result field carries the server address settings as a NetWorkUrlBean.
 */
package com.master.vhunter.ui.account.bean;

import com.base.library.bean.BaseResBean;

public class Link_Result extends BaseResBean {
	
	public NetWorkUrlBean Result ;

}
