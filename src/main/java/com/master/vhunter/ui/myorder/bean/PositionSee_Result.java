/*
 * Holds one position's detail payload, with nested company, trade and recruiter objects, and
 * builds two summary lines from its area, experience, education and salary texts. Each getter
 * builds its text on the first call and reuses the stored field afterwards. Both getters join the
 * non-empty parts with " | " and cut off the last separator. Unlike in OrderBean, IsBonus and
 * Reward are ints here.
 */
package com.master.vhunter.ui.myorder.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PositionSee_Result implements Serializable {

    public boolean IsCollect;

    public String PositionNo;

    public int IsAct;

    public String Area;

    public String AreaText;

    public String Remark;

    public int Status;

    public String SalaryCode;

    public String SalaryText;

    public String StatusText;

    public String CompnayName;

    /**
     * Nested company data; CompanyNo is also held at the top level of this result.
     */
    public CompanyBean Company;

    public String PublishTime;

    public String WorkExpCode;

    public String WorkExpText;

    public String EducationCode;

    public String EducationText;

    public int IsBonus;

    public boolean IsDeposit;

    public String Tags;

    public String Focus;

    public String CompanyNo;

    public boolean IsOffline;

    public int Reward;

    public String Hit;

    public String FunctionCode;

    public String FunctionText;

    public int ProperStatus;

    public String Property;

    public String PositionName;

    public TradeInfoBean TradeInfo;

    public RecruiterBean Recruiter;

    public String areaExpEdu;

    /**
     * getAreaExpEduSalary caches its text here; getCompanyPosition caches in areaExpEdu.
     */
    public String areaExpEduSalary;

    public String getAreaExpEduSalary() {
        // AreaText "Shanghai", WorkExpText "3 years", an empty EducationText and SalaryText "15k"
        // give "Shanghai | 3 years | 15k". When all four are empty the field is left unchanged and
        // returned, possibly null.
        if (TextUtils.isEmpty(areaExpEduSalary)) {
            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty(AreaText) == false) {
                builder.append(AreaText).append(" | ");
            }
            if (TextUtils.isEmpty(WorkExpText) == false) {
                builder.append(WorkExpText).append(" | ");
            }
            if (TextUtils.isEmpty(EducationText) == false) {
                builder.append(EducationText).append(" | ");
            }
            if (TextUtils.isEmpty(SalaryText) == false) {
                builder.append(SalaryText).append(" | ");
            }
            if (builder.length() != 0) {
                builder.delete(builder.lastIndexOf(" | "), builder.length());
                areaExpEduSalary = builder.toString();
            }
        }
        return areaExpEduSalary;
    }

    /**
     * Same as getAreaExpEduSalary without salary. Its text is cached in areaExpEdu, apart
     * from the cache of getAreaExpEduSalary.
     */
    public String getCompanyPosition() {
        // AreaText "Shanghai" and EducationText "Master" with an empty WorkExpText give "Shanghai
        // | Master"; a non-empty areaExpEdu that is already set is returned without rebuilding.
        if (TextUtils.isEmpty(areaExpEdu)) {
            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty(AreaText) == false) {
                builder.append(AreaText).append(" | ");
            }
            if (TextUtils.isEmpty(WorkExpText) == false) {
                builder.append(WorkExpText).append(" | ");
            }
            if (TextUtils.isEmpty(EducationText) == false) {
                builder.append(EducationText).append(" | ");
            }
            if (builder.length() != 0) {
                builder.delete(builder.lastIndexOf(" | "), builder.length());
                areaExpEdu = builder.toString();
            }
        }
        return areaExpEdu;
    }
}
