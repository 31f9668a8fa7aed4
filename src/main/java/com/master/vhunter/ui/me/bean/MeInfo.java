/*
 * Serializable data holder with no logic, carried as MeInfoResult.Result; its public fields
 * receive counts, balances and flags from a response.
 */
package com.master.vhunter.ui.me.bean;

import java.io.Serializable;

/**
 * 我的个人信息类
 */
public class MeInfo implements Serializable {
    public String R_6;
    public String R_9;
    public String R_10;
    public String R_11;
    public String R_100;

    /**
     * Counters use mixed types: FanCount and PositionCount are Strings while CBlogCount and Gold
     * are ints, so read each by its declared type. Int fields default to 0 and boolean fields to
     * false when never set.
     */
    public String FanCount;
    public String FocusCount;
    public String SBlogCount;
    public int CBlogCount;
    public String InviteCount;
    public String NickName;
    public String UserNo;
    public boolean IsProperBole;
    public int RecruiterCount;
    public int Integral;
    public int Gold;
    public int BuyCount;
    public int SellCount;
    public int DepositCount;
    public String PositionCount;
    public String RecommendCount;
    public String EntCount;
    public String TaskCount;
    public String PerCount;
    public String WarrantCount;
    public String WarrantPosCount;
    public String PersonalCount;
    public String PersonalAllCount;
    public int NBoleCount;
    public int NIBoleCount;
    public int NPerCount;

    public int RoleType;
    public int NIEntCount;
    public int NRCount;
    public int GoldCount;

    public int CPersonalCount;
    public int CPositionCount;

    public String VisitCount;
    public String RelayCount;

    public boolean IsEntAuthen;
    public String EntId;
    public int FrozenGold;
    public String BoleCount;
    public int RGold;
    public int XP;


}
