/*
 * One category row on the manager screen; Type picks the detail screen, and Count is set to "0"
 * once the row is tapped.
 */
package com.master.vhunter.ui.msg.bean;

public class TotalMessage {
    /**
     * 消息类型：1系统消息,2公告信息,3用户消息
     */
    public String Type;

    /**
     * 消息类型文本
     */
    public String TypeText;

    /**
     * 消息内容
     */
    public String Content;

    /**
     * 消息图片
     */
    public String Logo;

    /**
     * 未读消息数
     */
    public String Count;
}
