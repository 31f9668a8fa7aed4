/*
 * Response wrapper extending BaseResBean whose Result holds an AuthCompanyResult page.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

public class AuthCompany extends BaseResBean {

    public AuthCompanyResult Result;

}
