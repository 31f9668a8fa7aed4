/*
 * Owns the single android Camera: openDriver opens it and chooses picture and preview sizes,
 * startPreview and stopPreview toggle the preview under a previewing flag, and requestPicture
 * starts the preview and takes a JPEG. The result goes to PictureCallbackHandler, which calls
 * cropAndRotate, stores pictureData and notifies the activity. getFramingRect computes the frame
 * once from the screen resolution and screenMode and caches it. The activity constructor must be
 * used before openDriver, which reads the display from the activity. zoom, preview and flash calls
 * need an open camera, and closeDriver releases it.
 */
package com.master.vhunter.ui.photo.takephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;

import com.base.library.util.Logger;
import com.master.vhunter.ui.photo.BrowsePhotoActivity;
import com.master.vhunter.ui.photo.TakePhotoActivity;

import java.io.IOException;
import java.util.List;

/**
 * This object wraps the Camera service object and expects to be the only one
 * talking to it.
 */
@SuppressWarnings("all")
public final class CameraManager {

	/**
	 * A non-numeric SDK string falls back to 10000, so it compares as newer than any real level.
	 */
	static final int SDK_INT;
	static {
		int sdkInt;
		try {
			sdkInt = Integer.parseInt(Build.VERSION.SDK);
		} catch (NumberFormatException nfe) {
			sdkInt = 10000;
		}
		SDK_INT = sdkInt;
	}

	public Context context;
	private static final String TAG = CameraManager.class.getSimpleName();

	final CameraConfigurationManager configManager;
	private Camera camera;
	private final AutoFocusHandler autoFocusHandler;
	Camera.PictureCallback pictureCallback;
	/**
	 * Set by PictureCallbackHandler and null until the first picture is processed.
	 */
	byte[] pictureData;
	private Rect framingRect;
	private int frameWidth;
	private int frameHeight;

	private boolean previewing;
	private final boolean previewCallbackSupported;

	private int leftOffset;
	private int topOffset;
	private boolean cameraReady;

	TakePhotoActivity activity;

	private int zoom;
	private int maxZoom;

	int previewWidth;
	int previewHeight;

	private int screenMode;

	public CameraManager(Context context) {
		this.context = context;
		pictureCallback = new PictureCallbackHandler(this);
		configManager = new CameraConfigurationManager(context);
		// stopPreview clears the preview callback only when this is false, that is, on SDK 3 and
		// below.
		previewCallbackSupported = Integer.parseInt(Build.VERSION.SDK) > 3;
		autoFocusHandler = new AutoFocusHandler(configManager);
	}

	public CameraManager(Context context, int screenMode, TakePhotoActivity activity) {
		this(context);
		this.screenMode = screenMode;
		this.activity = activity;
	}

