/*
 * Fields of one news or ad detail entry, all kept as strings.
 */
package com.master.vhunter.ui.sns.bean;

public class AdsDetail_Result {
    public String NewsID;
    public String Title;
    public String ImageUrl;
    public String UpdatedTime;
    public String NewsFrom;
    public String Content;
}
