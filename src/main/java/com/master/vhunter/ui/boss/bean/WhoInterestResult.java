/*
 * Response wrapper used as the result type of the interest request.
 */
package com.master.vhunter.ui.boss.bean;

import com.base.library.bean.BaseResBean;

public class WhoInterestResult extends BaseResBean {
    public WhoInterestResult2 Result;
}
