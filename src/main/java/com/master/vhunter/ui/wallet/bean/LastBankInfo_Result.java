/*
 * Bank account details returned by the server. The same class is passed to
 * WalletApi.updateBankInfo, which sends its Name, BankAccount, BankBranch, BankType, gold and
 * password fields.
 */
package com.master.vhunter.ui.wallet.bean;

import com.base.library.bean.BaseResBean;

public class LastBankInfo_Result extends BaseResBean {

    public String BankAccount;
    public String CreatedDT;
    public String Name;
    public String UserNo;
    public String UpdatedDT;
    public String BankType;
    public String BankName;
    public String BankBranch;
    public String gold;

    public String password;
}
