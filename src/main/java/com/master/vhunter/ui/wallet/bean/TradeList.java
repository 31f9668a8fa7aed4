/*
 * Response for one page of trade records, fetched by WalletApi.requestTradeList.
 */
package com.master.vhunter.ui.wallet.bean;

import com.base.library.bean.BaseResBean;

/**
 * @Description: 交易列表
 */
public class TradeList extends BaseResBean {
    public TradeList_Result Result;
}
