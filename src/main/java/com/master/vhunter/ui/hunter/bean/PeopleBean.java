/*
 * Holds one person entry and builds joined summary lines from its text fields on demand. getText,
 * getExpEduAreaSalary and getAreaExpEdu each fill a public cache field on the first non-empty
 * build and return it afterwards, while getPositionText is computed on every call. Only getText
 * needs an Activity, which it uses to read the placeholder and label strings from resources.
 */
package com.master.vhunter.ui.hunter.bean;

import android.app.Activity;
import android.text.TextUtils;

import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.util.TextValidator;

import java.io.Serializable;

public class PeopleBean implements Serializable{
	public String allText;
    public String PersonalNo;
    public String Name;
    public String LastCompanyName;
    public String LastPosition;
    public String WorkPlaceText;
    public String WorkExpText;
    public String BusinessText;
    public String Area;
    public String AreaText;
    public int Sex;
    public String SexText;
    public String Property;
    public String WorkStatusText;
    public int IsPrivate;
    public int ServiceFee;

    public String MonthlySalaryText;
    public String EduLevelText;
    
    public String PersonalDesc;
    public String MPhone;
    public String Tags;

    public boolean IsCollect;
    
    public String PublishTime;
    public String ResumeText;
    
    public String AreaExpEdu;
    public String ExpEduAreaSalary;
    public String FunctionText;
    
    public String NickName;
    public String Avatar;
    public int RoleType;
    public boolean IsOpen;
    public int MemberLevel;
    public String UserNo;
    
    /**
     * The activity is used only when the cache is empty, but then it must be non-null. Parts whose
     * text equals the stringNull resource are skipped like empty ones, and the work part is
     * prefixed with the work label string.
     */
    public String getText(Activity activity) {

        if(TextValidator.isEmptyOrNull(allText)){
            Logger.info("devlog","PeopleBean   getText()==");
            String testStr = "";
            if (!TextValidator.isEmptyOrNull(allText))
                testStr = allText;
            if(TextValidator.isEmptyOrNull(testStr)) {
                String none = activity.getString(R.string.stringNull);
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextValidator.isEmptyOrNull(AreaText) && !AreaText.equals(none)) {
                    stringBuffer.append(AreaText);
                    stringBuffer.append(" | ");
                }
                if (!TextValidator.isEmptyOrNull(EduLevelText) && !EduLevelText.equals(none)) {
                    stringBuffer.append(EduLevelText);
                    stringBuffer.append(" | ");
                }
                if (!TextValidator.isEmptyOrNull(SexText) && !SexText.equals(none)) {
                    stringBuffer.append(SexText);
                    stringBuffer.append(" | ");
                }
                if (!TextValidator.isEmptyOrNull(WorkExpText) && !WorkExpText.equals(none)) {
                    stringBuffer.append(activity.getString(R.string.work));
                    stringBuffer.append(WorkExpText);
                    stringBuffer.append(" | ");
                }
                // With parts present the last two characters are cut, which leaves one trailing
                // space: "A | B | " becomes "A | B ". An empty buffer stores an empty allText, so
                // the build and the log line repeat on the next call.
                if (TextUtils.isEmpty(stringBuffer)) {
                    testStr = "";
                } else {
                    testStr = stringBuffer.subSequence(0, (stringBuffer.length() - 2)).toString();
                }
                allText = testStr;
            }
        }
        return allText;
    }

    public String getPositionText(){
        // A null or empty FunctionText yields the fixed fallback literal instead.
        return TextUtils.isEmpty(FunctionText) ?  "不限" : FunctionText;
    }

    /**
     * Order is work experience, education, area, salary: "3", "E", "A", "S" give "3 | E | A | S".
     * Only the trailing separator is removed, and with every part empty the field is left as it
     * was.
     */
    public String getExpEduAreaSalary() {

        if(TextValidator.isEmptyOrNull(ExpEduAreaSalary)){
            StringBuilder sb = new StringBuilder();
            if(!TextValidator.isEmptyOrNull(WorkExpText))
                sb.append(WorkExpText).append(" | ");
            if(!TextValidator.isEmptyOrNull(EduLevelText))
                sb.append(EduLevelText).append(" | ");
            if(!TextValidator.isEmptyOrNull(AreaText))
                sb.append(AreaText).append(" | ");
            if(!TextValidator.isEmptyOrNull(MonthlySalaryText))
                sb.append(MonthlySalaryText).append(" | ");
            if(sb.length()!=0) {
                sb.delete(sb.lastIndexOf(" | "), sb.length());
                ExpEduAreaSalary = sb.toString();
            }
        }
        return ExpEduAreaSalary;
    }

    /**
     * Same join as getExpEduAreaSalary, but with area first, then work experience and education,
     * and no salary.
     */
    public String getAreaExpEdu() {

        if(TextValidator.isEmptyOrNull(AreaExpEdu)){
            StringBuilder sb = new StringBuilder();
            if(!TextValidator.isEmptyOrNull(AreaText))
                sb.append(AreaText).append(" | ");
            if(!TextValidator.isEmptyOrNull(WorkExpText))
                sb.append(WorkExpText).append(" | ");
            if(!TextValidator.isEmptyOrNull(EduLevelText))
                sb.append(EduLevelText).append(" | ");
            if(sb.length()!=0){
                sb.delete(sb.lastIndexOf(" | "), sb.length());
                AreaExpEdu = sb.toString();
            }
        }
        return AreaExpEdu;
    }

}
