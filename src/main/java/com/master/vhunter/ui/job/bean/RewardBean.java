/*
 * Response wrapper whose Result is a single string value.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

public class RewardBean extends BaseResBean {

	public String Result;
}
