/*
 * Response wrapper carrying a list of strings in a lowercase result field.
 */
package com.master.vhunter.ui.job.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

/**
 * 热词
 */
public class PositionHotBean extends BaseResBean {
    public List<String> result;
}
