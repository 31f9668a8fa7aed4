/*
 * Serializable holder for five numbered ratio and point pairs plus their averages, with ratios as
 * doubles and points as strings. Its fields match those of FriendsResumeDetails_Result_Match.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class CopyOfFriendsResumeDetails_Result_Reputation implements Serializable {

    public double MatchAvgRatio;
    public double MatchRatio1;
    public double MatchRatio2;
    public double MatchRatio3;
    public double MatchRatio4;
    public double MatchRatio5;
    public String MatchAvgPoint;
    public String MatchPoint1;
    public String MatchPoint2;
    public String MatchPoint3;
    public String MatchPoint4;
    public String MatchPoint5;
}
