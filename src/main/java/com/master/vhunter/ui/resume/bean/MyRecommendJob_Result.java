/*
 * Plain row of company and position numbers and names; unlike most beans here, it is not
 * Serializable.
 */
package com.master.vhunter.ui.resume.bean;

public class MyRecommendJob_Result{

    public String CompanyNo;
    public String PositionNo;
    public String PositionName;
    public String CompanyName;
}
