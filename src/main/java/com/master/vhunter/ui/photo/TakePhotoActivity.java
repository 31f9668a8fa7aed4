/*
 * Runs a camera capture screen: a SurfaceView preview driven by CameraManager, a ViewfinderView
 * overlay, buttons to shoot, toggle the flash and go back, and a two-finger pinch to zoom. The
 * surfaceReady flag decides whether onResume opens the camera directly or leaves that to
 * surfaceCreated, and onPause closes it again. submitPhoto takes the captured bytes from
 * CameraManager and, by the type extra, either uploads them with AccountHelper.uploadAvatar or
 * returns them through the VhunterApp bitmap field. A failed upload reopens the preview so another
 * shot can be taken.
 */
package com.master.vhunter.ui.photo;

import android.content.Intent;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.base.library.net.RequestParams;
import com.base.library.util.Logger;
import com.master.jian.R;
import com.master.vhunter.ui.BaseActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.presenter.AccountHelper;
import com.master.vhunter.ui.photo.bean.UpdatePhotobeanResult;
import com.master.vhunter.ui.photo.takephoto.CameraManager;
import com.master.vhunter.ui.photo.takephoto.ViewfinderView;
import com.master.vhunter.util.ToastView;

import java.io.IOException;

public class TakePhotoActivity extends BaseActivity implements GestureDetector.OnDoubleTapListener,SurfaceHolder.Callback,View.OnClickListener,View.OnTouchListener{

    private ViewfinderView viewfinder;
    /**
     * False until the first surfaceCreated; onPause also sets it, so after a pause onResume opens
     * the camera straight away instead of registering the callback again.
     */
    private boolean surfaceReady;
    private String pendingPath;
    private boolean playBeep;
    private boolean vibrate;
    private SurfaceView previewView;
    private ImageButton flashButton;
    private ImageButton takeButton;
    private ImageButton backButton;
    private CameraManager cameraManager;
    private boolean isHeadPhoto;
    /**
     * Finger spread in pixels when the second finger went down; later moves are compared against
     * this value, not against the previous move.
     */
    private float lastDistance;
    private boolean isOnActivityResult;
    private AccountHelper uploader;
    /**
     * 0 means no touch, 1 one finger down, 2 pinching; only 2 is acted on in ACTION_MOVE.
     */
    private int touchMode = 0;
    private PointF downPoint = new PointF();
    /**
     * From the type extra, default 0; passed to CameraManager and used by submitPhoto to choose
     * what happens to the picture.
     */
    public int type;
    public TakePhotoActivity() {
    }

