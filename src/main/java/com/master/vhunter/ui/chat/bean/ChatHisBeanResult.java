/*
 * Response wrapper of the Act504 chat-history request; Result holds the returned page.
 */
package com.master.vhunter.ui.chat.bean;

import com.base.library.bean.BaseResBean;

public class ChatHisBeanResult extends BaseResBean {
	public ChatHisBeanTransition Result;
}
