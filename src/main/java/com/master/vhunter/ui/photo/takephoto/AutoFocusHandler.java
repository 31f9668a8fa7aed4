/*
 * Acts as the autofocus callback that CameraManager passes to the camera, holding the
 * configuration manager it was built with.
 */
package com.master.vhunter.ui.photo.takephoto;

import android.hardware.Camera;

final class AutoFocusHandler implements Camera.AutoFocusCallback {

	private static final String TAG = AutoFocusHandler.class.getSimpleName();

	private CameraConfigurationManager configManager;

	public AutoFocusHandler(CameraConfigurationManager configMan) {
		configManager = configMan;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}
}
