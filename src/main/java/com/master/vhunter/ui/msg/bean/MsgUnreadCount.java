/*
 * Response wrapper whose Result holds an unread count and a stamp.
 */
package com.master.vhunter.ui.msg.bean;

import com.base.library.bean.BaseResBean;

public class MsgUnreadCount extends BaseResBean {

    public MsgUnreadCount_Result Result;

}
