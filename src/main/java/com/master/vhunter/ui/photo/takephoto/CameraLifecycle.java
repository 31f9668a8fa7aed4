package com.master.vhunter.ui.photo.takephoto;

/**
 * Whether the capture screen holds the camera: set when CameraManager opens it, cleared when it
 * releases it.
 */
final class CameraLifecycle {

	static boolean opened;
	static boolean frontFacing;

	private CameraLifecycle() {
	}

	static void onCameraOpened(boolean front) {
		opened = true;
		frontFacing = front;
	}

	static void onCameraReleased() {
		opened = false;
	}
}
