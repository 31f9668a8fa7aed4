/*
 * Shows the about-us screen: onCreate inflates its layout, reads the about text string into a
 * field, then runs the base initView, and clicks go straight to the base class.
 */
package com.master.vhunter.ui.set;

import android.os.Bundle;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;

/**
 * 关于我们 Activity
 *
 */
public class AboutUsActivity extends BaseActivity {

	private String aboutContent;// 关于页面信息

	@Override
	public void initView() {
		super.initView();

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);
		aboutContent = getString(R.string.aboutUsContent);
		initView();
	}
}
