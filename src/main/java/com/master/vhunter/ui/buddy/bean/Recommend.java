/*
 * Holds one recommendation record with its fields stored as strings. It is Serializable, so
 * RecommendAdapter can put a whole item into a Bundle for the detail screen.
 */
package com.master.vhunter.ui.buddy.bean;

import java.io.Serializable;

/**
 * 推荐
 *
 */
public class Recommend implements Serializable {
    public String RecommendID;
    public String CreatedDT;
    public String Referee;
    public String Progress;
    public String ProgressText;
    public String PositionNO;
    public String PositionName;
    public String MatchCount;
    public String RName;
    public String RCompany;
    public String RPosition;
    public String RCreatedDT;
    public String RMPhone;
    public String PersonalNo;
    public String PName;
    public String PCompany;
    public String PPosition;
    public String PMPhone;
    public String StartWorkTime;
    public String WorkYears;
}
