/*
 * Plain holder for registration form values such as mobile, password, verification code and
 * profile fields. It extends BaseDaoEnabled but has no ORMLite table or field annotations.
 */
package com.master.vhunter.ui.account.bean;

import com.j256.ormlite.misc.BaseDaoEnabled;

import java.io.Serializable;

public class RegisterBean extends BaseDaoEnabled implements Serializable {
    private static final String TAG = UserInfo_Result.class.getSimpleName();

    public int shopType;
    public String businessCode;
    public String functionCode;
    public String nickName;
    public String curCompany;
    public String curPosition;

    public String mobile;
    public String password;
    public String invitecode;
    public String workplace;
    public int sex;

    public String validCode;

}
