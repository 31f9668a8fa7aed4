/*
 * Response for creating a top-up order; its Result carries the order's payment fields.
 */
package com.master.vhunter.ui.wallet.bean;

import com.base.library.bean.BaseResBean;

// 充值 创建订单
public class CreateOrder extends BaseResBean {

    public CreateOrder_Result Result;

}
