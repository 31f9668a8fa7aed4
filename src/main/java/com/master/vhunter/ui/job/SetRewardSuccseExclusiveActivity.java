/*
 * Success screen shown after an exclusive reward is set. The position link returns to
 * JobMyMainActivity, clearing the activities above it, and the other link opens
 * TogetherBoleActivity. Both links finish this screen, so Back does not return to it.
 */
package com.master.vhunter.ui.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.library.net.RequestTask;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.TogetherBoleActivity;

public class SetRewardSuccseExclusiveActivity extends BaseActivity implements RequestTask.RequestCallback{
    private TextView positionView;
    private TextView boleView;
	@Override
	public void initView() {
		super.initView();
		positionView= (TextView) findViewById(R.id.tvPosition);
		boleView= (TextView) findViewById(R.id.tvBole);
		
		positionView.setOnClickListener(this);
		boleView.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.tvPosition:
			intent.setClass(this, JobMyMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.tvBole:
			intent.setClass(this, TogetherBoleActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_reward_succse_exclusive);
		// initView runs right after setContentView because it looks up the two links.
		initView();
	}
	
}
