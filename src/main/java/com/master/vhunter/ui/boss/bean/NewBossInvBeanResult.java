/*
 * Response wrapper used as the result type of the relation request.
 */
package com.master.vhunter.ui.boss.bean;

import com.base.library.bean.BaseResBean;

public class NewBossInvBeanResult extends BaseResBean {
    public NewBossInvBeanResult2 Result;
}
