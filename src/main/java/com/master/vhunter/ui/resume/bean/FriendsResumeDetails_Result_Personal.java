/*
 * Serializable personal profile bean that, besides its plain text fields, builds a cached one-line
 * summary from AreaText and WorkExpText.
 */
package com.master.vhunter.ui.resume.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class FriendsResumeDetails_Result_Personal implements Serializable {
    /**
     * Cache read by getUserInfo; it is public, so any code that writes it directly decides what
     * getUserInfo returns.
     */
    public String mUserInfo;


    public String AreaText;
    public String CurCompany;//当前公司
    public String CurPosition;//当前职位
    public String SexText;//性别
    public String WorkExpText;//工作年限
    public String Name;//姓名
    public String MPhone;//手机号

    /**
     * Lazily joins the non-empty AreaText and WorkExpText with " | ", cuts off the trailing
     * separator and caches the result, so "A" and "3y" give "A | 3y". Once cached, later field
     * changes are not reflected. When both fields are empty, nothing is stored and mUserInfo is
     * returned as it was.
     */
    public String getUserInfo(){
        if (TextUtils.isEmpty(mUserInfo)) {
            StringBuilder mUserInfoBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(AreaText)) {
                mUserInfoBuilder.append(AreaText);
                mUserInfoBuilder.append(" | ");
            }
            if(!TextUtils.isEmpty(WorkExpText)){
                mUserInfoBuilder.append(WorkExpText);
                mUserInfoBuilder.append(" | ");
            }
            if (mUserInfoBuilder.length() != 0) {
                mUserInfoBuilder.delete(mUserInfoBuilder.lastIndexOf(" | "), mUserInfoBuilder.length());
                mUserInfo = mUserInfoBuilder.toString();
            }
        }
        return mUserInfo;
    }


}
