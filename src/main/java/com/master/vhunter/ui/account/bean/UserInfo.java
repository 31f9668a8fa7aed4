/*
 * Response wrapper whose Result field carries the user record in UserInfo_Result, which is also
 * stored locally.
 */
package com.master.vhunter.ui.account.bean;

import com.base.library.bean.BaseResBean;

public class UserInfo extends BaseResBean {

    public UserInfo_Result Result;

}
