package com.master.vhunter.ui.recent.bean;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;

import com.easemob.util.DateUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;
import com.master.jian.R;

import java.io.Serializable;
import java.util.Date;

/**
 * One row per conversation in his_msg_list; ID is unique.
 */
@DatabaseTable(tableName = "his_msg_list")
public class MsgHistoryListBean extends BaseDaoEnabled implements Serializable {

    @DatabaseField
    public String NickName;
    @DatabaseField(unique = true)
    public String ID;
    @DatabaseField
    public String avatar;
    @DatabaseField
    public String Content;
    @DatabaseField
    public String Content_spa;
    @DatabaseField
    public String UnRead;
    @DatabaseField
    public int FormatType;
    @DatabaseField
    public int Type;
    @DatabaseField
    public long CreateTime;
    @DatabaseField
    public String PersonalName;
    @DatabaseField
    public String WorkYears;
    @DatabaseField
    public String PositionName;
    @DatabaseField
    public String CompanyName;
    @DatabaseField
    public String PersonalNo;
    @DatabaseField
    public String EntId;
    @DatabaseField
    public String Title;
    @DatabaseField
    public String PositionDes;
    @DatabaseField
    public String PositionNo;
    @DatabaseField
    public String Logo;
    @DatabaseField
    public String Phone;
    @DatabaseField
    public int RoleType;
    @DatabaseField
    public int ShopType;
    @DatabaseField
    public String timeText;
    @DatabaseField
    public String resumeText;
    @DatabaseField
    public String jobText;

    /**
     * Built once and cached in resumeText, a stored column, so later changes to its parts are not
     * reflected. The parts are joined without separators: Title "A" and PersonalName "B" give "A",
     * the resume label, then "B".
     */
    public String getResumeText(Activity act) {
        if (TextUtils.isEmpty(resumeText)) {
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(Title)) sb.append(Title);
            sb.append(act.getString(R.string.resume));
            if (!TextUtils.isEmpty(PersonalName)) sb.append(PersonalName);
            if (!TextUtils.isEmpty(WorkYears)) sb.append(WorkYears);
            if (!TextUtils.isEmpty(PositionName)) sb.append(PositionName);
            if (!TextUtils.isEmpty(CompanyName)) sb.append(CompanyName);
            resumeText = sb.toString();
        }

        return resumeText;
    }

    /**
     * CreateTime is in milliseconds since the epoch, since it goes straight into Date(long). The
     * text is cached after the first call.
     */
    public String getTimeText() {
        if (TextUtils.isEmpty(timeText))
            timeText = DateUtils.getTimestampString(new Date(CreateTime));

        return timeText;
    }

    /**
     * Cached like resumeText. Html.fromHtml strips markup from the joined text, so "<b>x</b>"
     * becomes "x".
     */
    public String getjobText(Activity act) {
        if (TextUtils.isEmpty(jobText)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(Title)) sb.append(Title);

            sb.append(act.getString(R.string.job));

            if (!TextUtils.isEmpty(PositionName)) sb.append(PositionName);
            if (!TextUtils.isEmpty(PositionDes)) sb.append(PositionDes);

            jobText = Html.fromHtml(sb.toString()).toString();
        }

        return jobText;
    }
}
