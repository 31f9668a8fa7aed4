/*
 * Response wrapper whose Result lists the poster templates returned by requestPosterType.
 */
package com.master.vhunter.ui.poster.bean;

import com.base.library.bean.BaseResBean;

import java.util.List;

public class PosterType extends BaseResBean {
    public List<PosterTypeList> Result;
}
