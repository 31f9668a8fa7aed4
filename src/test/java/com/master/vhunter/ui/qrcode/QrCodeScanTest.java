package com.master.vhunter.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scanning the PC site's login code: the decoded code (the camera's frames are the device's part)
 * is sent as the login operation, and the confirmation closes the scanner with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanTest {

    /** The scanner for the PC site's login, as user (token) token, after a code was decoded. */
    private static QrCodeCaptureActivity scan(String token) {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\"}]}");
        ApiStandIn.signIn("u1", token);
        // a phone set to silent: the scanner plays no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QrCodeCaptureActivity.class).putExtra("type", 1);
        QrCodeCaptureActivity screen = Robolectric.buildActivity(QrCodeCaptureActivity.class, open).setup().get();
        screen.handleDecode(new Result("pc-guid-1", null, null, BarcodeFormat.QR_CODE), null);
        ApiStandIn.await();
        return screen;
    }

    @Test
    public void aScannedPcLoginCodeIsConfirmed() {
        QrCodeCaptureActivity screen = scan("t1");
        assertEquals("pc-guid-1", ApiStandIn.stored("operations").get(0).get("guid"));
        screen.findViewById(R.id.tvNext).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aRefusedScanLeavesWithoutConfirming() {
        QrCodeCaptureActivity screen = scan("expired");
        assertTrue(ApiStandIn.stored("operations").isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.rlBottom).getVisibility());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
