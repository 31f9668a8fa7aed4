/*
 * Response bean extending BaseResBean whose Result field holds one Evaluate_Result.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

public class Evaluate extends BaseResBean {

    public Evaluate_Result Result;
}
