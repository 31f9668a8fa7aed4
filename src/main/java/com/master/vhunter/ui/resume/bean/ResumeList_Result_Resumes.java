/*
 * Holds the fields of one recommended candidate entry, plus display helpers that build summary
 * strings from those fields. Most helpers cache their result in a field and rebuild it only while
 * that field is empty, so changing a source field after the first call doesn't change the cached
 * text. setDateText and gtAge work as a pair: the first stores a date derived from years of work,
 * and the second reads that date's year when Age is empty. The static shareResume builds a fresh
 * entry from a shared resume object.
 */
package com.master.vhunter.ui.resume.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.master.jian.R;
import com.master.vhunter.ui.sns.bean.SnsList_Result_List_ResumeText;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ResumeList_Result_Resumes implements Serializable {

    public String PersonalNo;
    public String RecommendId;
    public String CreatedTime;
    public String RefereeId;
    public String RefereeName; // 推荐人
    public String RecommendID;

    public String MPhone; // 被推荐人
    public String Name; // 被推荐人
    public int Sex;
    public int RoleType;
    public String MUserNo;
    public String UserNo;
    public String PositionName; // 推荐职位
    public String PositionID;
    public String Tags;
    public int mShowType;
    public String Area;
    public String Avatar; // 头像
    public String NickName; // 昵称
    public String CurPosition;
    public String CurCompanyName;

    public String AreaText;
    public String MonthlySalaryText;
    public String WorkStatusText; // 工作状态
    public String Education; // 学历代码
    public String EducationText; // 学历
    public String WorkYears; // 经验
    public String WorkTime; // 时长
    public String ResumeText; // 简历内容


    public String BusinessText;
    public String Property;
    public String WorkPlaceText;
    public String Age;
    public String PublishTime;
    public String PersonalDesc;
    public String EnterpriseName;
    public int Progress;
    public String ProgressText;
    public String Birthday;
    public int Degree;
    public String SexText;
    public boolean IsCollect;
    public boolean IsFocus;
    public int ShopType; // 商店类型
    public int MemberLevel; // 用户级别
    public String RefereeMPhone; // 推荐人手机号
    public int IsFromCloud; // 本地简历/云简历

    public int IsOpen;

    public int IsBuy;
    public int IsBonus;// int 红包（1是0否）
    public int IsHaveBonus;// 是否有红包
    public int IsDeposit; // 保证金（1是0否）

    public String TradeCode;
    public String FunctionText;


    public String RefereeCompanyName;//string	所属公司
    public String RefereePosition;//string	职位
    public String RefereeCityCode;//string	地区
    public String RefereeCompanyNameCode;
    public String RefereePositionCode;
    /**
     * ServiceFee	VIP服务费用
     * Cost	单个人才费用
     */
    public long ServiceFee;
    public long Cost;

    public int position;
    public String matchid;

    /**
     * Cache for getInfo; a null or empty value makes the next call rebuild it.
     */
    public String mInfo;
    /**
     * Joins the non-empty values of WorkYears, EducationText, AreaText and MonthlySalaryText, in
     * that order, each followed by " | ".
     */
    public String getInfo() {
        if (TextUtils.isEmpty(mInfo)) {
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(WorkYears)) {
                sb.append(WorkYears);
                sb.append(" | ");
            }
            if (!TextUtils.isEmpty(EducationText)) {
                sb.append(EducationText);
                sb.append(" | ");
            }
            if (!TextUtils.isEmpty(AreaText)) {
                sb.append(AreaText);
                sb.append(" | ");
            }
            if (!TextUtils.isEmpty(MonthlySalaryText)) {
                sb.append(MonthlySalaryText);
                sb.append(" | ");
            }
            // With no parts the cache becomes "" and is rebuilt on every call; otherwise the last
            // two characters of the trailing separator are cut off.
            if (TextUtils.isEmpty(sb))
                mInfo = "";
            else
                mInfo = sb.subSequence(0, sb.length() - 2).toString();
        }
        return mInfo;
    }

    /**
     * Fills Age only when it is empty and DateText has been set, for example by setDateText;
     * otherwise it returns Age as is, which may be null.
     */
    public String gtAge() {
        if (TextUtils.isEmpty(Age) && !TextUtils.isEmpty(DateText)) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // The first four characters of DateText are read as a year, matching the yyyy-MM-dd
            // form that setDateText writes; a non-numeric prefix throws NumberFormatException.
            int age = Integer
                    .valueOf(DateText.substring(0, 4));
            // The age counts both end years: a year 10 below the current one gives "11".
            Age = year - age + 1 + "";
        }
        return Age;
    }

    /**
     * Falls back to the literal shown when FunctionText is null or empty.
     */
    public String getPositionText() {
        if (TextUtils.isEmpty(FunctionText))
            return "不限";
        else
            return FunctionText;
    }

    /**
     * Cache for gtCompanyInfo; it is left untouched when both source fields are empty.
     */
    public String mCompanyInfo;

    /**
     * Builds "CurPosition | CurCompanyName" from whichever parts are non-empty.
     */
    public String gtCompanyInfo() {
        if (TextUtils.isEmpty(mCompanyInfo)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(CurPosition)) {
                sb.append(CurPosition);
                sb.append(" | ");
            }
            if (!TextUtils.isEmpty(CurCompanyName)) {
                sb.append(CurCompanyName);
            }
            if (sb.length() == 0)
                return mCompanyInfo;
            // When only CurPosition is present the buffer ends with the separator; the index
            // checks confirm it is the trailing one before removing it, so "Manager | " becomes
            // "Manager".
            int index = sb.lastIndexOf(" | ");
            if (index > 0 && index + 3 == sb.length()) {
                sb.delete(index, sb.length());
            }
            mCompanyInfo = sb.toString();
        }
        return mCompanyInfo;
    }

    public String mUserinfo;

    /**
     * Joins non-empty AreaText, WorkYears and EducationText with " | " and caches the result in
     * mUserinfo.
     */
    public String gtInfo() {
        if (TextUtils.isEmpty(mUserinfo)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(AreaText)) {
                sb.append(AreaText);
                sb.append(" | ");
            }
            if (!TextUtils.isEmpty(WorkYears)) {
                sb.append(WorkYears);
                sb.append(" | ");
            }
            if (!TextUtils.isEmpty(EducationText)) {
                sb.append(EducationText);
                sb.append(" | ");
            }
            // Returning early leaves the cache as it was, so the result can be null.
            if (sb.length() == 0)
                return mUserinfo;
            // Because every appended part ends with the separator, its last occurrence is the
            // trailing one, and deleting from there to the end leaves the plain joined text.
            int index = sb.lastIndexOf(" | ");
            sb.delete(index, sb.length());
            mUserinfo = sb.toString();
        }
        return mUserinfo;
    }

    private String mJobInfo;

    /**
     * Prefixes the recommended-position label from resources to PositionName and caches the result
     * in mJobInfo; the context is used only on the call that fills the cache.
     */
    public String gtJobInfo(Context context) {
        if (TextUtils.isEmpty(mJobInfo)) {
            // A null PositionName is replaced with "" in the field itself, so the concatenation
            // doesn't append the word null.
            if (TextUtils.isEmpty(PositionName))
                PositionName = "";
            mJobInfo = context
                    .getString(R.string.people_detail_rec_position)
                    + PositionName;
        }
        return mJobInfo;
    }

    /**
     * Date string in yyyy-MM-dd form, written by setDateText and read by gtAge.
     */
    public String DateText;

    /**
     * Moves today's date back by (workYear - 0.5) * 365 days, cast to int, and stores the
     * formatted result in DateText.
     */
    @SuppressLint("SimpleDateFormat")
    public void setDateText(int workYear) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // For workYear 3 the offset is -(2.5 * 365) = -912.5, truncated to -912 days; for workYear
        // 0 it is +182, a date after today.
        calendar.add(Calendar.DATE,
                (int) (-(workYear - 0.5f) * 365));
        DateText = formatter.format(calendar.getTime());
    }

    private String areaExpEduMoney;

    /**
     * 地点,工作年限,学历,期望月薪；
     */
    public String getAreaExpEduMoney() {
        // The result is cached in areaExpEduMoney; with no non-empty parts the field stays null
        // and is rebuilt on the next call.
        if (TextUtils.isEmpty(areaExpEduMoney)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(AreaText)) {
                sb.append(AreaText);
                sb.append(" | ");
            }
            if (!TextUtils.isEmpty(WorkYears)) {
                sb.append(WorkYears + "经验");
                sb.append(" | ");
            }
            if (!TextUtils.isEmpty(EducationText)) {
                sb.append(EducationText);
                sb.append(" | ");
            }

            if (!TextUtils.isEmpty(MonthlySalaryText)) {
                sb.append(MonthlySalaryText);
                sb.append(" | ");
            }

            // As in gtInfo, every part ends with the separator, so cutting from its last
            // occurrence strips only the trailing one; WorkYears carries the 经验 suffix.
            if (sb.length() != 0) {
                int index = sb.lastIndexOf(" | ");
                sb.delete(index, sb.length());
                areaExpEduMoney = sb.toString();
            }
        }
        return areaExpEduMoney;
    }

    /**
     * Returns a new entry in every case; only type 0 with a non-null o copies fields, and then o
     * must be a SnsList_Result_List_ResumeText or the cast throws ClassCastException.
     */
    public static ResumeList_Result_Resumes shareResume(Object o, int type) {
        ResumeList_Result_Resumes resume = new ResumeList_Result_Resumes();
        switch (type) {
            case 0:
                if (o != null) {
                    SnsList_Result_List_ResumeText resumeText = (SnsList_Result_List_ResumeText) o;
                    resume.UserNo = resumeText.UserNo;
                    resume.PersonalNo = resumeText.ResumeNo;
                    resume.Name = resumeText.Name;
                    resume.Tags = resumeText.Tags;
                    // The Sex text maps to 1 for 男, 2 for 女 and 0 for anything else.
                    if (resumeText.Sex.equals("男")) {
                        resume.Sex = 1;
                    } else if (resumeText.Sex.equals("女")) {
                        resume.Sex = 2;
                    } else {
                        resume.Sex = 0;
                    }
                    resume.CurPosition = resumeText.Position;
                    resume.CurCompanyName = resumeText.CompanyName;
                    resume.AreaText = resumeText.Location;
                    resume.EducationText = resumeText.EduLevel;
                    resume.WorkYears = resumeText.WorkExp;
                }
                break;
            default:
                break;
        }
        return resume;
    }
}
