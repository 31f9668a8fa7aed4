/*
 * Balance figures for one account as sent by the server.
 */
package com.master.vhunter.ui.wallet.bean;

import java.io.Serializable;

public class QueryBalance_Result implements Serializable{
    public long TotalOut;
    public String UserNo;
    public long FrozenGold;
    public long TotalIn;
    public long Deposit;
    public long GGold;
    public long PGold;
    public long Gold;
    public long GoldCount;
    
    /**
     * Adds only GGold, PGold and Gold, so 10 + 20 + 5 gives 35. FrozenGold, Deposit and GoldCount
     * are not included.
     */
    public long getCount()
    {
    	return GGold + PGold + Gold;
    }
    
}
