/*
 * Serializable summary of five numbered match points stored as strings, five double ratios, and an
 * average point and ratio.
 */
package com.master.vhunter.ui.resume.bean;

import java.io.Serializable;

public class FriendsResumeDetails_Result_Match implements Serializable {

    public double MatchAvgRatio;//平均分超越了多少雇主
    public String MatchPoint1;//专业度
    public String MatchPoint2;
    public String MatchPoint3;
    public String MatchPoint4;
    public String MatchPoint5;
    public double MatchRatio1;
    public double MatchRatio2;
    public double MatchRatio3;
    public double MatchRatio4;
    public double MatchRatio5;
    public String MatchAvgPoint;//平均分


}
