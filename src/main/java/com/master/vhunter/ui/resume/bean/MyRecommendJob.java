/*
 * Response bean extending BaseResBean whose Result is a list of MyRecommendJob_Result rows.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class MyRecommendJob extends BaseResBean {


    public List<MyRecommendJob_Result> Result;


}
