/*
 * Response for one page of the points history list.
 */
package com.master.vhunter.ui.wallet.bean;

import com.base.library.bean.BaseResBean;

/**
 * @Description: 领英币列表
 */
public class IntegralList extends BaseResBean {
    public IntegralList_Result Result;
}
