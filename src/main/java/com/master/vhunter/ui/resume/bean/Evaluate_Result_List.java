/*
 * Serializable row with reputation fields, recruiter and referee details, and position info.
 * Numeric codes sit beside their text forms, as ReputationType does with ReputationTypeText.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class Evaluate_Result_List implements Serializable {

    public String ReputationId;
    public int ReputationType;
    public int ReputationValue;
    public String Remark;
    public String ReputationTypeText;
    public String ReputationValueText;
    public String ReputationTime;

    public String RecruiterName;
    public String RecruiterNo;
    /**
     * RecruiterRoleType is a boolean while RefereeRoleType is a string, so the two role fields
     * cannot be compared or swapped directly.
     */
    public boolean RecruiterRoleType;
    public String RecruiterMemberLevel;
    public String PositionNo;
    public String PositionName;
    public String RefereeName;
    public String RefereeNo;
    public String RefereeRoleType;
    public int RefereeMemberLevel;

    public String RepId;
}
