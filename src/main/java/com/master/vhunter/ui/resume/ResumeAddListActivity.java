/*
 * Offers ways to add a resume: the network option forwards the launching Intent to
 * ImportResumeActivity, while the email and PC options only show a toast. A receiver for the
 * "ReceivedImportResume" broadcast closes this screen once an import is reported, and onDestroy
 * unregisters it.
 */
package com.master.vhunter.ui.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.util.ToastView;

/**
 * 添加简历
 * 
 */
public class ResumeAddListActivity extends BaseActivity {
	private ImportReceiver importReceiver;
	// 接收导入简历广播
	private void registerImportReceiver() {
		importReceiver = new ImportReceiver();
		IntentFilter filter = new IntentFilter("ReceivedImportResume");
		registerReceiver(importReceiver, filter);
	}

	class ImportReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	private Intent launchIntent;

	@Override
	public void initData() {
		super.initData();
		// onCreate sets launchIntent after initView, but onClick first uses it only after a tap,
		// so the order holds.
		launchIntent = getIntent();
	}

	@Override
	public void initView() {
		 registerImportReceiver();
		findViewById(R.id.cjManual).setOnClickListener(this);
		findViewById(R.id.cjAddEmail).setOnClickListener(this);
		findViewById(R.id.cjNet).setOnClickListener(this);
		findViewById(R.id.cjPC).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cjNet://网络下载
			// Reusing the launching Intent passes its extras on to the import screen.
			launchIntent.setClass(this, ImportResumeActivity.class);
			startActivity(launchIntent);
			break;
		case R.id.cjAddEmail:
			ToastView.showToastLong(R.string.toastExpect);
			break;
		case R.id.cjPC://电脑上传
			ToastView.showToastLong(R.string.toastExpect);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resume_addlist_activity);
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that happens before initView registered the receiver.
		if (importReceiver != null) {
			unregisterReceiver(importReceiver);
		}
	}

}
