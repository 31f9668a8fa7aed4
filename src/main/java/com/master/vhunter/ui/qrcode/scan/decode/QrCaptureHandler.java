/*
 * Runs the scan loop across two threads. The constructor starts the preview and asks the camera
 * for one frame, which QrCameraManager posts to decodeHandler on a dedicated HandlerThread. There,
 * decode runs ZXing on the whole frame and posts DECODED or FAILED back to this handler on the
 * main looper. FAILED requests the next frame, so at most one frame is in flight at a time;
 * DECODED stops the loop and passes the result to the activity. The running flag, checked in
 * handleMessage, drops any message that arrives after a success or after quitSynchronously.
 */
package com.master.vhunter.ui.qrcode.scan.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.master.vhunter.ui.qrcode.QrCodeCaptureActivity;
import com.master.vhunter.ui.qrcode.scan.camera.QrCameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Decodes the scan screen's preview frames on its own thread (ZXing) until one holds a code, then
 * hands the result to QrCodeCaptureActivity.handleDecode on the main thread.
 */
public final class QrCaptureHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODED = 2;
    private static final int FAILED = 3;

    private final QrCodeCaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    /** formats null: QR codes; characterSet null: the reader's default. */
    public QrCaptureHandler(QrCodeCaptureActivity activity, Vector<BarcodeFormat> formats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // A null or empty formats vector falls back to QR_CODE alone, which limits what the reader
        // searches for.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats == null || formats.isEmpty()
                ? java.util.Collections.singletonList(BarcodeFormat.QR_CODE) : formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        decodeThread = new HandlerThread("qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        QrCameraManager.get().startPreview();
        activity.drawViewfinder();
        QrCameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Luminance is read from the start of the YUV bytes over the full width and height, so
            // the whole frame is scanned, not just the viewfinder square; false means no
            // horizontal flip.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        // A frame without a code, or any exception while decoding, is reported as FAILED with a
        // null obj.
        obtainMessage(result != null ? DECODED : FAILED, result).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        if (msg.what == DECODED) {
            // This is cleared before handleDecode so that a late message cannot deliver a second
            // result.
            running = false;
            activity.handleDecode((Result) msg.obj, null);
        } else if (msg.what == FAILED) {
            QrCameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Stops decoding and the preview; waits for the decode thread to end. */
    public void quitSynchronously() {
        running = false;
        QrCameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Clears results the decode thread posted before it stopped, so none of them reaches
        // handleMessage afterwards.
        removeMessages(DECODED);
        removeMessages(FAILED);
    }
}
