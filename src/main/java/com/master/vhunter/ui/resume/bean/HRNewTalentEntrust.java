/*
 * Response bean extending BaseResBean whose Result holds one HRNewTalentEntrust_Result page.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

public class HRNewTalentEntrust extends BaseResBean {

    public HRNewTalentEntrust_Result Result;
}
