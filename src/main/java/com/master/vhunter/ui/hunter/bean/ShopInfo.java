/*
 * Response wrapper whose Result field carries a single ShopInfo_Result.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

public class ShopInfo extends BaseResBean {
    public ShopInfo_Result Result;
}
