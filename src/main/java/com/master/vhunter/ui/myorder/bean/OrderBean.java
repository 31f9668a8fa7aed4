/*
 * Holds one job posting from the order lists; its annotated fields are ORMLite columns, with
 * positionID unique, and it derives display strings from them. Each getter builds its text on the
 * first call, stores it in a field and returns that field afterwards, so a later change to the
 * source fields does not show until the cache is emptied. Area, experience, education and salary
 * texts are joined with " | ", the displayed name depends on RoleType and UserSex, and rewards are
 * formatted from a count of tenths.
 */
package com.master.vhunter.ui.myorder.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.master.jian.R;
import com.master.vhunter.util.MoneyFormat;

import java.io.Serializable;

public class OrderBean extends BaseDaoEnabled implements Serializable {
    public boolean isCheck;

    /**
     * As a unique column, a second row with the same positionID is rejected by the database.
     */
    @DatabaseField(unique = true)
    public String positionID;

    @DatabaseField
    public String EnterpriseID;

    @DatabaseField
    public String EnterpriseName;

    @DatabaseField
    public String PositionName;

    public String bossName;

    public String RewardText;

    public String RewardTextPoint;

    @DatabaseField
    public String Area;

    @DatabaseField
    public String AreaText;

    @DatabaseField
    public long Reward;

    @DatabaseField
    public String TradeId;

    @DatabaseField
    public String UpCount;

    @DatabaseField
    public String Hit;

    public String AreaExpEdu;
    public String areaSalary;
    public String areaSalaryEdu;
    /**
     * transient keeps this cache out of Java serialization, so a deserialized copy rebuilds it on
     * its first call.
     */
    private transient String areaExpEduTalent;

    @DatabaseField
    public boolean IsBonus;

    @DatabaseField
    public boolean IsDeposit;

    @DatabaseField
    public boolean IsCollected;

    /**
     * Not a column; OrderAdapter reads the values 1 and 2 to choose the trade type text.
     */
    public int TradeType;

    @DatabaseField
    public String Scene01;

    @DatabaseField
    public String Scene02;

    @DatabaseField
    public String Scene03;

    @DatabaseField
    public String Scene04;

    @DatabaseField
    public String ComDesc;
    
    @DatabaseField
    public String Remark;

    /**
     * OrderAdapter shows a company icon for 100, and getName builds a short name for 101.
     */
    @DatabaseField
    public int RoleType;

    /**
     * 头像
     */
    @DatabaseField
    public String Avatar;

    @DatabaseField
    public String NickName;

    @DatabaseField
    public String DivisionName;

    @DatabaseField
    public String DelayDay;

    @DatabaseField
    public String SalaryText;

    public String WorkExpText;

    public String EducationText;

    /**
     * 发布时间
     */
    @DatabaseField
    public String PublishTime;

    @DatabaseField
    public String UserNO;

    public int IsAct;

    public String BusinessText;

    @DatabaseField
    public int UserSex;

    @DatabaseField
    public String MPhone;

