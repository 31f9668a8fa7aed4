/*
 * Response wrapper whose Result field carries a SecretKey_Result with key, seed and count.
 */
package com.master.vhunter.ui.account.bean;

import com.base.library.bean.BaseResBean;

public class SecretKey extends BaseResBean {
	
    public SecretKey_Result Result;

}
