/*
 * Response wrapper whose Result carries one position's details.
 */
package com.master.vhunter.ui.myorder.bean;

import com.base.library.bean.BaseResBean;

public class PositionSee extends BaseResBean {
    public PositionSee_Result Result;
}
