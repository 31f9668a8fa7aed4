/*
 * Serializable result that combines one record's identifiers, remark and five float match points
 * with a paged list of Evaluate_Result_List entries.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;
import java.util.List;

public class Evaluate_Result implements Serializable {

    public String AutoID;
    public String RecommendID;
    public String FK_PersonalNo;
    public String FK_Referee;
    public String Remark;
    public String CreatedDT;
    public String Status;
    public String FK_RemmendID;
    /**
     * These five scores are floats, unlike the string points kept in
     * FriendsResumeDetails_Result_Match.
     */
    public float MatchPoint1;
    public float MatchPoint2;
    public float MatchPoint3;
    public float MatchPoint4;
    public float MatchPoint5;

    public boolean IsLastPage;
    public List<Evaluate_Result_List> List;
}
