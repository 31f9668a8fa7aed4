/*
 * Response for the account balance, fetched by WalletApi.requestBalance.
 */
package com.master.vhunter.ui.wallet.bean;

import com.base.library.bean.BaseResBean;

/**
 * @Description: 查看账户余额
 */
public class QueryBalance extends BaseResBean {
    public QueryBalance_Result Result;
}
