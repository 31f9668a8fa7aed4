/*
 * Holds one shop owner's profile and derives three display strings from it, plus the feedback rate
 * as percent text. Each derived string is cached in a field after its first build. The caches are
 * not reset when source fields change, so edits made after a getter call do not show in its
 * result.
 */
package com.master.vhunter.ui.hunter.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ShopInfo_Result implements Serializable{
    public String UserNo;
    public int IsAct;
    public int ShopType;
    public String ShopName;
    public String MPhone;
    public String QQ;
    public String Logo;
    public String BackGround;
    public String WXUserName;
    public int MemberLevel;
    public String CreatedDT;
    public int WarrantStatus;
    public String UpdatedDT;
    public String WorkPlaceCode;
    public String Announce;
    public int ResumeCount;
    public boolean isFocus;
    public String FeedbackRateText;
    public int RoleType;
    public String Property;
    public int PersonalCount;
    public double FeedbackRate;

    public String StartWorkDT;

    public String FunctionCode;
    public String FunctionText;
    public String BusinessText;
    public String BusinessCode;
    public String WorkYears;
    public String AreaCode;
    public String AreaText;
    public String Remark;

    public String CurCompany;//公司
    public String CurPosition;//职位
    public String CompanyCount;
    public String Reputation;
    public String AuthenCompany;
    public String AuthenPosition;
    public String Avatar;


    /**
     * Caches for getUserInfo and getCompanyJob, left null until a build yields text.
     */
    private String mUserInfo;
    private String mCompanyJob;
    /**
     * Scales FeedbackRate in place by 100 on the first call: 0.5 becomes 50.0 and the text
     * "50.0%".
     */
    public String getFeedbackRateText() {
        if (TextUtils.isEmpty(FeedbackRateText)) {
            FeedbackRate = FeedbackRate * 100;
            FeedbackRateText = String.format("%.1f", FeedbackRate) + "%";
        }
        return FeedbackRateText;
    }

    /**
     * Joins area, work years and business with " | ", skipping empty ones. With all three empty it
     * returns the unchanged empty cache.
     */
    public String getUserInfo() {
        if (TextUtils.isEmpty(mUserInfo)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(AreaText))
                sb.append(AreaText).append(" | ");
            if (!TextUtils.isEmpty(WorkYears))
                sb.append(WorkYears).append(" | ");
            if (!TextUtils.isEmpty(BusinessText))
                sb.append(BusinessText).append(" | ");
            if (sb.length() != 0) {
                sb.delete(sb.lastIndexOf(" | "), sb.length());
                mUserInfo = sb.toString();
            }
        }
        return mUserInfo;
    }

    /**
     * Company is cut to 8 characters and position to 6, each followed by "..." when cut, then
     * joined by " , ". Example: a 10-character company "ABCDEFGHIJ" and position "Dev" give
     * "ABCDEFGH... , Dev".
     */
    public String getCompanyJob() {
        if (TextUtils.isEmpty(mCompanyJob)) {
            StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(CurCompany)) {
                    if(CurCompany.length() > 8){
                        sb.append(CurCompany.substring(0,8));
                        sb.append("...");
                    }else {
                        sb.append(CurCompany);
                    }
                    sb.append(" , ");
                }
                if(!TextUtils.isEmpty(CurPosition)) {
                    if(CurPosition.length() > 6){
                        sb.append(CurPosition.substring(0,6));
                        sb.append("...");
                    }else {
                        sb.append(CurPosition);
                    }
                    sb.append(" , ");
                }
            // Deleting from the last " , " strips only the separator added after the final part.
            if (sb.length() != 0) {
                sb.delete(sb.lastIndexOf(" , "), sb.length());
                mCompanyJob = sb.toString();
            }
        }
        return mCompanyJob;
    }

    private String HRDetailCompanyJob;
    /**
     * Wraps the company in corner brackets and appends the position with no separator, e.g.
     * "「C」Dev". The result is stored even when empty, so with both fields empty it is rebuilt on
     * every call.
     */
    public String getHRDetailCompanyJob() {
        if (TextUtils.isEmpty(HRDetailCompanyJob)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(CurCompany))
                sb.append("「").append(CurCompany).append("」");
            if(!TextUtils.isEmpty(CurPosition))
                sb.append(CurPosition);
            HRDetailCompanyJob  = sb.toString();
        }
        return HRDetailCompanyJob;
    }
}
