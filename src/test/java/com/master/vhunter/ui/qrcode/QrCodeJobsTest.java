/*
 * Robolectric tests with native graphics cover the two QR code screens. One test reads the code
 * bitmap shown by QrCodeInfoActivity and decodes it with ZXing. The other opens
 * QrCodeCaptureActivity with type 2 and calls the preview surface callbacks by hand so the screen
 * opens its camera. It then reaches that camera by reflection and feeds it a frame drawn from a
 * ZXing code. It polls until the operations collection gets a record, then confirms with tvNext
 * and checks the result code.
 */
package com.master.vhunter.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.qrcode.scan.camera.QrCameraManager;

import java.util.Map;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.master.jian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * My QR code: the screen draws a code that reads back as the user's hunter page; a scanned frame
 * holding a code, decoded by the scan screen, adds the resume on the PC page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeJobsTest {

    @Test
    public void myQrCodeReadsAsMyHunterPage() throws Exception {
        // Signing in with no token is enough here, because this screen only draws a code from the
        // signed-in user's data and nickname.
        ApiStandIn.signIn("u1", null).NickName = "张三";

        QrCodeInfoActivity screen = Robolectric.setupActivity(QrCodeInfoActivity.class);
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        // The displayed drawable's pixels are copied into an int array and decoded through
        // HybridBinarizer. The text must be the hunter detail page carrying userid u1.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivQrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("http://wap.talentlink.example/Hunter/detail?userid=u1", text);
    }

    @Test
    public void aScannedCodeAddsTheResumeOnThePcPage() throws Exception {
        // One user with ShopType 2 is seeded, OrmLiteHelper is released, and u1 signs in before
        // the scanner opens.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 2}]}");
        OrmLiteHelper.release();
        ApiStandIn.signIn("u1", "t1");
        // a silent phone: no beep (Robolectric's media player plays no sound file)
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService("audio"))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        // The type 2 extra selects the scan flow whose stored operation is checked below with
        // operType 2.
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), QrCodeCaptureActivity.class).putExtra("type", 2);
        QrCodeCaptureActivity screen = Robolectric.buildActivity(QrCodeCaptureActivity.class, scan).setup().get();
        SurfaceView preview = (SurfaceView) screen.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // No real surface exists, so each callback registered on the fake holder is given
        // surfaceCreated by hand. That lets the screen go on as if its preview had appeared and
        // open the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The Camera is read from the private camera field of the QrCameraManager singleton, so
        // the test can feed frames to the camera the screen opened.
        java.lang.reflect.Field field = QrCameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera opened = (Camera) field.get(QrCameraManager.get());
        Camera.Size size = opened.getParameters().getPreviewSize();
        // The code is drawn at the preview size, with set modules as 0 (black) and others as 255
        // (white) in the luminance plane only. The buffer is width × height × 3 / 2 bytes, which
        // is 460800 for a 640 by 480 preview, and the chroma part after the luminance stays zero.
        BitMatrix code = new QRCodeWriter().encode("pc-login-guid-42", BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // The Robolectric camera shadow hands the frame to the preview callback the screen
        // registered.
        shadowOf(opened).invokePreviewCallback(frame);
        // The loop polls at most 100 times, 20 ms apart, about 2 s, until the operation is stored,
        // awaiting ApiStandIn on each pass.
        for (int i = 0; i < 100 && ApiStandIn.stored("operations").isEmpty(); i++) {
            Thread.sleep(20); // the frame is decoded on the screen's own thread
            ApiStandIn.await();
        }
        ApiStandIn.await(); // the request the server has just stored answers the screen
        Map<String, Object> op = ApiStandIn.stored("operations").get(0);
        assertEquals("pc-login-guid-42", op.get("guid"));
        // operType is compared through String.valueOf, so it passes whether it was stored as a
        // number or as text.
        assertEquals("2", String.valueOf(op.get("operType")));
        // tvNext confirms, and the scanner must finish with RESULT_OK.
        screen.findViewById(R.id.tvNext).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
