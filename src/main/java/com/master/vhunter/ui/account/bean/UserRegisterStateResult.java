/*
 * Response wrapper that carries the registration state flags in its Result field.
 */
package com.master.vhunter.ui.account.bean;

import com.base.library.bean.BaseResBean;

public class UserRegisterStateResult extends BaseResBean {
	
	public UserRegisterStateBean Result;

}
