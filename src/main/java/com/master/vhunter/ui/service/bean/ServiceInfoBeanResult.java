/*
 * Response envelope for the single-order detail request; the order sits in Result.
 */
package com.master.vhunter.ui.service.bean;

import com.base.library.bean.BaseResBean;

public class ServiceInfoBeanResult extends BaseResBean {

    public ServiceInfoBean Result;

}
