/*
 * Stores one job-search history entry in the ORMLite table his_search and builds its one-line
 * summary for HisSearchAdapter. The search codes and the summary are columns; the *Text display
 * fields carry no @DatabaseField, so they are not persisted and only feed getHisInfo.
 */
package com.master.vhunter.ui.myorder.bean;

import android.text.TextUtils;

import com.base.library.util.Logger;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "his_search")
public class HisSearchInfoBean extends BaseDaoEnabled implements Serializable {

    @DatabaseField(generatedId = true)
    public int _id;

    @DatabaseField
    /* 关键词 */
    public String KeyWord;

    @DatabaseField
    /* 参数类型（业务名称，AKeyWord，包括职位/职位关键字） */
    public String Trade;

    public String TradeText;

    @DatabaseField
    /* 参数类型（职能，Post,） */
    public String Post;

    public String PostText;

    @DatabaseField
    /* 参数类型（职位地区，人才地区，Area） */
    public String Area;

    public String AreaText;

    @DatabaseField
    /* （赏金） */
    public String Reward;
    
    /**
     * The unique constraint makes the database reject a second row whose summary string equals an
     * existing one.
     */
    @DatabaseField(unique = true)
    private String hisInfo;

    public String getHisInfo() {
        // Builds the summary only while hisInfo is empty and then caches it, so later field
        // changes do not alter a built or loaded summary unless setHisInfo replaces it.
        if(TextUtils.isEmpty(hisInfo)){
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(KeyWord)) {
                // Each present part gets a trailing "+": KeyWord "java", TradeText "IT" and
                // AreaText "不限" build “java”+IT+, which is trimmed below to “java”+IT.
                builder.append("“");
                builder.append(KeyWord);
                builder.append("”");
                builder.append("+");
            }
            Logger.warn("hisSearch", "_SbBuilder=" + builder.toString());
            if (!TextUtils.isEmpty(TradeText)) {
                builder.append(TradeText);
                builder.append("+");
            }
            Logger.warn("hisSearch", "_SbBuilder=" + builder.toString());
            if (!TextUtils.isEmpty(PostText)) {
                builder.append(PostText);
                builder.append("+");
            }
            Logger.warn("hisSearch", "_SbBuilder=" + builder.toString());
            if (!"不限".equals(AreaText)) {
                builder.append(AreaText);
                builder.append("+");
            }
            Logger.warn("hisSearch", "_SbBuilder=" + builder.toString());
            if (!TextUtils.isEmpty(Reward)) {
                builder.append(Reward);
                builder.append("+");
            }
            Logger.warn("hisSearch", "_SbBuilder=" + builder.toString());
            int length = builder.length();
            // When no part was appended the summary falls back to 不限; otherwise the last
            // character, which is always the trailing "+", is removed.
            if(length == 0){
                hisInfo = "不限";
            } else {
                hisInfo = builder.deleteCharAt(length - 1).toString();
            }
            Logger.warn("hisSearch", "hisInfo=" + hisInfo);
        }
        return hisInfo;
    }

    public void setHisInfo(String hisInfo) {
        this.hisInfo = hisInfo;
    }

}
