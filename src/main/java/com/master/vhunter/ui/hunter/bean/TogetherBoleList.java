/*
 * Holds one bole entry from a list response and derives formatted display strings from its fields.
 * Each getter fills its own cache field on the first non-empty result and returns it afterwards.
 * getAreaExpFun and getCompanyPosition test emptiness with TextValidator, the rest with TextUtils.
 * getUserInfo and getAreaExpFun share WorkYears and BusinessText but lead with company and area
 * respectively.
 */
package com.master.vhunter.ui.hunter.bean;

import android.text.TextUtils;

import com.base.library.util.DateUtil;
import com.master.vhunter.util.TextValidator;

public class TogetherBoleList {

    public String AreaExpFun;
    public String AreaText;
    public String Avatar;
    public int BoleMemberLevel;
    public String BoleNickName;
    public int BoleRoleType;
    public String BoleUserNo;
    public String BusinessText;
    public String CompanyCount;
    public String CompanyPosition;
    public String CurCompany;
    public String CurPosition;
    public String EntUserNo;
    public double FeedbackRate;
    public String FeedbackRateText;
    public String FunctionText;
    public String GuardCount;
    public boolean IsEntrust;
    public String PerUserNo;
    public int Property;
    public String PropertyText;
    public String RecCount;
    public String ResumeCount;
    public String WarrantId;
    public String WorkYears;

    public String time;//可根据ApplyTime填充
    public String ApplyTime;
    public String BoleNickNameText;

    private String mUserInfo;
    private String mJobInfo;

    /**
     * Formats ApplyTime through DateUtil.formatMonthDay once. With ApplyTime empty the field is
     * left untouched and returned as is.
     */
    public String getTime() {
        if (TextUtils.isEmpty(time)) {
            if (!TextUtils.isEmpty(ApplyTime))
                time = DateUtil.formatMonthDay(ApplyTime);
        }
        return time;
    }

    /**
     * Scales FeedbackRate itself by 100 on first use, e.g. 0.75 to 75.0 and "75.0%".
     */
    public String getFeedbackRateText() {
        if (TextUtils.isEmpty(FeedbackRateText)) {
            FeedbackRate = FeedbackRate * 100;
            FeedbackRateText = String.format("%.1f", FeedbackRate) + "%";
        }
        return FeedbackRateText;
    }

    /**
     * BoleNickName must be non-null while the cache is empty, since its length is read directly.
     * Names over 10 characters keep the first 10 plus "...", so a 12-character name yields 13
     * characters.
     */
    public String getBoleNickNameText() {
        if (TextUtils.isEmpty(BoleNickNameText)) {
            if (BoleNickName.length() > 10){
                BoleNickNameText = BoleNickName.substring(0,10) + "...";
            }else {
                BoleNickNameText = BoleNickName;
            }
        }
        return BoleNickNameText;
    }

    /**
     * Joins area, work years and business text, not function text. Each is followed by " | " until
     * the trailing one is deleted.
     */
    public String getAreaExpFun() {
        if (TextValidator.isEmptyOrNull(AreaExpFun)) {
            StringBuilder sb = new StringBuilder();
            if (!TextValidator.isEmptyOrNull(AreaText))
                sb.append(AreaText).append(" | ");
            if (!TextValidator.isEmptyOrNull(WorkYears))
                sb.append(WorkYears).append(" | ");
            if (!TextValidator.isEmptyOrNull(BusinessText))
                sb.append(BusinessText).append(" | ");
            if (sb.length() != 0) {
                sb.delete(sb.lastIndexOf(" | "), sb.length());
                AreaExpFun = sb.toString();
            }
        }
        return AreaExpFun;
    }

    /**
     * Company then position, e.g. "C | P". With neither set, the cache stays empty.
     */
    public String getCompanyPosition() {
        if (TextValidator.isEmptyOrNull(CompanyPosition)) {
            StringBuilder sb = new StringBuilder();
            if (!TextValidator.isEmptyOrNull(CurCompany))
                sb.append(CurCompany).append(" | ");
            if (!TextValidator.isEmptyOrNull(CurPosition))
                sb.append(CurPosition).append(" | ");
            if (sb.length() != 0) {
                sb.delete(sb.lastIndexOf(" | "), sb.length());
                CompanyPosition = sb.toString();
            }
        }
        return CompanyPosition;
    }

    /**
     * Same join as getAreaExpFun, but led by CurCompany instead of AreaText.
     */
    public String getUserInfo() {
        if (TextUtils.isEmpty(mUserInfo)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(CurCompany))
                sb.append(CurCompany).append(" | ");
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

}
