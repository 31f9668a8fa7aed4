package com.master.vhunter.ui.job;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.view.ActivityTitle;

/**
 * 详情页的基类：标题栏、职位分页（tabPager）和“更多”区域（leftTabLayout，职位标签页按职位数显示或隐藏）由子类在初始化视图时绑定。
 */
public class BaseDetailsActivity extends JobTabActivity {
	public ActivityTitle titleLayout;
	public LinearLayout taLayout;
	public TextView positionTextView;

	@Override
	public void initView() {
		super.initView();
		titleLayout = titleBar;
	}

	public void bindViews() {
		initView();
	}
}
