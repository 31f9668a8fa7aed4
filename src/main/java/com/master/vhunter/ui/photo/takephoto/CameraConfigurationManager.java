package com.master.vhunter.ui.photo.takephoto;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Settings of the opened camera for the capture screen: the screen size the framing rect is laid
 * out on, the flash mode the flash button toggles, and auto focus.
 */
final class CameraConfigurationManager {

	private final Context context;
	private Point screenResolution;
	/** Camera.Parameters.FLASH_MODE_ON or FLASH_MODE_OFF; starts off. */
	String flashMode = Camera.Parameters.FLASH_MODE_OFF;

	CameraConfigurationManager(Context context) {
		this.context = context;
	}

	/** Called once the camera is open: reads the screen size and applies the flash mode. */
	void configure(Camera camera, Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenResolution = new Point(dm.widthPixels, dm.heightPixels);
		Camera.Parameters parameters = camera.getParameters();
		applyFlashMode(parameters);
		camera.setParameters(parameters);
	}

	Point getScreenResolution() {
		if (screenResolution == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenResolution = new Point(dm.widthPixels, dm.heightPixels);
		}
		return screenResolution;
	}

	/** Sets the auto focus mode when the camera has it; focusing itself starts with the preview. */
	void setAutoFocus(Camera camera, AutoFocusHandler handler) {
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFocusModes();
		if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			camera.setParameters(parameters);
		}
	}

	/** Applies flashMode when the camera supports it. */
	void applyFlashMode(Camera.Parameters parameters) {
		List<String> modes = parameters.getSupportedFlashModes();
		if (modes != null && modes.contains(flashMode)) {
			parameters.setFlashMode(flashMode);
		}
	}
}
