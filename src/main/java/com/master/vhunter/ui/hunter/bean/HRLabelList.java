/*
 * Response bean extending BaseResBean whose Result carries progress counts and reputation labels.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

/**
 * 猎头点评列表
 */
    public class HRLabelList extends BaseResBean {
            public HRLabelList_Result Result;
    }
