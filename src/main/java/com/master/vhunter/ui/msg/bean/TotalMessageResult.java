/*
 * Response wrapper matched by the manager screen; when Result is null, the stored stamp stays
 * unchanged.
 */
package com.master.vhunter.ui.msg.bean;

import com.base.library.bean.BaseResBean;

import java.io.Serializable;

public class TotalMessageResult extends BaseResBean implements Serializable {
    public TotalMessageBean Result;
}
