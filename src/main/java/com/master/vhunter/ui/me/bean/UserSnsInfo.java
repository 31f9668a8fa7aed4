/*
 * Response wrapper whose Result is a list of UserSnsInfo_Result entries.
 */
package com.master.vhunter.ui.me.bean;

import com.base.library.bean.BaseResBean;

import java.util.ArrayList;

/**
 * 第三方授权信息
 */
public class UserSnsInfo extends BaseResBean {

    public ArrayList<UserSnsInfo_Result> Result;


}
