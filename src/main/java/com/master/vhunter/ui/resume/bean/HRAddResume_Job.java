package com.master.vhunter.ui.resume.bean;

import com.a.a.a.b_2;

import java.io.Serializable;

public class HRAddResume_Job implements Serializable {

    /**
     * Codes and their display texts come in pairs; only the texts carry the annotation.
     */
    public String MonthlySalary;

    @b_2(d = false)
    public String MonthlySalaryText;

    public String AreaCodes;
    @b_2(d = false)
    public String AreaTexts;

    public String TradeCodes;
    @b_2(d = false)
    public String TradeTexts;

    public String PositionCodes;
    @b_2(d = false)
    public String PositionTexts;


}
