/*
 * Lets screens that share one position's details obtain the loaded position result and the fling
 * gallery pager.
 */
package com.master.vhunter.ui.job;

import com.base.library.view.flinggallery.FlingGalleryViewPage;
import com.master.vhunter.ui.myorder.bean.PositionSee_Result;

/**
 * 提供公司和职位相关信息的方法
 *
 */
public interface JobPositionProvider {

    public PositionSee_Result getPositionResult();
    public FlingGalleryViewPage getFlingGalleryView();
}
