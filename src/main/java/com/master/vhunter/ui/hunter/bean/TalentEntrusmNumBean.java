/*
 * Plain holder of four count fields, each typed as String rather than a number.
 */
package com.master.vhunter.ui.hunter.bean;

public class TalentEntrusmNumBean{
    public String BoleCount;
    public String RecommendCount;
    public String WarrantCount;
    public String InviteCount;
}
