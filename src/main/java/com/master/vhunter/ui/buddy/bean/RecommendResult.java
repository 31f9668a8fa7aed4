/*
 * Response wrapper whose Result field carries the page of recommendations.
 */
package com.master.vhunter.ui.buddy.bean;

import com.base.library.bean.BaseResBean;

/**
 * 推荐
 *
 */
public class RecommendResult extends BaseResBean {
    public RecommendBean Result;
}
