/*
 * Caches display strings for one hunter entry: each getter builds its text from code and text
 * fields on first use and stores it in a public field that later calls return. ORMLite maps the
 * @DatabaseField fields to table sns_hunter_list, and BaseDaoEnabled lets the bean be saved
 * through a DAO set on it. The cache fields are not columns, so a row read back from the table
 * starts with them unset.
 */
package com.master.vhunter.ui.hunter.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.master.vhunter.util.TextValidator;

import java.io.Serializable;

@DatabaseTable(tableName = "sns_hunter_list")
public class HunterListBean extends BaseDaoEnabled implements Serializable {

    public String AreaExpFun;
    @DatabaseField
    public String AreaCode;
    @DatabaseField
    public String AreaText;
    @DatabaseField
    public String BusinessCode;
    @DatabaseField
    public String BusinessText;
    public String CompanyCount;
    @DatabaseField
    public String CreatedDT;
    @DatabaseField
    public String CurCompany;
    @DatabaseField
    public String CurPosition;
    public String CompanyPosition;
    @DatabaseField
    public int MemberLevel;
    @DatabaseField
    public String NickName;

    public String PositionExp;
    @DatabaseField
    public String Remark;
    public String Reputation;
    public String ResumeCount;
    @DatabaseField
    public int RoleType;
    @DatabaseField
    public String StartWorkDT;
    @DatabaseField
    public boolean isFocus;
    @DatabaseField
    public String FunctionCode;
    @DatabaseField
    public String FunctionText;
    @DatabaseField
    public String WorkYears;
    @DatabaseField
    public String UserNo;
    @DatabaseField
    public String AuthenCompany;
    @DatabaseField
    public String AuthenPosition;
    @DatabaseField
    public String Avatar;
    /**
     * Read as a fraction: the first getFeedbackRateText call multiplies this field itself by 100.
     */
    public double FeedbackRate;
    public String FeedbackRateText;

    /**
     * Example: 0.856 becomes 85.6 and "85.6%". The cached text prevents a second scaling while it
     * stays set.
     */
    public String getFeedbackRateText() {
        if (TextUtils.isEmpty(FeedbackRateText)) {
            FeedbackRate = FeedbackRate * 100;
            FeedbackRateText = String.format("%.1f", FeedbackRate) + "%";
        }
        return FeedbackRateText;
    }

    public String getAreaExpFun() {
        if (TextValidator.isEmptyOrNull(AreaExpFun)) {
            StringBuilder sb = new StringBuilder();
            if (!TextValidator.isEmptyOrNull(AreaText))
                sb.append(AreaText).append(" | ");
            if (!TextValidator.isEmptyOrNull(WorkYears))
                sb.append(WorkYears).append(" | ");
            if (!TextValidator.isEmptyOrNull(FunctionText))
                sb.append(FunctionText).append(" | ");
            // With no parts the field stays empty, so the build repeats on the next call.
            if (sb.length() != 0) {
                // Each part ends with " | ", so deleting from the last one drops only the trailing
                // separator: "A | B | C | " becomes "A | B | C".
                sb.delete(sb.lastIndexOf(" | "), sb.length());
                AreaExpFun = sb.toString();
            }
        }
        return AreaExpFun;
    }

    public String getPositionExp() {
        // Uses a bare "|" separator: CurPosition "P" with WorkYears "5" gives "P|5", and "P" alone
        // gives "P". The result is stored even when empty.
        if (TextValidator.isEmptyOrNull(PositionExp)) {
            String positionExp = "";
            if (!TextValidator.isEmptyOrNull(CurPosition))
                positionExp += CurPosition + "|";
            // The trailing "|" is cut only when WorkYears is empty. Otherwise WorkYears itself is
            // appended.
            if (TextValidator.isEmptyOrNull(WorkYears)) {
                if (!TextValidator.isEmptyOrNull(positionExp))
                    positionExp = positionExp.substring(0, positionExp.length() - 1);
            } else {
                positionExp += WorkYears;
            }
            PositionExp = positionExp;
        }
        return PositionExp;
    }

    public String getCompanyPosition() {
        // Position comes before company here, the reverse of the getCompanyPosition order in
        // TalentCollectHRBean and TogetherBoleList.
        if (TextValidator.isEmptyOrNull(CompanyPosition)) {
            StringBuilder sb = new StringBuilder();
            if (!TextValidator.isEmptyOrNull(CurPosition))
                sb.append(CurPosition).append(" | ");
            if (!TextValidator.isEmptyOrNull(CurCompany))
                sb.append(CurCompany).append(" | ");
            if (sb.length() != 0) {
                sb.delete(sb.lastIndexOf(" | "), sb.length());
                CompanyPosition = sb.toString();
            }
        }
        return CompanyPosition;
    }
}
