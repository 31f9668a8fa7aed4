/*
 * Gives job detail screens a public titleLayout, aliasing titleBar, and a bindViews entry that
 * just runs initView.
 */
package com.master.vhunter.ui.job;

import com.base.library.view.ActivityTitle;

/**
 * 详情页的基类：标题栏、职位分页（tabPager）、“更多”区域（leftTabLayout，职位标签页按职位数显示或隐藏）和职位标题行（rightTabLayout、tabTitleView，无职位时隐藏）由子类在初始化视图时绑定。
 */
public class BaseDetailsActivity extends JobTabActivity {
	public ActivityTitle titleLayout;

	@Override
	public void initView() {
		super.initView();
		// Copies titleBar as it stands once super.initView returns; a later reassignment of
		// titleBar is not mirrored here.
		titleLayout = titleBar;
	}

	public void bindViews() {
		initView();
	}
}
