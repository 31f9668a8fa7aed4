/*
 * Server response wrapper whose Result carries the list of job details.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class IntoJobDetails_Result extends BaseResBean {
    public List<IntoJobDetails> Result;
}
