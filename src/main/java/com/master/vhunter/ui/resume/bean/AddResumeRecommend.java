/*
 * Response bean extending BaseResBean that carries one AddResumeRecommend_Result in its Result
 * field.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

public class AddResumeRecommend extends BaseResBean {

    public AddResumeRecommend_Result Result;
}
