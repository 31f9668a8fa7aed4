/*
 * Response whose Result carries the bank details used for withdrawal.
 */
package com.master.vhunter.ui.wallet.bean;

import com.base.library.bean.BaseResBean;

public class LastBankInfo extends BaseResBean {

    public LastBankInfo_Result Result;
}
