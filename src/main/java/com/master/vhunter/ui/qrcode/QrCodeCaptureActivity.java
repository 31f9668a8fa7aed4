/*
 * Scans QR codes from the camera preview and acts on the decoded text according to the launch mode
 * passed in the "type" extra. The preview surface controls camera start: onResume opens the camera
 * at once if the surface still exists, otherwise surfaceCreated does, and initCamera then creates
 * the QrCaptureHandler that calls back into handleDecode. Modes 1, 2, 3 and 5 send the text
 * through JobRequests.updateOperation, and a successful boolean response switches the screen to
 * its bottom panel. Mode 0 opens a hunter detail page or a link and finishes. Leaving by back or
 * the next text returns RESULT_OK only after such a success.
 */
package com.master.vhunter.ui.qrcode;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.library.bean.CommResBeanBoolean;
import com.base.library.net.RequestParams;
import com.base.library.util.CollectionUtil;
import com.base.library.util.Logger;
import com.base.library.util.ScreenUtil;
import com.base.library.view.ActivityTitle;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.hunter.HunterDetailFragmentActivity;
import com.master.vhunter.ui.job.presenter.JobRequests;
import com.master.vhunter.ui.qrcode.scan.camera.QrCameraManager;
import com.master.vhunter.ui.qrcode.scan.decode.QrCaptureHandler;
import com.master.vhunter.ui.qrcode.scan.decode.QrInactivityTimer;
import com.master.vhunter.ui.qrcode.view.QrcodefinderView;
import com.master.vhunter.util.IntentUtils;
import com.master.vhunter.util.ToastView;

import java.io.IOException;
import java.util.Vector;

