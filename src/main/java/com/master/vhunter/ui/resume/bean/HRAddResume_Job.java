/*
 * Serializable job intention that pairs code strings with display texts. The texts are marked
 * serialize = false, so fastjson writes only MonthlySalary, AreaCodes, TradeCodes and
 * PositionCodes.
 */
package com.master.vhunter.ui.resume.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HRAddResume_Job implements Serializable {

    public String MonthlySalary;

    @JSONField(serialize = false)
    public String MonthlySalaryText;

    public String AreaCodes;
    @JSONField(serialize = false)
    public String AreaTexts;

    public String TradeCodes;
    @JSONField(serialize = false)
    public String TradeTexts;

    public String PositionCodes;
    @JSONField(serialize = false)
    public String PositionTexts;


}
