/*
 * Holds one collected HR entry and builds display strings on demand, caching each in a public
 * field so the first non-empty build is reused. Emptiness checks use TextUtils.isEmpty, which
 * treats null and zero length alike.
 */
package com.master.vhunter.ui.hunter.bean;

import android.text.TextUtils;

public class TalentCollectHRBean {

    public String Approve;
    public String AuthenCompany;
    public String AuthenPosition;
    public String Avatar;
    public String Background;
    public String BusinessCode;
    public String BusinessText;
    public String CompanyCount;
    public String CurCompany;//当前任职公司
    public String CurPosition;//当前职位
    public String FunctionCode;
    public String FunctionText;
    public String WorkYears;
    public String ResumeCount;
    public String NickName;
    public String Announce;
    public String WorkPlaceCode;
    public String WorkPlaceText;

    public String EntId;//公司Id
    public String UserID;
    public String Token;
    public String IsFocus;
    public String MPhone;
    public String StartWorkDT;
    public String HXResStatus;
    public String Level;
    public String IsPerfect;
    /**
     * Public caches: writing a non-empty value here makes the matching getter return it unchanged.
     */
    public String mAreaExpFun;
    public String mCompanyPosition;
    public int RoleType;
    public double FeedbackRate;
    public String FeedbackRateText;
    public String ShopName;

    /**
     * The first call multiplies FeedbackRate itself by 100: 0.123 gives 12.3 and "12.3%".
     */
    public String getFeedbackRateText() {
        if (TextUtils.isEmpty(FeedbackRateText)) {
            FeedbackRate = FeedbackRate * 100;
            FeedbackRateText = String.format("%.1f", FeedbackRate) + "%";
        }
        return FeedbackRateText;
    }

    /**
     * The first part is WorkPlaceText, the place name. Parts are joined with " | ", and the
     * result is null when all parts are empty.
     */
    public String getAreaExpFun() {
        if (TextUtils.isEmpty(mAreaExpFun)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(WorkPlaceText))
                sb.append(WorkPlaceText).append(" | ");
            if (!TextUtils.isEmpty(WorkYears))
                sb.append(WorkYears).append(" | ");
            if (!TextUtils.isEmpty(FunctionText))
                sb.append(FunctionText).append(" | ");
            // Each part ends in " | ", so deleting from its last index removes just the trailing
            // separator.
            if (sb.length() != 0) {
                sb.delete(sb.lastIndexOf(" | "), sb.length());
                mAreaExpFun = sb.toString();
            }
        }
        return mAreaExpFun;
    }

    /**
     * Company first, then position: "C | P" with both set, "P" with only the position, and the
     * cache stays empty when neither is set.
     */
    public String getCompanyPosition() {
        if (TextUtils.isEmpty(mCompanyPosition)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(CurCompany))
                sb.append(CurCompany).append(" | ");
            if (!TextUtils.isEmpty(CurPosition))
                sb.append(CurPosition).append(" | ");
            if (sb.length() != 0) {
                sb.delete(sb.lastIndexOf(" | "), sb.length());
                mCompanyPosition = sb.toString();
            }
        }
        return mCompanyPosition;
    }

}
