/*
 * Stores one official-account message as an ORMLite row, and is also the element type of the
 * Act503 response list. The raw JSON text arrives through setContent. Depending on FormatType, it
 * either keeps that text in Content or spreads a parsed Msg_Content over the card columns (title,
 * person, position, recommendation). MessageListAdapter reads the CreateTime of neighbouring
 * records when binding rows.
 */
package com.master.vhunter.ui.chat.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.base.library.util.Logger;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;

import java.io.Serializable;

public class HX_Msg_Content_List extends BaseDaoEnabled implements Serializable {

    @DatabaseField
    public String Content;
    @DatabaseField
    public String ID;
    @DatabaseField
    public String ImagePath;
    @DatabaseField
    public String Title;
    @DatabaseField
    public String Title2;
    @DatabaseField
    public String Url;
    /**
     * The unique constraint makes the database reject a second row with the same MsgID.
     */
    @DatabaseField(unique = true)
    public String MsgID;
    @DatabaseField
    public long CreateTime;
    @DatabaseField
    public String FormatType;
    @DatabaseField
    public boolean from;
    @DatabaseField
    public String SubscriberID;

    @DatabaseField
    public String Content_spa;

    @DatabaseField
    public String Name;
    @DatabaseField
    public String Logo;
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
    public String RecommendId;
    @DatabaseField
    public String PositionDes;
    @DatabaseField
    public String PositionNo;

    /* -------- 人才推荐职位属性 --------*/
    @DatabaseField
    public String NickName;
    @DatabaseField
    public String HunterName;
    @DatabaseField
    public String ShopTypeName;
    @DatabaseField
    public String RegOperate;
    @DatabaseField
    public String RewardMoney;
    @DatabaseField
    public String DayNumber;
    @DatabaseField
    public String keyId;
    public String PersonalPhone;

    public void setContent(String Content) {
        // Empty or null text leaves every field untouched, including Content.
        if (!TextUtils.isEmpty(Content)) {
            Logger.debug("msglog", "添加客服消息=setContent====" + Content);
            // FormatType must already hold a number when this runs, because a null or non-numeric
            // value makes Integer.valueOf throw. When the object is deserialized, FormatType
            // therefore has to be assigned before this setter is called.
            if (Integer.valueOf(FormatType) >= 10) {
                // Types 10 and up, e.g. "12", carry a recommendation card. All card fields come
                // from the parsed JSON, and Content itself stays unset.
                Msg_Content itemJson = JSON.parseObject(Content.trim(), Msg_Content.class);

                this.Title = itemJson.Title;
                this.DayNumber = itemJson.DayNumber;
                this.NickName = itemJson.NickName;
                this.HunterName = itemJson.HunterName;
                this.keyId = itemJson.keyId;
                this.ShopTypeName = itemJson.ShopTypeName;
                this.RegOperate = itemJson.RegOperate;
                this.PositionName = itemJson.PositionName;
                this.RewardMoney = itemJson.RewardMoney;
                this.PersonalNo = itemJson.PersonalNo;
                this.RecommendId = itemJson.RecommendId;
                this.PersonalName = itemJson.PersonalName;
                this.PositionNo = itemJson.PositionNo;
                this.CompanyName = itemJson.CompanyName;
                this.PositionName = itemJson.PositionName;
                this.PositionDes = itemJson.PositionDes;
                this.WorkYears = itemJson.WorkYears;
                this.Logo = itemJson.Logo;
                this.PersonalPhone = itemJson.PersonalPhone;

            } else if (Integer.valueOf(FormatType) == 7) {
                /*------------分享简历-----------*/
                Msg_Content itemJson = JSON.parseObject(Content.trim(), Msg_Content.class);
                // A shared resume puts its title in Title2, not Title.
                this.Title2 = itemJson.Title;
                this.Logo = itemJson.Logo;
                this.PersonalName = itemJson.PersonalName;
                this.WorkYears = itemJson.WorkYears;
                this.PositionName = itemJson.PositionName;
                this.CompanyName = itemJson.CompanyName;
                this.PersonalNo = itemJson.PersonalNo;
                this.RecommendId = itemJson.RecommendId;

            } else if (Integer.valueOf(FormatType) == 8) {
                /*-------hr分享职位----------*/
                Msg_Content itemJson = JSON.parseObject(Content.trim(), Msg_Content.class);
                // A shared position also uses Title2 and fills only the position fields.
                this.Title2 = itemJson.Title;
                this.Logo = itemJson.Logo;
                this.PositionName = itemJson.PositionName;
                this.PositionDes = itemJson.PositionDes;
                this.PositionNo = itemJson.PositionNo;

            } else
                this.Content = Content;

            // Structured types leave this.Content as it was, so this log shows its earlier value.
            Logger.debug("msglog", "添加客服消息=setContent==Content==" + this.Content);
        }
    }
}
