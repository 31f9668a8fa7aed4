package com.master.vhunter.ui.recent.bean;

import com.base.library.bean.BaseResBean;

/**
 * Response wrapper whose Result carries one page of subscriber messages.
 */
public class Subscriber_bean_Result_Code extends BaseResBean{

    public Subscriber_bean_Result Result;

}