public class QrCodeCaptureActivity extends BaseActivity implements
		SurfaceHolder.Callback {

	/**
	 * True between surfaceCreated and surfaceDestroyed, so onResume knows whether to open the
	 * camera itself or wait for the callback.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private QrInactivityTimer inactivityTimer;
	private SurfaceView previewView;
	private QrcodefinderView finderView;
	private TextView nextText, tipText;

	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;

	/**
	 * Non-null only while the camera is open; onPause quits it and clears it so that initCamera
	 * builds a new one on the next resume.
	 */
	private QrCaptureHandler handler;
	/**
	 * Set only by a successful boolean response in onSuccess, and read by finishWithResult to
	 * decide between RESULT_OK and the default result.
	 */
	private boolean isSuccess = false;
	private JobRequests jobRequest;
	/**
	 * Launch mode from the "type" extra. 0 is the default free scan; 1, 2, 3 and 5 go to
	 * updateOperation; any other value only beeps and vibrates on decode.
	 */
	private int type = 0;

	private LinearLayout textLayout;
	private RelativeLayout bottomLayout;
	private FrameLayout topLayout;
	
	private String positionId;

	private String qrCodeUrl = "http://192.168.100.14:30011/QRCode/Index";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.qrcode_capture_activity);

		// The camera manager must be initialised before QrCameraManager.get() is used in onResume,
		// initCamera and onPause.
		QrCameraManager.init(this);

		initView();

		// initData reads mLayoutTitle and textLayout, which initView looks up, so the order of
		// these two calls matters.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceHolder surfaceHolder = previewView.getHolder();

		// When the surface already exists, surfaceCreated will not fire again, so the camera has
		// to be opened here.
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// These two fields are only ever null, so the handler always gets null formats and a null
		// character set.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is turned off unless the ringer is in normal mode; vibration is enabled on
		// every resume regardless.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// initBeepSound creates the player at most once, and only while playBeep is true, so an
		// existing player is kept across resumes.
		initBeepSound();
		vibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing handler makes initCamera create a new one after the camera driver is reopened
		// on resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		QrCameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// inactivityTimer is created in initData during onCreate, so it is set by the time
		// onDestroy runs.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}


	@Override
	public void initView() {
		finderView = (QrcodefinderView) findViewById(R.id.viewfinder_view);
		finderView.enabled = false;
		previewView = (SurfaceView) findViewById(R.id.preview_view);
		topLayout = (FrameLayout) findViewById(R.id.flTop);
		mLayoutTitle = (ActivityTitle) findViewById(R.id.layoutTitle);
		mLayoutTitle.getIBtnTitleLeft().setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.tvNext);
		tipText = (TextView) findViewById(R.id.tv3);
		bottomLayout = (RelativeLayout) findViewById(R.id.rlBottom);
		textLayout = (LinearLayout) findViewById(R.id.llText);
	}

	@Override
	public void initData() {
		super.initData();

		hasSurface = false;
		inactivityTimer = new QrInactivityTimer(this);
		Intent i = getIntent();
		type = i.getIntExtra("type", 0);
		positionId = i.getStringExtra("positionID");

		// Any positive mode shows the title bar and the text panel and moves the panel down below
		// the scan area; mode 0 keeps the layout's defaults.
		if (0 < type) {
			mLayoutTitle.setVisibility(View.VISIBLE);
			textLayout.setVisibility(View.VISIBLE);

			int width = ScreenUtil.getScreenWidth(this);
			int height = ScreenUtil.getScreenHeight(this);
			// Top margin is the average of three quarters of the width and the full height, plus
			// 20 px, in integer maths. A 1080x1920 screen gives (810 + 1920) / 2 + 20 = 1385.
			int qrCodeHeight = (width * 3 / 4 + height) / 2 + 20;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, qrCodeHeight, 0, 0);
			textLayout.setLayoutParams(params);
		}

		// Only modes 2 and 5 change the tip and title; modes 1 and 3 keep the layout's text.
		if(type==2){
			tipText.setText(R.string.public_computer_4);
			mLayoutTitle.setTitleName(R.string.addResume);
		}else if(type==5){
			tipText.setText(R.string.public_computer_5);
			mLayoutTitle.setTitleName(R.string.modifyResumes);
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the camera cannot be opened, the exception is swallowed and no handler is created, so
		// nothing is decoded and no message appears.
		try {
			QrCameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// An existing handler is kept; one only exists here if onPause has not cleared it.
		if (handler == null) {
			handler = new QrCaptureHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag changes here; closing the camera happens in onPause.
		hasSurface = false;
	}

	public void drawViewfinder() {
		finderView.drawViewfinder();
	}

	/**
	 * Returns null before the camera opens and after onPause.
	 */
	public Handler getHandler() {
		return handler;
	}

	public QrcodefinderView getViewfinderView() {
		return finderView;
	}

	/**
	 * Created on first use, so free scans in mode 0 never build it.
	 */
	private JobRequests getJobRequest() {
		if (jobRequest == null) {
			jobRequest = new JobRequests(this);
		}
		return jobRequest;
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		inactivityTimer.onActivity();

		// 播放提示声音和震动
		playBeepAndVibrate();

		String scanResult = rawResult.getText();
		Logger.warn("wx", "扫描结果===" + scanResult);

		// An empty decode shows a toast and keeps the screen open, without finishing.
		if (TextUtils.isEmpty(scanResult)) {
			ToastView.showToastLong("扫描失败！");
		} else if (type == 1) {
			getJobRequest().updateOperation(scanResult, 1, "");
		} else if (type == 2) {
			getJobRequest().updateOperation(scanResult, 2, "");
		}else if (type == 3) {
			getJobRequest().updateOperation(scanResult, 6, positionId);
		}else if (type == 5){
			getJobRequest().updateOperation(scanResult, 5, positionId);
		}else if (type == 0) {
			// Text containing both marker substrings is treated as a hunter profile link. The part
			// after the last "=" becomes ShopNo, so "...?id=42" gives "42"; text with no "=" is
			// used whole.
			if (scanResult.contains("talentlink") && scanResult.contains("unter")) {
				String[] parts = scanResult.split("=");
				if (!CollectionUtil.isArrayEmpty(parts)) {
					Logger.warn("wx", "前缀===" + parts[0]);
					Logger.warn("wx", "ID===" + parts[parts.length - 1]);
					Intent intent = new Intent(this,
							HunterDetailFragmentActivity.class);
					intent.putExtra("ShopNo", parts[parts.length - 1]);
					intent.putExtra("Concern", true);
					startActivity(intent);
				}
			} else if (scanResult.contains("http")) {
				IntentUtils.openLink(this, scanResult);
			}
			// Mode 0 finishes after one decode whether or not anything was opened.
			finish();
		}
	}

	/**
	 * A caller started for a result gets RESULT_OK only after a successful updateOperation;
	 * otherwise the default canceled result is returned.
	 */
	private void finishWithResult() {
		Logger.debug("jiang", "isSuccess==" + isSuccess);
		if (isSuccess) {
			setResult(RESULT_OK);
			finish();
		} else {
			finish();
		}
	}

	private void initBeepSound() {
		// The player is built once, and only if beeping is allowed at that moment.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// The beep plays at one tenth volume on both channels.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new QrCodeCaptureCompletionListener(this);

	/**
	 * Plays beep sound and vibrates the device.
	 */
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		// vibrate is set true on every resume and never cleared, so every decode vibrates for 200
		// ms.
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The back button and the next text both leave through finishWithResult, so the result
		// code follows isSuccess.
		switch (v.getId()) {
		case R.id.iBtnBack: {
			finishWithResult();
			break;
		}
		case R.id.tvNext: {
			finishWithResult();
			break;
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result is set before super handles the back key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSuccess(RequestParams reqParams, Object result) {
		// Responses of other types are ignored, and a failure code leaves the scan screen
		// unchanged.
		if (result instanceof CommResBeanBoolean) {
			CommResBeanBoolean resBean = (CommResBeanBoolean) result;

			if (resBean.isCodeSuccess()) {
				isSuccess = true;
				mLayoutTitle.setTitleName(R.string.public_computer_title);
				topLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
				// The next text gets its click listener only here, so it reaches onClick only
				// after a success.
				nextText.setOnClickListener(this);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
}
