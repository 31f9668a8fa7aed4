/*
 * Serializable rule parsed from the TradeRule JSON: a Feedback key, a Property string and a Gold
 * amount.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class FriendsResumeDetails_Result_Trade_TradeRule implements Serializable {
    public int Feedback;
    public String Property;
    public long Gold;
}
