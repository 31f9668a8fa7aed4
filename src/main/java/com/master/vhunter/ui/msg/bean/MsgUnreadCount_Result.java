/*
 * Unread count and stamp, both held as strings; the class is serializable.
 */
package com.master.vhunter.ui.msg.bean;

import java.io.Serializable;

public class MsgUnreadCount_Result implements Serializable {
    public String Count;
    public String Ticks;
}
