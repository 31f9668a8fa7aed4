/*
 * Holds the poster task fields that PosterRequest.updatePosterTask sends to Act907.
 */
package com.master.vhunter.ui.poster.bean;

public class RequestExpandAct907Bean {
    /**
     * 海报id
     */
    public String posterId;
    /**
     * 分享任务标题
     */
    public String shareTitle;
    /**
     * 任务标题
     */
    public String taskTitle;
    /**
     * 截止日期
     */
    public String endTime;

}
