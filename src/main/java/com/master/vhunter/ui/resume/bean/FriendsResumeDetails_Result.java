/*
 * Serializable aggregate that gathers nested beans for personal, position, reputation, trade,
 * recruiter and match data, together with identifiers and integer flags. It pulls the other
 * FriendsResumeDetails_Result_* classes into one object graph. Java serialization of this object
 * succeeds only if every nested type it holds also implements Serializable.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsResumeDetails_Result implements Serializable {

    public String PersonalNo;
    public String RecommendID;
    public String Recruiter;
    public String PositionNo;
    public String PositionName;
    public FriendsResumeDetails_Result_Personal Personal;
    public FriendsResumeDetails_Result_Position Position;
    public String Referee;
    public String Property;
    public FriendsResumeDetails_Result_Reputation Reputation;
    public FriendsResumeDetails_Result_Trade Trade;
    public String TradeId;
    public String RefereeName;
    public int IsHaveBonus;
    public int IsBonus;
    public int Progress;//进度条状态
    public String ProgressText;//名片头条显示状态
    /**
     * Declared as the concrete ArrayList type, so whatever fills it must supply an ArrayList.
     */
    public ArrayList<ResumeProgressList_Result> ProgressList;
    public int IsReputation;

    public FriendsResumeDetails_Result_Recruiter RecruiterInfo;
    /**
     * Match holds the aggregated string points and double ratios, while MatchList holds per-entry
     * rows with integer points.
     */
    public FriendsResumeDetails_Result_Match Match;
    public List<FriendsResumeDetails_Result_MatchList> MatchList;



}
