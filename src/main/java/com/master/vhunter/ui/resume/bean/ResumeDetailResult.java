/*
 * Response bean extending BaseResBean whose Result holds one ResumeList_Result_Resumes.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

public class ResumeDetailResult extends BaseResBean {

    public ResumeList_Result_Resumes Result;
}
