/*
 * Response wrapper whose Result carries the order list payload.
 */
package com.master.vhunter.ui.myorder.bean;

import com.base.library.bean.BaseResBean;

public class OrderBeanResult extends BaseResBean{
    
    public OrderBeanResult2 Result;
}
