/*
 * Payload of a chat-history response: the history entries in List.
 */
package com.master.vhunter.ui.chat.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class ChatHisBeanTransition extends BaseResBean {
	public List<ChatHisBean> List;
}
