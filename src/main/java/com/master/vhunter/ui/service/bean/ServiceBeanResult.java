/*
 * Response envelope for the service list request; the page sits in Result.
 */
package com.master.vhunter.ui.service.bean;

import com.base.library.bean.BaseResBean;

public class ServiceBeanResult extends BaseResBean {

    public ServiceBeanResult2 Result;
}
