/*
 * One page of category messages, carried inside MessageTypeResult, with a last-page flag.
 */
package com.master.vhunter.ui.msg.bean;

import java.util.List;

public class MessageTypeBean {
    /**
     * 消息列表
     */
    public List<MessageType> Messages;

    /**
     * 是否最后一页
     */
    public boolean IsLastPage;
}
