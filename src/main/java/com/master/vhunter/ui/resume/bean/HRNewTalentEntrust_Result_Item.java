/*
 * Serializable list row for a person entry, with display text fields and two lazily built, cached
 * strings: a month-day time derived from ApplyTime, and a summary of area, experience and
 * education.
 */
package com.master.vhunter.ui.resume.bean;

import android.text.TextUtils;

import com.base.library.util.DateUtil;
import com.master.vhunter.util.TextValidator;

import java.io.Serializable;

public class HRNewTalentEntrust_Result_Item implements Serializable {

    public String AreaText;
    public String ApplyTime;
    public String FunctionText;
    public String time;
    public String BoleUserNo;//伯乐的用户编号
    public String MonthlySalaryText;
    public String Avatar;
    public String PerNickName;//个人用户昵称
    public String EduLevelText;
    public String WorkExpText;
    public String AreaExpEdu;//个人信息
    public String SexText;

    public String PersonalNo;
    public String PerUserNo;
    public int PerRoleType;//角色类型
    public String WarrantId;//发起单id
    public String WorkStatusText;//工作状态
    public String PerMemberLevel;//会员等级
    public String PropertyText;//分类

    public int Property;

    /**
     * Formats ApplyTime with DateUtil.formatMonthDay only while time is empty, then keeps that
     * cached value, so a later change to ApplyTime does not update it.
     */
    public String getTime() {
        if (TextUtils.isEmpty(time) && !TextUtils.isEmpty(ApplyTime)) {
            time = DateUtil.formatMonthDay(ApplyTime);
        }
        return time;
    }

    /**
     * Joins whichever of AreaText, WorkExpText and EduLevelText are not empty per
     * TextValidator.isEmptyOrNull, using " | ", then deletes from the last separator to the end.
     * For example, "A", empty and "B" give "A | B". A value already in AreaExpEdu is returned
     * untouched, and nothing is stored when all three parts are empty.
     */
    public String getAreaExpEdu() {
        if (TextValidator.isEmptyOrNull(AreaExpEdu)) {
            StringBuilder AreaExpEduStringBuilder = new StringBuilder();
            if (!TextValidator.isEmptyOrNull(AreaText)) {
                AreaExpEduStringBuilder.append(AreaText);
                AreaExpEduStringBuilder.append(" | ");
            }
            if (!TextValidator.isEmptyOrNull(WorkExpText)) {
                AreaExpEduStringBuilder.append(WorkExpText);
                AreaExpEduStringBuilder.append(" | ");
            }
            if (!TextValidator.isEmptyOrNull(EduLevelText)) {
                AreaExpEduStringBuilder.append(EduLevelText);
                AreaExpEduStringBuilder.append(" | ");
            }
            if (AreaExpEduStringBuilder.length() != 0) {
                AreaExpEduStringBuilder.delete(AreaExpEduStringBuilder.lastIndexOf(" | "), AreaExpEduStringBuilder.length());
                AreaExpEdu = AreaExpEduStringBuilder.toString();
            }
        }
        return AreaExpEdu;
    }
}
