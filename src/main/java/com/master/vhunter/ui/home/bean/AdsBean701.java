/*
 * One news entry; the ads list shows Title and opens details by NewsID.
 */
package com.master.vhunter.ui.home.bean;

/**
 * 资讯频道Bean
 * 
 */
public class AdsBean701 {
    public String Info;
    public String NewsFrom;
    public String Title;
    public String NewsID;
    public String UpdatedTime;
    public String ThumbnailUrl;

}
