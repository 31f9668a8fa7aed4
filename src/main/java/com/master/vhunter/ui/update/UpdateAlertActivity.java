/*
 * Shows the release description from the "update_info" extra as a full-size dialog and runs the
 * APK download through UpdateAppService. The submit button both starts the download and, once its
 * label changes, hides the dialog while the download continues, so the button text doubles as the
 * state. A ProgressReceiver registered for ACTION_PROGRESS fills the bar, closes the dialog at 100
 * and handles -1 as a failure. When ForceFlag is set, closing, pressing Back or finishing the
 * download broadcasts "loginCaseReceived" with isExit.
 */
package com.master.vhunter.ui.update;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.library.util.ScreenUtil;
import com.master.jian.R;
import com.master.vhunter.service.UpdateAppService;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.update.bean.VersionBean_Result_Version;
import com.master.vhunter.util.PreferenceUtils;
import com.master.vhunter.util.ToastView;

import java.lang.reflect.Method;

public class UpdateAlertActivity extends BaseActivity {

	/**
	 * 发送进度条广播APK文件下载
	 */
	public static String ACTION_PROGRESS = "receiver_action_progress";
	private boolean isAlert;
	private VersionBean_Result_Version versionInfo;
	private String updateText;
	
	private CheckBox dlogCheck;
	private ProgressBar progressBar;
	private TextView downloadValue;
	
	private View bodyLayout, downloadLayout;
	
	private Button submitButton;
	private ImageButton closeButton;

	/**
	 * 下载进度条广播接收器
	 */
	private class ProgressReceiver extends BroadcastReceiver {
		@SuppressLint("DefaultLocale")
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "progress" extra reads as 0 and only updates the bar.
			int progress = intent.getIntExtra("progress", 0);

