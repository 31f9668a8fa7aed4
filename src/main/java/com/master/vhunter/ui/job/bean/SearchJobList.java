/*
 * Response wrapper whose Result holds a SearchJobList_Result page of positions.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

/**
 * 职位列表
 */
public class SearchJobList extends BaseResBean{
	
	public SearchJobList_Result Result;
}
