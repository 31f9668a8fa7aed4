/*
 * Response wrapper whose Result is a ChooseMasterList_Result page of employers.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

public class ChooseMasterList extends BaseResBean {
	public ChooseMasterList_Result Result;
}
