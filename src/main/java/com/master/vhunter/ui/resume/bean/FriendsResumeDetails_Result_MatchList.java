/*
 * Serializable row for one entry of FriendsResumeDetails_Result.MatchList, with user identity,
 * company and position text, five integer match points, a remark, a time string and a float
 * Reputation.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class FriendsResumeDetails_Result_MatchList implements Serializable {

    public String Avatar;
    public String CurCompany;//雇主所在公司
    public String CurPosition;//雇主所在职位
    public int IsMain;
    public String MPhone;
    public int MatchPoint1;//专业度
    public int MatchPoint2;//靠谱程度
    public int MatchPoint3;//沟通能力
    public int MatchPoint4;//熟悉市场
    public int MatchPoint5;//顾问态度
    public String MatchTime;
    public int MemberLevel;
    public String NickName;
    public String Remark;
    public float Reputation;
    public int RoleType;
    public String UserNo;
}
