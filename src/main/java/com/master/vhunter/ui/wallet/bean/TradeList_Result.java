/*
 * One page of trade records, plus the server's Ticks value and the IsLastPage flag.
 */
package com.master.vhunter.ui.wallet.bean;

import java.io.Serializable;
import java.util.List;

public class TradeList_Result implements Serializable {
    public String Ticks;
    public boolean IsLastPage;
    public List<TradeList_Result_Referees> TradeRecords;
}
