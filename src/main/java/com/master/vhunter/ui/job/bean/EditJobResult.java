/*
 * Serializable response wrapper whose Result is a single string.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

import java.io.Serializable;

public class EditJobResult extends BaseResBean implements Serializable {
    public String Result;
}
