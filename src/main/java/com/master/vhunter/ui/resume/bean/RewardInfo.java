/*
 * Wraps a base response whose Result carries one reward detail object.
 */
package com.master.vhunter.ui.resume.bean;

import com.base.library.bean.BaseResBean;

public class RewardInfo extends BaseResBean {

	public RewardInfo_Result Result;

}
