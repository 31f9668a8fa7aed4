package com.master.vhunter.ui.job;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.library.view.ActivityTitle;
import com.base.library.view.MyViewPager;
import com.master.vhunter.ui.BaseActivity2;

/**
 * 详情页的基类：标题栏、职位分页和“更多”区域由子类在初始化视图时绑定。
 */
public class BaseDetailsActivity extends BaseActivity2 {
	public ActivityTitle titleLayout;
	public MyViewPager viewPager;
	public LinearLayout moreLayout;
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
