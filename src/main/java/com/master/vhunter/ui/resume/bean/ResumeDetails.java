/*
 * Response bean extending BaseResBean whose Result holds one ResumeDetails_Result.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

public class ResumeDetails extends BaseResBean {

    public ResumeDetails_Result Result;

}
