/*
 * Plain data holder for one rewarded job: its icon, position name and reward amount, all kept as
 * strings.
 */
package com.master.vhunter.ui.found.bean;

/**
 * 职位悬赏，图标，职位名，悬赏金额
 * 
 */
public class RewardJobBean {

    public String photo;
    public String positionName;
    public String reward;
}
