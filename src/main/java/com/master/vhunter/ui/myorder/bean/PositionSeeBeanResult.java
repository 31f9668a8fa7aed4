/*
 * Response bean that adds one PositionSeeBean payload, Result, to the base response fields.
 */
package com.master.vhunter.ui.myorder.bean;

import com.base.library.bean.BaseResBean;

public class PositionSeeBeanResult extends BaseResBean {
	public PositionSeeBean Result;
}