	/**
	 * Crops the centre of the picture to the framing rect's aspect ratio and
	 * rotates it by 90 degrees.
	 */
	public Bitmap cropAndRotate(Bitmap bitmap, double previewFactorWidth, double previewFactorHeight) {
		// Called so that frameWidth and frameHeight are set; they stay unset until the rect has
		// been computed once.
		Rect rect = getFramingRect();
		// Example: a 1600x1200 bitmap and a 540x540 frame give factors 2 and 2, so the crop is
		// 1080x1080 at (260, 60).
		int targetWidth = bitmap.getWidth() / frameWidth;
		int targetHeight = bitmap.getHeight() / frameHeight;
		Logger.info("jiang", "w=" + targetWidth);
		Logger.info("jiang", "h=" + targetHeight);
		// The smaller factor is used for both sides, so the crop keeps the frame's aspect ratio
		// and fits in both dimensions.
		if (targetWidth > targetHeight) {
			targetWidth = targetHeight;
		}
		// A bitmap smaller than the frame gives factor 0, which is clamped to 1, so the crop is
		// then exactly the frame size.
		if (targetWidth < 1) {
			targetWidth = 1;
		}
		Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, bitmap.getWidth() / 2 - targetWidth * frameWidth / 2, bitmap.getHeight() / 2 - targetWidth
				* frameHeight / 2, targetWidth * frameWidth, targetWidth * frameHeight);
		Matrix matrix = new Matrix();
		float scaleWidth = BrowsePhotoActivity.maxSize / croppedBitmap.getWidth();
		float scaleHeight = BrowsePhotoActivity.maxSize / croppedBitmap.getHeight();
		matrix.postRotate(90);
		croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, true);
		return croppedBitmap;

	}

	/**
	 * CameraLifecycle is told before release, and nulling the field lets openDriver open the
	 * camera again.
	 */
	public void closeDriver() {
		if (camera != null) {
			CameraLifecycle.onCameraReleased();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Opens the camera and configures preview and picture sizes. Failures are
	 * only logged.
	 */
	public void openDriver(SurfaceHolder holder) {
		try {
			// Does nothing once a camera is open.
			if (camera == null) {
				camera = Camera.open();
				if (camera == null) {
					// A null camera becomes an exception so it ends in the same catch as other
					// failures, leaving the field null.
					throw new IOException();
				}
				camera.setPreviewDisplay(holder);
				Display display = activity.getWindowManager().getDefaultDisplay();
				DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				previewWidth = dm.widthPixels;
				previewHeight = dm.heightPixels;
				Camera.Parameters parameters = camera.getParameters();
				List sizes = parameters.getSupportedPictureSizes();
				// Takes the first supported picture size in list order with width 1000 to 1600,
				// and uses it for the picture. If none fits, the screen's pixel size is used. The
				// preview uses the same size when supported, else the closest supported aspect.
				for (int i = 0; i < sizes.size(); i++) {
					Camera.Size size = (Camera.Size) sizes.get(i);
					Logger.debug("jiang", "size width==" + size.width);
					Logger.warn("jiang", "size height==" + size.height);
					// Example: sizes 2048x1536, 1280x960, 640x480 give 1280x960.
					if (size.width >= 1000 && size.width <= 1600) {
						previewWidth = size.width;
						previewHeight = size.height;
						break;
					}
				}
				int previewSizeWidth = previewWidth;
				int previewSizeHeight = previewHeight;
				List previewSizes = parameters.getSupportedPreviewSizes();
				if (previewSizes != null && !previewSizes.isEmpty()) {
					Camera.Size previewSize = findPreviewSize(previewSizes, previewWidth, previewHeight);
					previewSizeWidth = previewSize.width;
					previewSizeHeight = previewSize.height;
				}
				parameters.setPreviewSize(previewSizeWidth, previewSizeHeight);
				parameters.setPictureFormat(ImageFormat.JPEG);
				parameters.setPictureSize(previewWidth, previewHeight);
				camera.setParameters(parameters);
				camera.setPreviewDisplay(holder);
				cameraReady = true;
				configManager.configure(camera, context);
				configManager.setAutoFocus(camera, autoFocusHandler);
				CameraLifecycle.onCameraOpened(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an exact size match, otherwise the size whose width-to-height ratio is nearest the
	 * target, with ties going to the earlier size. Example: target 1280x960 (1.33) with 1920x1080
	 * and 640x480 gives 640x480. An empty list gives null.
	 */
	private static Camera.Size findPreviewSize(List sizes, int width, int height) {
		Camera.Size best = null;
		double target = (double) width / height;
		for (int i = 0; i < sizes.size(); i++) {
			Camera.Size size = (Camera.Size) sizes.get(i);
			if (size.width == width && size.height == height) {
				return size;
			}
			if (best == null || Math.abs((double) size.width / size.height - target) < Math.abs((double) best.width / best.height - target)) {
				best = size;
			}
		}
		return best;
	}

	/**
	 * @param in true to zoom in, false to zoom out
	 */
	public void adjustZoom(boolean in) {
		// maxZoom is read again on each call and zoom is clamped to 0..maxZoom, so with maxZoom 30
		// and zoom 30, zooming in stays at 30.
		Camera.Parameters myParams = camera.getParameters();
		maxZoom = myParams.getMaxZoom();

		if (in) {
			zoom++;
			if (zoom >= maxZoom) {
				zoom = maxZoom;
			}
		} else {
			zoom--;
			if (zoom <= 0) {
				zoom = 0;
			}
		}

		myParams.set("zoom", String.valueOf(zoom));

		camera.setParameters(myParams);
	}

	public void startPreview() {

		// The flag stops repeated starts, and autofocus is requested each time the preview starts.
		if (camera != null && !previewing) {
			camera.startPreview();
			camera.autoFocus(autoFocusHandler);
			previewing = true;
		}
	}

	public void stopPreview() {

		if (camera != null && previewing) {
			if (!previewCallbackSupported) {
				camera.setPreviewCallback(null);
			}
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * Computes the framing rect, centred on the screen and sized by the screen
	 * mode, once the camera is open.
	 * 
	 * @return the framing rect, or null if the camera is not open yet
	 */
	public Rect getFramingRect() {
		Point screenResolution = configManager.getScreenResolution();
		// Computed once and cached. While the camera is closed it returns null without caching, so
		// a later call tries again.
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			frameWidth = screenResolution.x;
			frameHeight = screenResolution.y;

			// Example on a 1920x1080 screen: modes 1, 7, 8 and 20 give 810x810 at (555, 135), and
			// mode 4 gives 1536x614 at (192, 233).
			switch (this.screenMode) {
			case 1:
			case 7:
			case 8:
			case 20:
				// square frame
				frameHeight = screenResolution.y * 3 / 4;
				frameWidth = frameHeight;
				break;
			case 4:
				// wide frame
				frameWidth = 4 * screenResolution.x / 5;
				frameHeight = (int) (frameWidth * 0.4f);
				break;
			// Other modes use the full screen, with offsets of 0.
			default:
				break;
			}

			leftOffset = (screenResolution.x - frameWidth) / 2;
			topOffset = (screenResolution.y - frameHeight) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + frameWidth, topOffset + frameHeight);

			Logger.info("jiang", "screenResolution.x=" + screenResolution.x);
			Logger.info("jiang", "screenResolution.y=" + screenResolution.y);
			Logger.debug("jiang", "leftOffset=" + leftOffset);
			Logger.debug("jiang", "topOffset=" + topOffset);
			Logger.debug("jiang", "leftOffset + width=" + (leftOffset + frameWidth));
			Logger.debug("jiang", "topOffset + height=" + (topOffset + frameHeight));
			Logger.debug(TAG, "Calculated framing rect: " + framingRect);
		}
		return framingRect;
	}

	public void requestPicture() {
		// Taking a picture stops the preview, so the flag is cleared and the preview is started
		// directly, bypassing the flag, since takePicture needs a running preview.
		previewing = false;
		if (camera != null) {
			camera.startPreview();
			if (pictureCallback != null) {
				// Only the JPEG callback is given, and the result arrives later in
				// PictureCallbackHandler.
				camera.takePicture(null, null, pictureCallback);

			}
		}
	}

	public void toggleFlash() {
		Camera.Parameters parms = camera.getParameters();
		// Flash ON becomes OFF, and any other mode becomes ON. The new mode is then written into
		// the parameters and sent to the camera.
		if (configManager.flashMode.contentEquals(Camera.Parameters.FLASH_MODE_ON)) {
			configManager.flashMode = Camera.Parameters.FLASH_MODE_OFF;
		} else {
			configManager.flashMode = Camera.Parameters.FLASH_MODE_ON;
		}
		configManager.applyFlashMode(parms);
		camera.setParameters(parms);
	}

	public byte[] getPictureData() {
		return pictureData;
	}

}
