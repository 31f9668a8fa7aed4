/*
 * Serializable employer profile payload that the employer-info response decodes into; it carries
 * benefits both as the flat Benefits string and as the ordered Benefit list of entries.
 */
package com.master.vhunter.ui.poster.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class EmployerInfoResult implements Serializable{

    public String Address;

    public String BusinessCode;

    public String BusinessText;

    public int WarrantStatus;

    public String ComName;

    public String ComProperty;

    public String ComPropertyText;

    public String Logo;

    public String CompanyNo;

    public String OrderBy;

    public String Remark;

    public boolean IsCollect;

    public String Benefits;

    /**
     * OrmLite treats PositionID as the primary key and as unique, so a row saved through OrmLite
     * needs it set and distinct.
     */
    @DatabaseField(id = true, unique = true)
    public String PositionID;

    public String Cultrues;

    public String Scene01;

    public String Scene02;

    public String Scene03;

    public String Scene04;

    public List<EmployerInfoResultBenefits> Benefit;

}
