/*
 * Response class for queryAuthStatus; Result carries one page of authentication records.
 */
package com.master.vhunter.ui.auth.bean;

import com.base.library.bean.BaseResBean;

public class AuthBeanResult extends BaseResBean{
    public AuthBeanResult2 Result;
}
