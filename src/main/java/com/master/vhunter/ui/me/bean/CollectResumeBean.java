/*
 * Serializable list entry whose public fields are filled from a response, plus two getters that
 * join selected text fields into one summary line. getInfo and getText each build their text once
 * and keep it in mInfo or allText. Once a non-empty result is cached, later field changes are not
 * reflected. CollectResumeBeanResult2 holds these beans in its List.
 */
package com.master.vhunter.ui.me.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.master.jian.R;

import java.io.Serializable;

public class CollectResumeBean implements Serializable {
    public String Area;
    public String AreaText;
    public String Avatar;
    public String EduLevelText;
    public String FunctionText;
    public String LastCompanyName;
    public String LastPosition;
    public int MemberLevel;
    public String MonthlySalaryText;
    public String Name;
    public String NickName;
    public String PersonalNo;
    public int RoleType;
    public long ServiceFee;
    public int Sex;
    public String SexText;
    public String ShopType;
    public String Tags ;
    public String UserNo;
    public String WorkExpText;
    public String allText;
    public String mInfo;
    /**
     * Joins WorkExpText, EduLevelText, AreaText and MonthlySalaryText in that order, skipping
     * empty ones, with " | " after each. An empty result is not cached, so it is rebuilt on every
     * call.
     */
    public String getInfo() {
        if (TextUtils.isEmpty(mInfo)){
            StringBuffer info = new StringBuffer();
            if (!TextUtils.isEmpty(this.WorkExpText)){
                info.append(this.WorkExpText);
                info.append(" | ");
            }
            if (!TextUtils.isEmpty(this.EduLevelText)){
                info.append(this.EduLevelText);
                info.append(" | ");
            }
            if (!TextUtils.isEmpty(this.AreaText)){
                info.append(this.AreaText);
                info.append(" | ");
            }
            if (!TextUtils.isEmpty(this.MonthlySalaryText)){
                info.append(this.MonthlySalaryText);
                info.append(" | ");
            }

            if (TextUtils.isEmpty(info)){
                mInfo = "";
            }else{
                // Drops only the last two characters, "| ", so one trailing space stays: "3y" and
                // "X" give "3y | X ".
                mInfo = info.subSequence(0, info.length() - 2).toString();
            }
        }
        return mInfo;
    }

    /**
     * Same scheme as getInfo over AreaText, LastPosition, SexText and WorkExpText, but it also
     * skips values equal to the stringNull resource. The work experience is prefixed with the
     * R.string.work text, and the result is cached in allText.
     */
    public String getText(Activity activity) {
        if (TextUtils.isEmpty(allText)){
            String stringNull = activity.getString(R.string.stringNull);
            StringBuffer info = new StringBuffer();
            if (!TextUtils.isEmpty(this.AreaText) && !this.AreaText.equals(stringNull)){
                info.append(this.AreaText);
                info.append(" | ");
            }
            if (!TextUtils.isEmpty(this.LastPosition) && !this.LastPosition.equals(stringNull)){
                info.append(this.LastPosition);
                info.append(" | ");
            }
            if (!TextUtils.isEmpty(this.SexText) && !this.SexText.equals(stringNull)){
                info.append(this.SexText);
                info.append(" | ");
            }
            if (!TextUtils.isEmpty(this.WorkExpText) && !this.WorkExpText.equals(stringNull)){
                info.append(activity.getString(R.string.work));
                info.append(this.WorkExpText);
                info.append(" | ");
            }

            if (TextUtils.isEmpty(info)){
                allText = "";
            }else{
                allText = info.subSequence(0, info.length() - 2).toString();
            }
        }
        return allText;
    }
}
