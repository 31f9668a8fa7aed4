/*
 * Rewinds the beep player to its start after each playback, so the next start() plays the sound
 * from the beginning.
 */
package com.master.vhunter.ui.qrcode;

import android.media.MediaPlayer;

class QrCodeCaptureCompletionListener implements MediaPlayer.OnCompletionListener {
	final QrCodeCaptureActivity activity;

	QrCodeCaptureCompletionListener(QrCodeCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}
}
