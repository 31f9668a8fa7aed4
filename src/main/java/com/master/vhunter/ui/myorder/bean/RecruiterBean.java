/*
 * Plain data for a position's recruiter, nested as PositionSee_Result.Recruiter: name, avatar,
 * role, sex, current job, and follow and authentication flags.
 */
package com.master.vhunter.ui.myorder.bean;

public class RecruiterBean {

    public String NickName;

    public String Avatar;

    public boolean IsFocus;

    public String BusinessText;

    public String FunctionText;

    public int RoleType;

    public int Sex;

    public String UserNo;

    public String CurPosition;

    public String CurCompany;

    public int Level;

    public boolean IsAuthen;
}
