/*
 * Response wrapper whose Result field carries the shop's ShopInfo.
 */
package com.master.vhunter.ui.account.bean;

import com.base.library.bean.BaseResBean;

public class ShopInfo_Result extends BaseResBean {
    public ShopInfo Result;

}
