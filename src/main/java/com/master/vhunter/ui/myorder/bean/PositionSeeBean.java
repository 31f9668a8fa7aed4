/*
 * Serializable data holder for one position as the order screens see it. Most attributes pair a
 * code with its display text (area, function, work experience, education, salary). It also holds
 * the company, recruiter and trade info beans, publish time, remark and reward, plus the bonus,
 * deposit and collect flags.
 */
package com.master.vhunter.ui.myorder.bean;

import java.io.Serializable;

public class PositionSeeBean implements Serializable {

    public String Area;
    public String AreaText;
    public String CompanyNo;
    public CompanyBean Company;
    public String Property;
    public int IsBonus;
    public boolean IsDeposit;
    public boolean IsCollect;
    public String FunctionCode;
    public String FunctionText;
    public String WorkExpCode;
    public String WorkExpText;
    public String EducationCode;
    public String EducationText;
    public String SalaryCode;
    public String SalaryText;
    public String PublishTime;
    public String PositionNo;
    public String PositionName;
    public RecruiterBean Recruiter;
    public TradeInfoBean TradeInfo;
    public String Remark;
    public String CompnayName;
    public int Reward;
}
