/*
 * Response bean extending BaseResBean whose Result carries one page of favorites.
 */
package com.master.vhunter.ui.hunter.bean;

import com.base.library.bean.BaseResBean;

/**
 * 收藏猎头列表
 */
    public class HRFavoritesList extends BaseResBean {

            public HRFavoritesList_Result Result;

    }