    public String getAreaExpEdu() {
        // Each non-empty part is followed by " | " and the last separator is cut off. AreaText
        // "Beijing", an empty WorkExpText, EducationText "Bachelor" and SalaryText "10k" give
        // "Beijing | Bachelor | 10k". When all four are empty nothing is cached, and the current
        // field value, possibly null, is returned.
        if (TextUtils.isEmpty(AreaExpEdu)) {
            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty(AreaText) == false) {
                builder.append(AreaText).append(" | ");
            }
            if (TextUtils.isEmpty(WorkExpText) == false) {
                builder.append(WorkExpText).append(" | ");
            }
            if (TextUtils.isEmpty(EducationText) == false) {
                builder.append(EducationText).append(" | ");
            }
            if (TextUtils.isEmpty(SalaryText) == false) {
                builder.append(SalaryText).append(" | ");
            }
            if (builder.length() != 0) {
                builder.delete(builder.lastIndexOf(" | "), builder.length());
                AreaExpEdu = builder.toString();
            }
        }
        return AreaExpEdu;
    }

    /**
     * Like getAreaExpEdu without salary, cached separately so the two getters do not affect each
     * other.
     */
    public String getAreaExpEduTalent() {
        if (TextUtils.isEmpty(areaExpEduTalent)) {
            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty(AreaText) == false) {
                builder.append(AreaText).append(" | ");
            }
            if (TextUtils.isEmpty(WorkExpText) == false) {
                builder.append(WorkExpText).append(" | ");
            }
            if (TextUtils.isEmpty(EducationText) == false) {
                builder.append(EducationText).append(" | ");
            }
            if (builder.length() != 0) {
                builder.delete(builder.lastIndexOf(" | "), builder.length());
                areaExpEduTalent = builder.toString();
            }
        }
        return areaExpEduTalent;
    }

    public String getAreaSalary() {
        // Area and salary only, under the same joining rules: "Beijing" and "10k" give "Beijing |
        // 10k".
        if (TextUtils.isEmpty(areaSalary)) {
            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty(AreaText) == false) {
                builder.append(AreaText).append(" | ");
            }
            if (TextUtils.isEmpty(SalaryText) == false) {
                builder.append(SalaryText).append(" | ");
            }
            if (builder.length() != 0) {
                builder.delete(builder.lastIndexOf(" | "), builder.length());
                areaSalary = builder.toString();
            }
        }
        return areaSalary;
    }

    public String getAreaSalaryEdu() {
        // The order here is area, salary, education, unlike getAreaExpEdu, which puts education
        // before salary.
        if (TextUtils.isEmpty(areaSalaryEdu)) {
            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty(AreaText) == false) {
                builder.append(AreaText).append(" | ");
            }
            if (TextUtils.isEmpty(SalaryText) == false) {
                builder.append(SalaryText).append(" | ");
            }
            if (TextUtils.isEmpty(EducationText) == false) {
                builder.append(EducationText).append(" | ");
            }
            if (builder.length() != 0) {
                builder.delete(builder.lastIndexOf(" | "), builder.length());
                areaSalaryEdu = builder.toString();
            }
        }
        return areaSalaryEdu;
    }

    public String getName(Activity context) {
        if (TextUtils.isEmpty(bossName)) {
            // RoleType 101 yields the first character of the trimmed NickName plus the
            // position_woman text for UserSex 2 or position_man otherwise, so NickName needs at
            // least one non-space character here. Other roles show EnterpriseName, or NickName
            // when EnterpriseName is empty.
            if (this.RoleType == 101) {
                if (this.UserSex == 2) {
                    bossName = NickName.trim().substring(0, 1) + context.getString(R.string.position_woman);
                } else {
                    bossName = NickName.trim().substring(0, 1) + context.getString(R.string.position_man);
                }
            } else {
                if (TextUtils.isEmpty(EnterpriseName)) {
                    bossName = NickName;
                } else {
                    bossName = EnterpriseName;
                }
            }
        }
        return bossName;
    }

    public String getRewardText(Activity context) {
        if (TextUtils.isEmpty(RewardText)) {
            // Reward counts tenths, so integer division drops the last digit: 12345 is formatted
            // as 1234 after the meant prefix.
            RewardText = context.getString(R.string.meant) + MoneyFormat.formatWithComma(Reward / 10);
        }
        return RewardText;
    }

    public String getRewardTextPoint() {
        // Keeps the tenths digit: 12345 gives the formatted 1234 followed by ".5", and a Reward of
        // 7 gives the formatted 0 followed by ".7".
        if (TextUtils.isEmpty(RewardTextPoint)) {
            String reward = String.valueOf(Reward);
            RewardTextPoint = "￥" + MoneyFormat.formatWithComma(Reward / 10) + "." + reward.substring(reward.length() - 1);
        }
        return RewardTextPoint;
    }

}
