/*
 * Response wrapper whose Result carries one page of the poster list fetched by requestPosterList.
 */
package com.master.vhunter.ui.poster.bean;

import com.base.library.bean.BaseResBean;

public class PosterManagerBean extends BaseResBean {
    public PosterManagerBeanResult Result;
}
