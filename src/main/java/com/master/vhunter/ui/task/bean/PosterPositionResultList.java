package com.master.vhunter.ui.task.bean;

import java.io.Serializable;

/**
 * One position row as parsed from the response, plus a selection flag.
 */
public class PosterPositionResultList implements Serializable {
    public String PositionID;
    public String PositionName;
    public String TradeType;
    public String TradeTypeText;
    public String AreaText;
    public String SalaryText;
    public boolean IsDeposit;
    public boolean IsBonus; //是否赏金
    public int Reward; //赏金金额
    public String Hit;
    public String UpCount;
    public String PublishTime;
    public String EnterpriseID;

    /**
     * No code here sets this flag; it starts false on each new row.
     */
    public boolean isSelect = false;
}
