/*
 * Screen with three entries. The manual entry opens EditJobInfoActivity, the net entry opens
 * IntoJobActivity, and the forward entry shows a long toast. onCreate sets the layout, then
 * initView looks the entries up and registers this activity as their click listener.
 */
package com.master.vhunter.ui.jianjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.intojob.IntoJobActivity;
import com.master.vhunter.ui.job.EditJobInfoActivity;
import com.master.vhunter.util.ToastView;
import com.master.vhunter.view.CommViewOfJianjian;

public class PublishChangeActivity extends BaseActivity {

	private CommViewOfJianjian forwardView;
	private CommViewOfJianjian manualView;
	private CommViewOfJianjian netView;

	@Override
	public void initView() {

		forwardView = (CommViewOfJianjian) findViewById(R.id.cjForward);
		forwardView.setOnClickListener(this);

		manualView = (CommViewOfJianjian) findViewById(R.id.cjManual);
		manualView.setOnClickListener(this);

		netView = (CommViewOfJianjian) findViewById(R.id.cjNet);
		netView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Runs the base handler first; IDs not listed reach default and do nothing more here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cjManual:
			startActivity(new Intent(this, EditJobInfoActivity.class));
			break;
		case R.id.cjNet:
			startActivity(new Intent(this, IntoJobActivity.class));
			break;
		case R.id.cjForward:
			ToastView.showToastLong(R.string.toastExpect);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_change_activity);
	    // Must run after setContentView, or findViewById finds none of the entries and registering
	    // listeners fails.
	    initView();
	}

}
