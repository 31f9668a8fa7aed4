/*
 * Response envelope for the progress request; Result lists the timeline steps.
 */
package com.master.vhunter.ui.service.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class ServiceOkBeanResult extends BaseResBean {
    public List<ServiceOkBean> Result;
}
