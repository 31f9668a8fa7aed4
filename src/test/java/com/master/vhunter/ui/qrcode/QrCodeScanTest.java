package com.master.vhunter.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;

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

    @Test
    public void aScannedPcLoginCodeIsConfirmed() {
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\"}]}");
        UserInfo_Result me = new UserInfo_Result();
        me.UserID = "u1";
        me.Token = "t1";
        VhunterApp.getApp(RuntimeEnvironment.getApplication()).userInfo = me;
        // a phone set to silent: the scanner plays no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), QrCodeCaptureActivity.class).putExtra("type", 1);
        QrCodeCaptureActivity screen = Robolectric.buildActivity(QrCodeCaptureActivity.class, open).setup().get();

        screen.handleDecode(new Result("pc-guid-1", null, null, BarcodeFormat.QR_CODE), null);
        ApiStandIn.await();
        assertEquals("pc-guid-1", ApiStandIn.stored("operations").get(0).get("guid"));
        screen.findViewById(R.id.tvNext).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
