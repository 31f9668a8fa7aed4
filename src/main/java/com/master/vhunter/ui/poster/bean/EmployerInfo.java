/*
 * Response wrapper whose Result holds the employer details requested by
 * PosterRequest.requestEmployerInfo.
 */
package com.master.vhunter.ui.poster.bean;

import com.base.library.bean.BaseResBean;

public class EmployerInfo extends BaseResBean {
    public EmployerInfoResult Result;
}
