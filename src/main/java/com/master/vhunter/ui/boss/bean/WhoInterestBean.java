/*
 * One recommendation record in the interest list, holding the enterprise, recruiter, position,
 * referee, progress code and text, and creation time.
 */
package com.master.vhunter.ui.boss.bean;

public class WhoInterestBean {
    public String Avatar;
    public String EntId;
    public String EnterpriseName;
    public String PersonalNo;
    public String Recruiter;
    public int RoleType;
    public String RecommendID;
    public String PositionName;
    public String Progress;
    public String ProgressText;
    public String Referee;
    public String RefereeNickName;
    public String PositionID;
    public String CreatedTime;
    public int ShopType;
}
