/*
 * Serializable resume detail bean: flat profile fields plus nested education, job intention and
 * work experience lists. Display helpers lazily join non-empty fields with " | " into cached
 * strings, and two helpers substitute a fixed label for empty expectation texts. The json getters
 * turn the nested parts into fastjson strings the same way HRAddResume does, and setDateText works
 * backwards from an age to Birthday. The caches mSexAge and mUserInfo are filled once and never
 * cleared, so edits to their source fields after the first successful call are not shown.
 */
package com.master.vhunter.ui.resume.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.base.library.util.CollectionUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ResumeDetails_Result implements Serializable {


    public String Birthday;
    public String StartWorkTime;
    public String Tags;
    public String WorkStatus;
    public String AreaText;
    public String WorkStatusText;
    public String BusinessText;//期望行业
    public String FunctionText;//期望职位
    public String MPhone;
    public String Age;
    public String CurCompanyName;//公司名称
    public String CurPosition;//职位名称
    public String SexText;
    public String NickName;
    public String MPersonalNo;
    public String MUserNo;
    public String MemberLevel;
    public String Property;
    public String Name;
    public String UserNo;
    public int FormatType;
    public String CreatedTime;
    public String EducationText;
    public int Sex;
    public int ShopType;
    public int RoleType;
    public int Degree;
    public long ServiceFee;

    public int WarrantStatus;//是否推荐
    public int IsPrivate;

    public String Avatar;
    /**
     * Same element type as HRAddResume.eduList, so getEdujson below serializes it in the same way.
     */
    public ArrayList<ResumeDetails_Result_Edu> EducationExperiences;
    public HRAddResume_Job JobIntension;
    public String IsBuy;
    public String IsFocus;
    public String IsDisplayText;
    public String WorkYears;
    public String PersonalDesc;

    public String Area;
    public String Education;
    public ArrayList<ResumeDetails_Result_WorkExperience> WorkExperiences;
    public String IsOpen;
    public String PersonalNo;
    public String ResumeText;
    public String WorkPlaceText;
    /**
     * Cache for getUserInfo; it stays null until a call finds at least one non-empty part.
     */
    private String mUserInfo;

    public int IsCloud;
    public boolean IsCollect;

    /**
     * Joins the non-empty SexText, Age and MPhone with " | " and drops the trailing separator, so
     * "M", "30" and an empty phone give "M | 30". It writes the same mSexAge cache as getSexAge,
     * so whichever of the two first produces a value decides what both return afterwards.
     */
    public String getMyResumeSexAge() {
        if (TextUtils.isEmpty(mSexAge)) {
            StringBuilder mSexAgeBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(SexText)) {
                mSexAgeBuilder.append(SexText);
                mSexAgeBuilder.append(" | ");
            }
            if (!TextUtils.isEmpty(Age)) {
                mSexAgeBuilder.append(Age);
                mSexAgeBuilder.append(" | ");
            }
            if (!TextUtils.isEmpty(MPhone)) {
                mSexAgeBuilder.append(MPhone);
                mSexAgeBuilder.append(" | ");
            }
            // Each appended part is followed by a separator, so lastIndexOf finds the trailing
            // one, and deleting from there to the end removes only that separator.
            if (mSexAgeBuilder.length() != 0) {
                mSexAgeBuilder.delete(mSexAgeBuilder.lastIndexOf(" | "),
                        mSexAgeBuilder.length());
                mSexAge = mSexAgeBuilder.toString();
            }
        }
        return mSexAge;
    }

    /**
     * Shared cache written by both getMyResumeSexAge and getSexAge.
     */
    private String mSexAge;
    /**
     * Works like getMyResumeSexAge but leaves out MPhone; it returns the cached value unchanged if
     * the other helper already filled mSexAge.
     */
    public String getSexAge() {
        if (TextUtils.isEmpty(mSexAge)) {
            StringBuilder mSexAgeBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(SexText)) {
                mSexAgeBuilder.append(SexText);
                mSexAgeBuilder.append(" | ");
            }
            if (!TextUtils.isEmpty(Age)) {
                mSexAgeBuilder.append(Age);
                mSexAgeBuilder.append(" | ");
            }
            if (mSexAgeBuilder.length() != 0) {
                mSexAgeBuilder.delete(mSexAgeBuilder.lastIndexOf(" | "),
                        mSexAgeBuilder.length());
                mSexAge = mSexAgeBuilder.toString();
            }
        }
        return mSexAge;
    }

    /**
     * Joins AreaText, WorkYears and EducationText with " | ", skipping empty ones, so "A", empty
     * and "C" give "A | C". Nothing is cached when all three are empty, so the next call tries
     * again.
     */
    public String getUserInfo() {
        if (TextUtils.isEmpty(mUserInfo)) {
            StringBuilder mUserInfoBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(AreaText)) {
                mUserInfoBuilder.append(AreaText);
                mUserInfoBuilder.append(" | ");
            }
            if (!TextUtils.isEmpty(WorkYears)) {
                mUserInfoBuilder.append(WorkYears);
                mUserInfoBuilder.append(" | ");
            }
            if (!TextUtils.isEmpty(EducationText)) {
                mUserInfoBuilder.append(EducationText);
                mUserInfoBuilder.append(" | ");
            }
            if (mUserInfoBuilder.length() != 0) {
                mUserInfoBuilder.delete(mUserInfoBuilder.lastIndexOf(" | "),
                        mUserInfoBuilder.length());
                mUserInfo = mUserInfoBuilder.toString();
            }
        }
        return mUserInfo;
    }

    /**
     * @desc 获取期望职位字段
     */
    public String getPositionText() {
        // Returns a fixed fallback label when FunctionText is null or empty, so callers always get
        // display text.
        return TextUtils.isEmpty(FunctionText) ? "不限" : FunctionText;
    }

    /**
     * @desc 获取期望行业字段
     */
    public String getTradeText() {
        // Same fallback rule as getPositionText, applied to BusinessText.
        return TextUtils.isEmpty(BusinessText) ? "不限" : BusinessText;
    }

    public String email;

    /**
     * Birthday becomes today minus (year - 0.5) * 365 days, truncated. For example, year 25 gives
     * 24.5 * 365 = 8942.5, so 8942 days back, formatted as yyyy-MM-dd.
     */
    public void setDateText(int year) {// 根据年龄计算出生日期

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, (int) (-(year - 0.5F) * 365.0F));
        Birthday = dateFormat.format(calendar.getTime());
    }
    /**
     * Returns null for an empty education list. Otherwise fastjson writes each entry except the
     * fields marked serialize = false, such as EducationText.
     */
    public String getEdujson() {
        return CollectionUtil.isListEmpty(EducationExperiences) ? null : JSON.toJSONString(EducationExperiences, new SimplePropertyPreFilter(ResumeDetails_Result_Edu.class));
    }

    /**
     * Only the code fields of JobIntension are written, because its text fields are marked
     * serialize = false.
     */
    public String getJobjson() {
        return null == JobIntension ? null : JSON.toJSONString(JobIntension, new SimplePropertyPreFilter(HRAddResume_Job.class));
    }

    /**
     * Returns null when the work list is empty, otherwise the fastjson form of the list.
     */
    public String getWorkjson() {
        return CollectionUtil.isListEmpty(WorkExperiences) ? null : JSON.toJSONString(WorkExperiences, new SimplePropertyPreFilter(ResumeDetails_Result_WorkExperience.class));
    }
}
