/*
 * Category rows plus the stamp that the manager stores and sends with its next request.
 */
package com.master.vhunter.ui.msg.bean;

import java.util.List;

public class TotalMessageBean {
    /**
     * 更新时间戳
     */
    public String Ticks;

    /**
     * 消息列表
     */
    public List<TotalMessage> Messages;
}
