/*
 * Message body fields that ChatHisBean.getBody parses out of the Body JSON.
 */
package com.master.vhunter.ui.chat.bean;

public class ChatHisBodyBean {
    public String filename;
    public String type;
    public String msg;

    public String url;
    public String thumb;
}
