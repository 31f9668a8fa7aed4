/*
 * Holds one user row of a relation list as public fields filled from a response. Three getters
 * build display text on first use and store it back into its own field. Once that field holds
 * text, the getter returns it unchanged.
 */
package com.master.vhunter.ui.boss.bean;

import android.text.TextUtils;

import com.master.vhunter.util.TextValidator;

public class NewBossInvBean {

    public String Avatar;
    /**邀请状态**/
    public int RelationStatus;

    public String Approve;
    /**身份标识**/
    public int  RoleType;
    public int ShopType;
    /**公司ID**/
    public String EntId;

    public String NickName;

    /**是否关注**/
    public String IsFocus;

    public String ResumeCount;

    public String CompanyCount;
    public String PersonalNo;
    /**行当编码**/
    public String BusinessCode;
    /**行当名称**/
    public String BusinessText;
    /**职能编码**/
    public String FunctionCode;
    /**职能名称**/
    public String FunctionText;
    /**地点编码**/
    public String WorkPlaceCode;
    /**地点名称**/
    public String WorkPlaceText;
    /**地点，经验，行当**/
    public String AreaExpFun;
    /**所属公司**/
    public String CurCompany;
    /**所属职位**/
    public String CurPosition;
    /**所属公司和职位**/
    public String CompanyPosition;
    public String Level;
    /**返馈率**/
    public double FeedbackRate;
    public String FeedbackRateText;
    public String Background;
    /**用户ID**/
    public String UserID;
    /**工作起始日期**/
    public String StartWorkDT;
    /**工作年限**/
    public String WorkYears;
    /**企业性质名称**/
    public String ComPropertyText;
    public String RelationDT;


    /**
     * Joins place, years and business text with " | ", skipping empty parts; for example "A",
     * empty, "C" gives "A | C". If all three are empty, AreaExpFun is left as it was and returned
     * as is.
     */
    public String getAreaExpFun() {
        if(TextValidator.isEmptyOrNull(AreaExpFun)){
            StringBuilder builder = new StringBuilder();
            if(!TextValidator.isEmptyOrNull(WorkPlaceText)){
                builder.append(WorkPlaceText).append(" | ");
            }
            if(!TextValidator.isEmptyOrNull(WorkYears)){
                builder.append(WorkYears).append(" | ");
            }
            if(!TextValidator.isEmptyOrNull(BusinessText)){
                builder.append(BusinessText).append(" | ");
            }
            if(builder.length()!=0){
                // lastIndexOf finds the separator appended after the final part, so deleting from
                // there to the end removes exactly that trailing " | " and nothing else.
                builder.delete(builder.lastIndexOf(" | "),builder.length());
                AreaExpFun = builder.toString();
            }
        }
        return AreaExpFun;
    }

    /**
     * Same scheme as getAreaExpFun for company and position; for example "X" with an empty
     * position gives "X" with no separator.
     */
    public String getCompanyPosition() {
        if(TextValidator.isEmptyOrNull(CompanyPosition)){
            StringBuilder builder = new StringBuilder();
            if(!TextValidator.isEmptyOrNull(CurCompany)){
                builder.append(CurCompany).append(" | ");
            }
            if(!TextValidator.isEmptyOrNull(CurPosition)){
                builder.append(CurPosition).append(" | ");
            }
            if(builder.length()!=0){
                builder.delete(builder.lastIndexOf(" | "),builder.length());
                CompanyPosition = builder.toString();
            }
        }
        return CompanyPosition;
    }

    /**
     * Scales FeedbackRate by 100 in place before formatting, so 0.256 becomes 25.6 and the text
     * "25.6%". The format always yields text, so later calls return the cached string and do not
     * scale again; FeedbackRate itself holds the percentage from then on.
     */
    public String getFeedbackRateText() {
        if(TextUtils.isEmpty(FeedbackRateText)) {
            FeedbackRate = FeedbackRate * 100;
            FeedbackRateText = String.format("%.1f", FeedbackRate) + "%";
        }
        return FeedbackRateText;
    }
}
