/*
 * Plain holder of a person's name, mobile phone, current company and position, work years and
 * entUserNo.
 */
package com.master.vhunter.ui.job.bean;

public class ApplyBole928 {

    public String curCompany;
    public String curPosition;
    public String entUserNo;
    public String mPhone;
    public String name;
    public String workYears;
}
