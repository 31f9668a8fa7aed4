/*
 * Plain data for a position's trade terms, nested as PositionSee_Result.TradeInfo: deposit, trade
 * and service types with their texts, fees and delay.
 */
package com.master.vhunter.ui.myorder.bean;

public class TradeInfoBean {

    public int Deposit;

    public int TradeType;

    public String DelayDay;

    public String TradeDesc;

    public String TradeId;

    public String TradeTypeText;

    public String Remark;

    public int ServiceType;

    public String ServiceTypeText;

    public int ServiceFees;

    public String Property;
}
