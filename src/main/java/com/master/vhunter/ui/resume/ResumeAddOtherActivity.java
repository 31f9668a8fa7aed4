/*
 * Lets the user pick how to get a resume (upload, search and download, or manual entry), and each
 * choice opens its screen through one shared Intent. onCreate runs initView, which registers the
 * import receiver and looks up the three layouts, before bindClicks, which needs those views to be
 * non-null. The screen finishes when the "ReceivedImportResume" broadcast arrives.
 */
package com.master.vhunter.ui.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;

/**
 * 简历 获取方式
 * 
 */
public class ResumeAddOtherActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout upLayout;// 上传简历
	private LinearLayout downLayout;// 搜索下载
	private LinearLayout addLayout;// 自己添加
	private ImportReceiver importReceiver;
	/**
	 * A fresh Intent with no extras, reused for every target; setClass changes only the
	 * destination, so nothing from this screen's own launch is forwarded.
	 */
	Intent launchIntent = new Intent();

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

	// 设置点击操作
	private void bindClicks() {
		upLayout.setOnClickListener(this);
		downLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
	}

	@Override
	public void initView() {
		registerImportReceiver();
		upLayout = (LinearLayout) findViewById(R.id.llResumeUp);
		addLayout = (LinearLayout) findViewById(R.id.llResumeAdd);
		downLayout = (LinearLayout) findViewById(R.id.llResumeDown);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.llResumeUp:// 上传简历
			launchIntent.setClass(this, EmaiUpActivity.class);
			startActivity(launchIntent);
			break;
		case R.id.llResumeDown:// 搜索下载
			launchIntent.setClass(this, ImportResumeActivity.class);
			startActivity(launchIntent);
			break;
		case R.id.llResumeAdd:// 手动添加
			launchIntent.setClass(this, ResumeAndOrEditActivity.class);
			startActivity(launchIntent);
			// Manual entry replaces this screen, while upload and download leave it on the back
			// stack until the import broadcast closes it.
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_add_other);
		initView();
		bindClicks();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (importReceiver != null) {
			unregisterReceiver(importReceiver);
		}
	}

}
