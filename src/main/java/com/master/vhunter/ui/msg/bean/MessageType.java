/*
 * One entry in a category's message list, bound by MessageTypeAdapter; every field, the creation
 * time included, is kept as a string.
 */
package com.master.vhunter.ui.msg.bean;

public class MessageType {
    /**
     * 通知消息Id
     */
    public String ID;

    /**
     * 消息生成日期
     */
    public String CreatedTime;

    /**
     * 内容
     */
    public String Content;

    /**
     * 图片
     */
    public String Image;

    /**
     * 标题
     */
    public String Title;

    /**
     * 链接地址
     */
    public String Url;
}
