/*
 * Serializable list entry for AuthCompanyResult with applicant, company and employer-user fields;
 * counts such as GuardCount and RecCount are strings, while EntRoleType, IsAct and Property are
 * ints.
 */
package com.master.vhunter.ui.job.bean;

import java.io.Serializable;

public class AuthCompanyResultList  implements Serializable {

    public String ApplyTime;
    public String Avatar;
    public String BoleUserNo;
    public String BusinessText;
    public String CompanyNo;
    public String EntMemberLevel;
    public String EntNickName;
    public int EntRoleType;
    public String EntUserNo;
    public String GuardCount;
    public int IsAct;
    public String PropertyText;
    public int Property;
    public String RecCount;
    public String WarrantId;
}
