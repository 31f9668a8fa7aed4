/*
 * Response bean extending BaseResBean whose Result field holds one Evaluate_Result2.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

public class Evaluate2 extends BaseResBean  {

    public Evaluate_Result2 Result;
}
