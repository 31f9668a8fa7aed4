/*
 * Target of the JSON parse in HX_Msg_Content_List.setContent. FormatType 7 and 8 read only fields
 * of the first group, while FormatType 10 and above also reads every field of the recommendation
 * group below.
 */
package com.master.vhunter.ui.chat.bean;

import java.io.Serializable;

public class Msg_Content implements Serializable {
    public String Title;
    public String Logo;
    public String PersonalName;
    public String WorkYears;
    public String PositionName;
    public String CompanyName;
    public String PersonalNo;
    public String RecommendId;
    public String PositionDes;
    public String PositionNo;

    //-----------人才推荐职位-----------
    public String NickName;
    public String HunterName;
    public String ShopTypeName;
    public String RegOperate;
    public String RewardMoney;
    public String DayNumber;
    public String keyId;
    public String PersonalPhone;
}
