/*
 * Handles the JPEG bytes from the camera after requestPicture. It decodes them, has
 * CameraManager.cropAndRotate crop them to the framing rect's aspect ratio and rotate them, and
 * re-encodes the result as JPEG at quality 100 into the manager's pictureData. Then it calls the
 * activity's submitPhoto, so the data is stored before the activity is told.
 */
package com.master.vhunter.ui.photo.takephoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.base.library.util.Logger;

import java.io.ByteArrayOutputStream;

/**
 * Crops the taken picture, stores it as JPEG data and hands it to the activity.
 */
class PictureCallbackHandler implements Camera.PictureCallback {
	
	final CameraManager manager;
	
	PictureCallbackHandler(CameraManager manager) {
		this.manager = manager;
	}
	
	public void onPictureTaken(byte[] data, Camera camera) {
		Logger.info("jiang", "pictureCallback  data.length=" + data.length);

		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, null);
		// Ratios of picture size to screen size, passed on to cropAndRotate.
		double previewFactorWidth = (double) bitmap.getWidth() / (double) manager.configManager.getScreenResolution().x;
		double previewFactorHeight = (double) bitmap.getHeight() / (double) manager.configManager.getScreenResolution().y;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap = manager.cropAndRotate(bitmap, previewFactorWidth, previewFactorHeight);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		// Must precede submitPhoto so the activity can read the new bytes through getPictureData.
		manager.pictureData = stream.toByteArray();
		manager.activity.submitPhoto();
	}

}
