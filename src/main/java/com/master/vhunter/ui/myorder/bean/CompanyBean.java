/*
 * Serializable company data: name, business and property codes with their display texts, logo,
 * remark, number and four scene fields, with no logic.
 */
package com.master.vhunter.ui.myorder.bean;

import java.io.Serializable;

public class CompanyBean implements Serializable {
    public String ComName;
    public String BusinessCode;
    public String BusinessText;
    public String ComProperty;
    public String ComPropertyText;
    public String Logo;
    public String Remark;
    public String CompanyNo;

    public String Scene01;
    public String Scene02;
    public String Scene03;
    public String Scene04;
}
