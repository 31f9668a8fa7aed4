/*
 * Reply bean for the favorite action, with its outcome in Result.
 */
package com.master.vhunter.ui.sns.bean;

import com.base.library.bean.BaseResBean;

/**
 * 收藏的返回结果
 */
public class SnsFavorites extends BaseResBean {

	public SnsFavorites_Result Result;// 是否收藏

}
