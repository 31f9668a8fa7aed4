/*
 * Success screen with two choices, each of which finishes it. One opens PositionSeeActivity. The
 * other opens ResumeAllFragmentActivity with resume_list_state 4 and resume_tab 325.
 */
package com.master.vhunter.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.myorder.PositionSeeActivity;

/**
 * Function: 推荐简成功历 
 */
public class ResumeRecommendSucceedActivity extends BaseActivity {

	@Override
	public void initViews() {
		findViewById(R.id.btnRecommend).setOnClickListener(this);
		findViewById(R.id.btnMyOrder).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnRecommend:
			Intent intent = new Intent(this,PositionSeeActivity.class);
			startActivity(intent);
			// Finishing on either choice keeps this screen off the back stack.
			finish();
			break;
		case R.id.btnMyOrder:
			Intent intent2 = new Intent(this,ResumeAllFragmentActivity.class);
			intent2.putExtra("resume_list_state", 4);
			intent2.putExtra("resume_tab", 325);
			startActivity(intent2);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_recommen_success_activity);
		initViews();
		initData();
	}
}
