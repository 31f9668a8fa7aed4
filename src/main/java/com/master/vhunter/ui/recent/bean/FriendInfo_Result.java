package com.master.vhunter.ui.recent.bean;

import java.io.Serializable;

/**
 * Serializable because it is passed between activities as an Intent extra.
 */
public class FriendInfo_Result implements Serializable {

    public String UserNo;
    public String NickName;
    public String Avatar;

    public int RoleType;
    public int ShopType;
    public String EntId;
    public String PersonalNo;
    public String MPone;
    public int Type;

}
