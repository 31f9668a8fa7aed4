/*
 * Personal detail fields, all stored as strings. Each coded value, such as UserType, SpecialTrade,
 * SpecialPost or ServerContent, sits beside a matching ...Text field that holds its display text.
 */
package com.master.vhunter.ui.account.bean;

/**
 * 个人详情
 */
public class UserBasicInfoResult {

    public String nickName;
    public String mobile;
    public String QQ;
    public String post;
    public String email;
    public String location;
    public String workTime;
    public String info;
    public String ShopName;

    public String UserType;
    public String UserTypeText;

    public String SpecialTrade;
    public String SpecialTradeText;

    public String SpecialPost;
    public String SpecialPostText;

    public String ServerContent;
    public String ServerContentText;

    public String LocationText;
}
