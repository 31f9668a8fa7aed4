/*
 * Serializable form holder that pairs employer fields (name, property, trade, remark, benefits)
 * with position fields (category, name, place, education, experience, salary, remark, scenes),
 * plus reward, status, validity and delay values.
 */
package com.master.vhunter.ui.job.bean;

import java.io.Serializable;

public class JobPublicUpdateBean implements Serializable{
	public long reward;
	public String employerName;
	public String positionno;
    public String Tags;
	public int Status;
    public String employerProperty;
    public String employerTrade;
    public String employerRemark;
    public String benefits;
    public String positionCategory;
    public String positionName;
    public String positionWorkPlace;
    public String positionEducation;
    public String positionWorkExp;
    public String positionSalary;
    public String positionSalaryText;
    public String positionRemark;
    public String scenes;
    
    public int operType;
    public String  validDays;
    public String delayDay;
	public String employerNo;
}
