/*
 * Response wrapper holding one page of poster positions in Result.
 */
package com.master.vhunter.ui.task.bean;

import com.base.library.bean.BaseResBean;

public class PosterPostion extends BaseResBean {
    public PosterPositionResult Result;
}
