/*
 * Serializable text-message record in which every field, CreateTime included, is kept as a string.
 */
package com.master.vhunter.ui.chat.bean;

import java.io.Serializable;

public class TxtBean implements Serializable {
    public String Title;
    public String ImagePath;
    public String Content;
    public String CreateTime;
    public String Url;
    public String MsgID;
    public String FormatType;
}
