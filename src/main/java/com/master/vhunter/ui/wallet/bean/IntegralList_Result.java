/*
 * One page of point records, plus the Ticks value and the IsLastPage flag sent by the server.
 */
package com.master.vhunter.ui.wallet.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralList_Result implements Serializable {
    public String Ticks;
    public boolean IsLastPage;
    public List<IntegralList_Result_Integral> IntegralRecords;
}
