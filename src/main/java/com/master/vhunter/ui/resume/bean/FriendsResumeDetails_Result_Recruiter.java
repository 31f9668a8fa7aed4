/*
 * Serializable recruiter bean with avatar, ids, nickname and an integer role type.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class FriendsResumeDetails_Result_Recruiter implements Serializable {

    public String Avatar;//雇主头像
    public String EntId;
    public String NickName;//雇主昵称
    public int RoleType;
    public String UserNo;


}