			if (progress == 100) {
				progressBar.setProgress(progress);
				downloadValue.setText(String.format(updateText, progress));
				// On completion the dialog closes; a forced update also asks for exit.
				finish();
				if (versionInfo.ForceFlag) {
					sendBroadcast(new Intent("loginCaseReceived").putExtra("isExit", true));
				}
			} else if (progress == -1) { // -1为下载出错
				// A failed optional update closes the dialog, while a forced one returns to the
				// description so the user can start again.
				if (!versionInfo.ForceFlag) {
					finish();
				} else {
					switchToDownloading(false);
				}
				ToastView.showToastLong(R.string.loadDownError);
			} else {
				progressBar.setProgress(progress);
				downloadValue.setText(String.format(updateText, progress));
			}
		}
	}

	private ProgressReceiver progressReceiver;
	private RelativeLayout rootLayout;


	@SuppressLint({ "NewApi", "DefaultLocale" }) 
	public void initViews() {
		findViewById(R.id.layout_Update).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_DlogMsg).setVisibility(View.VISIBLE);
		isAlert = getIntent().getBooleanExtra("isAlert", false);
		// The "update_info" extra is required; it is dereferenced below and in every click, key
		// and receiver path.
		versionInfo = (VersionBean_Result_Version) getIntent().getSerializableExtra("update_info");
		updateText = getString(R.string.update_app_text);
		TextView tv_dlogMsg = (TextView)(findViewById(R.id.tv_DlogMsg));
		downloadValue = (TextView) findViewById(R.id.tvDowValue);
		((TextView)(findViewById(R.id.tvTitleName))).setText(R.string.updateTitle);
		tv_dlogMsg.setText(versionInfo.Description);
		dlogCheck = (CheckBox) findViewById(R.id.cb_Dlog);
		// The checkbox is hidden for alert launches and, further down, for forced updates.
		if (isAlert) {
			dlogCheck.setVisibility(View.GONE);
		} else {
			dlogCheck.setVisibility(View.VISIBLE);
		}
		progressBar = (ProgressBar) findViewById(R.id.pbDow);
		progressBar.setMax(100);

		bodyLayout = findViewById(R.id.layout_Boby);
		downloadLayout = findViewById(R.id.layoutDow);
		
		submitButton = (Button) findViewById(R.id.btnSubmit);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(this);
		
		closeButton = (ImageButton) findViewById(R.id.iBtnClose);
		
		if (versionInfo.ForceFlag) {
			dlogCheck.setVisibility(View.GONE);
		}

		// 绑定监听器
		closeButton.setOnClickListener(this);
		// rootLayout is looked up in onCreate before initViews runs, so it is never null here.
		rootLayout.setOnClickListener(this);

	}

	private void startUpdateService(int runningState) {
		Intent intent = null;
		// State 4 reuses the launching intent so its extras reach the service; other states send a
		// fresh intent.
		if (runningState == 4) {
			intent = getIntent();
		} else {
			intent = new Intent();
		}
		intent.setClass(this, UpdateAppService.class);
		intent.putExtra("running_state", runningState);
		startService(intent);
	}

	@SuppressLint("DefaultLocale") 
	public void switchToDownloading(boolean isDownLoad) {
		// true shows the progress view and relabels the button as "hide"; false restores the
		// description and the download label.
		if (isDownLoad) {
			bodyLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.VISIBLE);
			submitButton.setText(R.string.btn_hide_down_dialog);
			downloadValue.setText(String.format(updateText, 0));
			if (versionInfo.ForceFlag) {
				submitButton.setVisibility(View.GONE);
			}
		} else {
			downloadLayout.setVisibility(View.GONE);
			bodyLayout.setVisibility(View.VISIBLE);
			submitButton.setText(R.string.btn_down_app);
			submitButton.setVisibility(View.VISIBLE);
			// Makes the button usable again after a failed forced download, when it was hidden.
			submitButton.setClickable(true);
			submitButton.setFocusable(true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iBtnClose:
		case R.id.rLayout:
			finish();
			// Finishing while the label reads "hide" means a download is running, so the service
			// gets state 1 and carries on in the background.
			if (submitButton.getText().toString().equals(getString(R.string.btn_hide_down_dialog))) {
				startUpdateService(1);
			}
			if (versionInfo.ForceFlag) {
				sendBroadcast(new Intent("loginCaseReceived").putExtra("isExit", true));
			}
			break;
		case R.id.btnSubmit:
			if (((Button) v).getText().toString().equals(getString(R.string.btn_hide_down_dialog))) {
				startUpdateService(1);
				this.finish();
			} else {
				// If the service is already running, only a toast is shown and nothing is started
				// again.
				if (UpdateAppService.running) {
					ToastView.showToastLong(R.string.updateInBack);
					break;
				}
				switchToDownloading(true);
				// Any earlier receiver is unregistered first so that a retry never leaves two
				// receivers for the same action.
				if (progressReceiver != null) {
					unregisterReceiver(progressReceiver);
				}
				progressReceiver = new ProgressReceiver();
				IntentFilter filter = new IntentFilter(ACTION_PROGRESS);
				registerReceiver(progressReceiver, filter);
				startUpdateService(4);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_alert_activity);
		rootLayout = (RelativeLayout) findViewById(R.id.rLayout);

		Window window = getWindow();
		// The method is looked up by reflection, and any failure is only printed, so the dialog
		// still opens where the call fails.
		try {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			Class clazz = window.getClass();
			Class<?>[] argtypes = { boolean.class };
			Method method = clazz.getMethod("setCloseOnTouchOutside", argtypes);
			method.invoke(window, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ScreenUtil.setDialogSize(this, 1f, 1f);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressReceiver != null) {
			unregisterReceiver(progressReceiver);
		}
		// A checked box stores this VersionCode under "alert"; dlogCheck is always set, since
		// initViews runs in onCreate.
		if (dlogCheck.isChecked()) {
			PreferenceUtils.getPreferences().edit().putInt("alert", versionInfo.VersionCode).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Under a forced update, Back closes the dialog, requests exit and reports the key as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && versionInfo.ForceFlag) {
			finish();
			sendBroadcast(new Intent("loginCaseReceived").putExtra("isExit", true));
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