    /**
     * Opens the camera onto the given surface; a RuntimeException from openDriver is dropped, so
     * the screen stays up without a camera instead of crashing.
     */
    private void startPreview(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
        } catch (RuntimeException e) {
        }
    }

    private void readIntentExtras() {
        Logger.info("jiang", "TakePhotoActivity getIntentValues ");
        this.isHeadPhoto = getIntent().getBooleanExtra("isHeadPhoto", true);
        this.type = getIntent().getIntExtra("type", 0);
        this.isOnActivityResult = getIntent().getBooleanExtra("isOnActivityResult", false);
    }

    private void bindListeners() {
        this.previewView.setOnTouchListener(this);
        this.takeButton.setOnClickListener(this);
        this.flashButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    public void resetViewfinder() {
        this.viewfinder.clearResultBitmap();
    }

    public void submitPhoto() {
        // Nothing happens until a picture exists, and types outside the cases below take no
        // action.
        if (cameraManager.getPictureData() != null){
          switch (this.type){
              // Types 1, 4, 8 and 20 upload with kinds 1, 2, 4 and 6; types 2, 6, 7 and 13 return
              // the bytes instead.
              case 1:
                  uploader.uploadAvatar(1, this.cameraManager.getPictureData(), this.isOnActivityResult, 0);
                  break;
              case 2:
              case 6:
              case 7:
              case 13:
                  Logger.info("jiang", "拍照上传雇主");
                  Intent i = new Intent();
                  // The bytes travel through the application object, not the Intent, which goes
                  // back empty with RESULT_OK.
                  VhunterApp.getApp(this).bitmap = cameraManager.getPictureData();
                  this.setResult(RESULT_OK,i);
                  finish();
                  break;
              case 4:
                  uploader.uploadAvatar(2, this.cameraManager.getPictureData(), this.isOnActivityResult, 0);
                  break;
              case 8:
                  uploader.uploadAvatar(4, this.cameraManager.getPictureData(), this.isOnActivityResult, 0);
                  break;
              case 20:
                  uploader.uploadAvatar(6, this.cameraManager.getPictureData(), this.isOnActivityResult, 0);
                  break;

          }
        }
    }

    @Override
    public void initView() {
        Logger.info("jiang", "TakePhotoActivity initView ");
        this.viewfinder = ((ViewfinderView) findViewById(R.id.viewfinder_view));
        // cameraManager must already exist here, which is why onCreate builds it before initView.
        this.viewfinder.setCameraManager(cameraManager);
        this.flashButton = ((ImageButton) findViewById(R.id.flash_image_btn));
        this.takeButton = ((ImageButton) findViewById(R.id.takepicture_image_btn));
        this.backButton = ((ImageButton) findViewById(R.id.iBtnBack));
        this.previewView = ((SurfaceView) findViewById(R.id.preview_view));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                finish();
                break;
            case R.id.takepicture_image_btn:
               Logger.info("jiang","cm.takePicture() ");
                // The shot is only requested here; submitPhoto later reads the picture bytes from
                // the camera manager.
                cameraManager.requestPicture();
                break;
            case R.id.flash_image_btn:
                cameraManager.toggleFlash();
                break;
            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("jiang", "TakePhotoActivity onCreate ");
        readIntentExtras();
        setContentView(R.layout.activity_capture);
        // Built after readIntentExtras so it receives the real type, and before initView because
        // the viewfinder is given it there.
        cameraManager = new CameraManager(this,type,this);
        initView();
        bindListeners();
        // The first onResume must wait for surfaceCreated, so the flag starts false.
        this.surfaceReady = false;
        this.uploader = new AccountHelper(this);

    }

    @Override
    protected void onDestroy() {
        cameraManager.stopPreview();
        super.onDestroy();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onError(RequestParams params, Object exception) {
        super.onError(params, exception);
        ToastView.showToastLong("头像上传失败。");
        // Reopens the camera if surfaceCreated has not done so yet, then restarts the preview and
        // clears the overlay so another shot can be taken.
        if (!this.surfaceReady) {
            this.surfaceReady = true;
            startPreview(this.previewView.getHolder());
        }
        this.cameraManager.startPreview();
        resetViewfinder();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The preview is stopped before the driver is closed, and the overlay is cleared so it
        // comes back empty on return.
        cameraManager.stopPreview();
        this.resetViewfinder();
        cameraManager.closeDriver();
        this.surfaceReady = true;
    }

    @Override
    public Object onPreExecute(RequestParams params) {
        return null;
    }

    @Override
    public void onProgressUpdate(int progress) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("jiang", "TakePhotoActivity onResume ");
        SurfaceHolder holder = this.previewView.getHolder();
        // After a pause the flag is true and the camera is opened here; the callback added on the
        // first resume stays on the holder, so if the surface is created again surfaceCreated
        // still restarts the preview.
        if (this.surfaceReady) {
            startPreview(holder);
        } else {
            holder.addCallback(this);
            // The camera preview needs push buffers on older platform releases; later releases
            // ignore this call.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        this.pendingPath = null;


        this.playBeep = true;
        // The beep is allowed only in normal ringer mode; silent or vibrate mode turns it off.
        if (((AudioManager)getSystemService(AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
            this.playBeep = false;
        this.vibrate = true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public void onSuccess(RequestParams params, Object result) {
        if ((result == null) || (!(result instanceof UpdatePhotobeanResult)))
            return;
        UpdatePhotobeanResult localUpdatePhotobeanResult = (UpdatePhotobeanResult)result;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.info("jiang", "TakePhotoActivity onTouch ");
        int i = event.getPointerCount();
        // ACTION_MASK strips the pointer index bits so that secondary-finger events match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                this.downPoint.set(event.getX(),event.getY());
                touchMode  =1;
                break;
            case MotionEvent.ACTION_UP://手指离开屏幕
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://又一个点触摸在屏幕上
                // Spread between the first two pointers, e.g. points (100, 200) and (160, 280)
                // give sqrt(60^2 + 80^2) = 100; pinching begins only when the fingers are more
                // than 50 px apart.
                this.lastDistance = (float)Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1))+(event.getY(0) - event.getY(1))*(event.getY(0) - event.getY(1)));
                if (this.lastDistance > 50f)
                    this.touchMode = 2;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == 2) {
                    float distance = (float)Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
                    if (distance > 50f) {
                        // Each move event with a spread above 50 px steps the zoom once: a start
                        // of 100 px and 150 now zooms in, 80 now zooms out, and an equal spread
                        // also counts as zooming out.
                        if (this.lastDistance >= distance){
                            cameraManager.adjustZoom(false);
                        } else{
                            cameraManager.adjustZoom(true);
                        }
                    }
                }
                break;
        }
        // Returning true claims the whole gesture, so later MOVE and UP events keep coming to this
        // listener.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!this.surfaceReady) {
            surfaceReady = true;
            // Opens the camera only the first time; the preview is started and the overlay cleared
            // on every surface creation.
            startPreview(holder);
        }
        cameraManager.startPreview();
        resetViewfinder();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
