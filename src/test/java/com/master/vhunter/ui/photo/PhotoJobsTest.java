/*
 * Robolectric tests with native graphics, so bitmaps hold real pixels and JPEG files can be
 * written and decoded. logIn seeds one user, releases OrmLiteHelper and signs in. The avatar test
 * goes from the Me tab to the photo dialog and the album intent. It then builds
 * BrowsePhotoActivity itself with a file made by picture(), waits for the image to show and saves,
 * checking the stored avatar. The preview test taps the image and checks that the screen closes.
 */
package com.master.vhunter.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ListView;

import com.master.jian.R;
import com.master.vhunter.ApiStandIn;
import com.master.vhunter.db.OrmLiteHelper;
import com.master.vhunter.ui.TalentMianTabActivity;
import com.master.vhunter.ui.VhunterApp;
import com.master.vhunter.ui.account.bean.UserInfo_Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

/** Picking a picture for the avatar from the talent's Me tab, and the full-screen preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {

    @Before
    public void logIn() {
        // The inline seed holds a single user, u1 with token t1 and ShopType 2, so record 0 of
        // users below is that user.
        ApiStandIn.seed("{\"users\": [{\"UserID\": \"u1\", \"Token\": \"t1\", \"ShopType\": 2, \"RoleType\": 0}]}");
        OrmLiteHelper.release();
        UserInfo_Result me = ApiStandIn.signIn("u1", "t1");
        // ShopType is set on the in-memory user as well, to match the seeded record.
        me.ShopType = 2;
    }

    /** A picture on the phone, as the album or the camera gives it. */
    private static File picture() throws Exception {
        // The picture is a 300 by 300 blue bitmap written as JPEG at quality 90 to picked.jpg in
        // the cache directory. The file is overwritten on each call.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedAndUploadedAsTheAvatar() throws Exception {
        // External storage is reported as mounted before the main screen is built.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        FragmentActivity main = Robolectric.buildActivity(TalentMianTabActivity.class).setup().get();
        ApiStandIn.await();
        main.findViewById(R.id.tvMe).performClick();
        ApiStandIn.await();
        // After the Me tab is chosen, its fragment is found under the tag tab4. Its cvPhoto view
        // opens the action dialog.
        main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.cvPhoto).performClick();
        ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvAction);
        // The album action is found by matching each item's text against the string resource
        // rather than by index, so the order of the dialog's actions does not matter. If nothing
        // matches, album stays -1.
        int album = -1;
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (main.getString(R.string.CommPhotoDialog_IMAGE_PHOTO).equals(actions.getAdapter().getItem(i).toString())) {
                album = i;
            }
        }
        actions.performItemClick(null, album, album);
        Intent albumIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), albumIntent.getComponent().getClassName());

        // the album's second level hands the picked file on to the crop screen
        Intent crop = new Intent(albumIntent).setClass(main, BrowsePhotoActivity.class)
                .putExtra("filePath", picture().getPath());
        // The crop intent copies the album intent, so its extras are kept, and only the target
        // class and the filePath extra change.
        BrowsePhotoActivity browse = Robolectric.buildActivity(BrowsePhotoActivity.class, crop).setup().get();
        android.widget.ImageView clip = (android.widget.ImageView) browse.findViewById(R.id.src_pic);
        // The loop polls at most 200 times, 10 ms apart, which is about 2 s. Each pass idles the
        // main looper so a decode finished on another thread can post the drawable.
        for (int i = 0; i < 200 && clip.getDrawable() == null; i++) {
            Thread.sleep(10); // the image loader decodes the file on its own thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        // btnTitleRight saves the crop, and await lets the upload be answered. The stored Avatar
        // must then be a /files/ path that matches the app's in-memory user.
        browse.findViewById(R.id.btnTitleRight).performClick();
        ApiStandIn.await();
        Map<String, Object> user = ApiStandIn.stored("users").get(0);
        assertTrue(String.valueOf(user.get("Avatar")).contains("/files/"));
        assertEquals(user.get("Avatar"), VhunterApp.getApp(browse).userInfo.Avatar);
        assertTrue(browse.isFinishing());
    }

    @Test
    public void aPreviewClosesOnATap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra("bitmap", "file://" + picture().getPath());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        android.view.View image = preview.findViewById(R.id.iv_photo);
        // A down and an up at the same point 50 ms apart form a tap. Idling the looper for a
        // second then runs any delayed handling before the finishing check.
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview.isFinishing());
    }
}
