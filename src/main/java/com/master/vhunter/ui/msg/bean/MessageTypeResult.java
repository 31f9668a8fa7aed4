/*
 * Response wrapper read by the three category screens; a null Result counts as empty.
 */
package com.master.vhunter.ui.msg.bean;

import com.base.library.bean.BaseResBean;

import java.io.Serializable;

public class MessageTypeResult extends BaseResBean implements Serializable {
    public MessageTypeBean Result;
}
